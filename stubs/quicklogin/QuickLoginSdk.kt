// Stand-in for the carrier one-click phone login SDK, a service not available here: the user agrees, and the SDK hands over a token pair.
package quicklogin

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.util.UUID

object QuickLoginSdk {
    /** The SDK's token pair, answered on the main thread; the backend checks it. */
    fun login(activity: Activity, callback: (token: String, accessToken: String) -> Unit) {
        Handler(Looper.getMainLooper()).post {
            callback("yd_" + UUID.randomUUID(), "ac_" + UUID.randomUUID())
        }
    }
}
