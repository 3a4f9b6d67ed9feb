// Stand-in for the WeChat open SDK's login (SendAuth), a service not available here: the user agrees, and WeChat hands back an auth code.
package wechat

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.util.UUID

object WechatSdk {
    /** Asks WeChat to log the user in; the auth code comes back on the main thread. */
    fun sendAuth(activity: Activity, callback: (code: String) -> Unit) {
        Handler(Looper.getMainLooper()).post { callback("wx_" + UUID.randomUUID()) }
    }
}
