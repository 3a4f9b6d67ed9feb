package com.garrilix.splash.dialog

import android.app.Activity
import android.widget.TextView
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.splash.R
import com.lxj.xpopup.core.CenterPopupView
import unnamed.SpHelper

/** The new user's red packet: shows its money; "开心收下" records that it was taken and closes it. */
class NewUserRedPacketDialog(
    activity: Activity,
    private val userData: AppConfigBean.UserData,
) : CenterPopupView(activity) {
    override fun getImplLayoutId(): Int = R.layout.dialog_new_user_red_packet

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_money).text = "${userData.money ?: "0"}元"
        findViewById<TextView>(R.id.tv_receive).setOnClickListener {
            SpHelper.putBoolean("KEY_NEW_USER_RED", true)
            dismiss()
        }
    }
}
