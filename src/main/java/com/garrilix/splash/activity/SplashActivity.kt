package com.garrilix.splash.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.event.ShowNewerRedEvent
import com.garrilix.common.network.ApiClient
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import org.greenrobot.eventbus.EventBus
import unnamed.AppConfigHolder
import unnamed.PageRouter
import unnamed.ToastUtils

/** The launcher: loads the app config, then opens the main screen the config names. */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ApiClient.request("app/config", emptyMap(), AppConfigBean::class.java, RequestManagerFailKT<AppConfigBean>({ config ->
            if (config?.main_route == null) {
                ToastUtils.show("配置加载失败")
                return@RequestManagerFailKT
            }
            AppConfigHolder.config = config
            // The user data is known now: the main screen offers the new-user red packet once it listens.
            EventBus.getDefault().postSticky(ShowNewerRedEvent(true))
            PageRouter.getInstance().build(config.main_route).navigation(this)
            finish()
        }, {
            ToastUtils.show("网络连接失败：${it.errorMessage()}")
        }))
    }
}
