package unnamed

import android.app.Activity
import quicklogin.QuickLoginSdk

/** The one-click phone check: the carrier SDK hands over a token pair that the backend checks. */
class YiDunSdkManager private constructor() {
    /** Gets the check ready; the SDK here needs no warm-up, so this only logs. */
    fun startVerify(activity: Activity, loginMode: Boolean) {
        LogUtils.d(TAG, "startVerify loginMode=$loginMode in ${activity.javaClass.simpleName}")
    }

    /** Tells the user the phone permission is off and where to turn it on. */
    fun showPermissionTip(activity: Activity, tag: String) {
        LogUtils.d(tag, "phone permission denied")
        ToastUtils.show("请在系统设置中允许读取本机号码，以完成一键验证")
    }

    fun verifyPhone(activity: Activity, callback: (token: String, accessToken: String) -> Unit, tag: String) {
        LogUtils.d(tag, "one-click phone check")
        QuickLoginSdk.login(activity, callback)
    }

    companion object {
        private const val TAG = "YiDunSdkManager"
        private val instance = YiDunSdkManager()

        fun getInstance() = instance
    }
}
