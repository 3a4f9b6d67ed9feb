package com.brivalio.v.show.ui.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.brivalio.v.show.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * Tells the user a withdrawal went through: [title], the [money] and where it went ([payType] 1
 * WeChat, otherwise Alipay), and [desc] when there is one. Confirming gives [onResult] 1, the close
 * control (shown with [showClose]) 0.
 */
class MakePaymentDialog(
    activity: Activity,
    private val money: String,
    private val payType: Int,
    private val desc: String,
    private val title: String,
    private val showClose: Boolean,
    private val onResult: (Int) -> Unit,
) : CenterPopupView(activity) {
    override fun getImplLayoutId(): Int = R.layout.dialog_make_payment

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_pay_title).text = title
        findViewById<TextView>(R.id.tv_pay_money).text = "+${money}元"
        findViewById<TextView>(R.id.tv_pay_channel).text = if (payType == 1) "已提现到微信" else "已提现到支付宝"
        findViewById<TextView>(R.id.tv_pay_desc).apply {
            text = desc
            visibility = if (desc.isEmpty()) View.GONE else View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_pay_confirm).setOnClickListener { finish(1) }
        findViewById<TextView>(R.id.tv_pay_close).apply {
            visibility = if (showClose) View.VISIBLE else View.GONE
            setOnClickListener { finish(0) }
        }
    }

    private fun finish(result: Int) {
        dismiss()
        onResult(result)
    }
}
