package unnamed

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/** Receives the messages a web page sends through the app's JavaScript bridge. */
interface JsCallback {
    fun callNative(data: String?)
}

/** Follows a JLWebView's loading. */
interface WebLoadingListener {
    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)

    fun onPageFinished(view: WebView?, url: String?)

    fun onProgressChanged(view: WebView?, newProgress: Int)

    fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?)

    fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?)
}
