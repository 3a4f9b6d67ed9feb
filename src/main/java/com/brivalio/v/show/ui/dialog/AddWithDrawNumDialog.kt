package com.brivalio.v.show.ui.dialog

import android.app.Activity
import android.widget.TextView
import com.brivalio.v.show.R
import com.lxj.xpopup.core.CenterPopupView

/** Tells how many of the reward videos an amount needs were watched today; closes on its button. */
class AddWithDrawNumDialog(
    activity: Activity,
    private val watched: Int,
    private val needed: Int,
) : CenterPopupView(activity) {
    override fun getImplLayoutId(): Int = R.layout.dialog_add_withdraw_num

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_video_num).text = "已观看 $watched/$needed 个视频，看满即可提现"
        findViewById<TextView>(R.id.tv_close).setOnClickListener { dismiss() }
    }
}
