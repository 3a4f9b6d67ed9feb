package com.garrilix.common.webview

import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import unnamed.JsCallback

/** The bridge a page's script calls: its messages reach the callback on the main thread. */
class AndroidJsApi(private val activity: FragmentActivity) {
    private var callback: JsCallback? = null

    fun setCallback(callback: JsCallback?) {
        this.callback = callback
    }

    @JavascriptInterface
    fun callNative(data: String?) {
        activity.runOnUiThread { callback?.callNative(data) }
    }
}
