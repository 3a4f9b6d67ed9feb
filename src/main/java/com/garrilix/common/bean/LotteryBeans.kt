package com.garrilix.common.bean

/** One cell of the nine-grid lottery: the prize's name, and whether the moving highlight is on it. */
class LotteryData(val name: String, var select: Boolean = false)

/**
 * The backend's nine-grid lottery: reward-video draws left ([jlspNum]) and the nine prizes
 * ([cjData]), from which the view model builds the grid's cells ([dataList]). A draw answers
 * with the prize's index in the grid and what it pays.
 */
data class LotteryInfo(
    val jlspNum: String? = null,
    val cjData: List<String>? = null,
    val prizeIndex: Int = 0,
    val money: String? = null,
    val withdrawId: String? = null,
    val type: String? = null,
) {
    var dataList: List<LotteryData>? = null
}

/** Where the ad below a page goes: in a dialog or not, the page's name and an ad id. */
class BottomADParam(val isDialog: Boolean, val module_type: String, val did: String)

/** Which reward video to show: the place it is shown from and its type. */
class RewardVideoParam {
    var position = 0
    var type = 0
}

/** A withdrawal the backend accepted; [status] is set to the kind of request that made it. */
class WithdrawResult(var status: Int = 0)

/** The backend's answer to a one-click phone check. */
class YIDunAuthBean {
    class Result
}

/** The backend's answer to a report of a failed captcha. */
class YiDunVerifyErrorBean {
    class Result
}
