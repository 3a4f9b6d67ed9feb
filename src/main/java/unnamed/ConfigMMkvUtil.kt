package unnamed

import androidx.fragment.app.FragmentActivity

/** Stored account settings. */
class ConfigMMkvUtil private constructor() {
    /** Keeps the WeChat token and marks WeChat bound for later visits. */
    fun handleWxToken(token: String, activity: FragmentActivity?) {
        SpHelper.putString(KEY_WX_TOKEN, token)
        SpHelper.putBoolean(KEY_WECHAT_BOUND, true)
    }

    companion object {
        const val KEY_WX_TOKEN = "WX_ACCESS_TOKEN"
        const val KEY_WECHAT_BOUND = "IS_SUCCESS_WECHAT"

        private val instance = ConfigMMkvUtil()

        @JvmStatic
        fun getInstance() = instance
    }
}
