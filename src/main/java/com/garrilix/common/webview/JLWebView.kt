/*
 * The view configures itself in its constructor and forwards page events to one replaceable
 * WebLoadingListener. The init block turns on JavaScript and DOM storage. It then installs a
 * WebViewClient and a WebChromeClient whose overrides each pass their arguments straight to the
 * listener. setWebLoadingListener may be called at any time, and each event reaches whichever
 * listener is set at that moment.
 */
package com.garrilix.common.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import unnamed.WebLoadingListener

/** The app's WebView: JavaScript and storage on, pages kept inside, loading reported to a listener. */
@SuppressLint("SetJavaScriptEnabled")
class JLWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    /**
     * This stays null until setWebLoadingListener is called; every forwarding call checks it, so
     * events before then are dropped.
     */
    private var listener: WebLoadingListener? = null

    init {
        settings.javaScriptEnabled = true
        // DOM storage lets pages use localStorage and sessionStorage.
        settings.domStorageEnabled = true
        // URL loading is not overridden, so links open in this view; the overrides only report
        // events.
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                listener?.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                listener?.onPageFinished(view, url)
            }

            // This reports HTTP error statuses for the page and for any resource it loads.
            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                listener?.onReceivedHttpError(view, request, errorResponse)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                listener?.onReceivedError(view, request, error)
            }
        }
        webChromeClient = object : WebChromeClient() {
            // newProgress runs from 0 to 100.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                listener?.onProgressChanged(view, newProgress)
            }
        }
    }

    /**
     * Passing null stops the reporting.
     */
    fun setWebLoadingListener(listener: WebLoadingListener?) {
        this.listener = listener
    }
}
