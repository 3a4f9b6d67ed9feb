// Stand-in for the Alipay SDK's auth (AuthTask.authV2), a service not available here: the user agrees, and Alipay answers with an auth code.
package alipay

import android.os.Handler
import android.os.Looper
import java.util.UUID

object AlipaySdk {
    /** Runs an auth for [authInfo]; the answer (resultStatus, result, memo) comes back on the main thread. */
    fun auth(authInfo: String, callback: (Map<String, String>) -> Unit) {
        Handler(Looper.getMainLooper()).post {
            callback(
                mapOf(
                    "resultStatus" to "9000",
                    "result" to "success=true&result_code=200&auth_code=ali_" + UUID.randomUUID(),
                    "memo" to "",
                )
            )
        }
    }
}
