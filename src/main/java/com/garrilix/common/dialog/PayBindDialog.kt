package com.garrilix.common.dialog

import android.app.Activity
import android.widget.TextView
import com.garrilix.common.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * Asks the user to bind a withdraw account for the channel of [withdrawType] (1 WeChat, 2 Alipay):
 * binding WeChat gives [onSelect] 1, Alipay 2; the close control runs [onClose].
 */
class PayBindDialog(
    activity: Activity,
    private val withdrawType: Int,
    private val onSelect: (Int) -> Unit,
    private val onClose: () -> Unit,
) : CenterPopupView(activity) {
    override fun getImplLayoutId(): Int = R.layout.dialog_pay_bind

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_bind_message).text =
            if (withdrawType == 1) "提现到微信前，请先绑定微信" else "提现到支付宝前，请先绑定支付宝"
        findViewById<TextView>(R.id.tv_bind_wx).setOnClickListener { select(1) }
        findViewById<TextView>(R.id.tv_bind_zfb).setOnClickListener { select(2) }
        findViewById<TextView>(R.id.tv_close).setOnClickListener {
            dismiss()
            onClose()
        }
    }

    private fun select(option: Int) {
        dismiss()
        onSelect(option)
    }
}
