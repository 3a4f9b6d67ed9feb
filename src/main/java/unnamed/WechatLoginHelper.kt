package unnamed

import androidx.fragment.app.FragmentActivity
import com.garrilix.common.app.eventViewModel
import wechat.WechatSdk

/** WeChat login for the gold coin page: the code WeChat hands back goes out on eventViewModel.wechatAuthCode. */
class WechatLoginHelper private constructor() {
    fun login(activity: FragmentActivity?) {
        activity ?: return
        WechatSdk.sendAuth(activity) { code -> eventViewModel.wechatAuthCode.setValue(code) }
    }

    companion object {
        private val instance = WechatLoginHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}

/** WeChat login for the red paper page: the code goes out on eventViewModel.wxCode, so only that page trades it. */
class WxLoginUtil private constructor() {
    fun login(activity: FragmentActivity?) {
        activity ?: return
        WechatSdk.sendAuth(activity) { code -> eventViewModel.wxCode.setValue(code) }
    }

    companion object {
        private val instance = WxLoginUtil()

        @JvmStatic
        fun getInstance() = instance
    }
}
