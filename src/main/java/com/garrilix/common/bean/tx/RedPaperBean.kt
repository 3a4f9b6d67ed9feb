package com.garrilix.common.bean.tx

/**
 * The backend's withdraw info: the amounts on offer for gold (red paper) and for yuanbao, the
 * balances as counts and in yuan, today's pay counts left (payNum1 gold, payNum2 yuanbao), the
 * rule pages and the checks a withdrawal needs.
 */
class RedPaperBean(
    val lList: LList = LList(),
    val isVerifyCaptcha: Boolean = false,
    val userGoldNum: Int = 0,
    val goldToYuan: String = "0",
    val glGuiZeUrl: String? = null,
    val userYbNum: Int = 0,
    val ybToYuan: String = "0",
    val ybGuiZeUrl: String? = null,
    val payNum1: Int = 0,
    val payNum2: Int = 0,
    val tiXianTaDayNum: Int = 0,
    val sjtxSwitch: Boolean = false,
    val sjtxToday: Boolean = false,
) {
    class LList(val userGoldList: List<GoldItem> = emptyList(), val userYbList: List<YbItem> = emptyList())
}

/** A yuanbao amount on offer. */
class YbItem(
    val id: Int = 0,
    val money: Double = 0.0,
    val captchaId: String = "",
    val verifyMode: String = "",
    val isVerifyPhone: Int = 0,
    var select: Boolean = false,
)
