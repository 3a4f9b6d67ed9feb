/*
 * Thin wrappers that send debug and info messages to Android's Log.
 */
package unnamed

import android.util.Log

object LogUtils {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
