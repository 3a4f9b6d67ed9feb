package unnamed

import androidx.fragment.app.FragmentActivity
import com.garrilix.common.app.eventViewModel
import wechat.WechatSdk

/** WeChat login: the code WeChat hands back goes out on eventViewModel.wechatAuthCode. */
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
