/*
 * Hosts a fixed H5 page in a JLWebView and lets the page message the app through an AndroidJsApi
 * bridge. The bridge reports to callNative, which parses JSON into HbyJsBean and acts on msgType.
 * A back-press callback walks the web history before it hands the press to the activity. The
 * loading-listener callbacks are received but do nothing.
 */
package com.garrilix.lxqs.ui.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import com.google.gson.Gson
import com.garrilix.b_video_lxqs.R
import com.garrilix.b_video_lxqs.databinding.ToolFragmentZodiacsBinding
import com.garrilix.common.bean.ccy.HbyJsBean
import com.garrilix.common.webview.AndroidJsApi
import com.garrilix.common.webview.JLWebView
import com.garrilix.lxqs.viewmodel.ToolZodiacsViewModel
import com.garrilix.mvvm.base.BaseDbFragment
import unnamed.JsCallback
import unnamed.LogUtils
import unnamed.WebLoadingListener

class ToolZodiacsFragment : BaseDbFragment<ToolZodiacsViewModel, ToolFragmentZodiacsBinding>(),
    JsCallback, WebLoadingListener {

    /**
     * Null until initView assigns it from the binding.
     */
    private var webView: JLWebView? = null
    private var logTag = "ToolWebFragment"
    private val homeUrl = "https://h5.example/game/lxqs_h5/#/"
    override fun initView(savedInstanceState: Bundle?) {
        webView = mDatabind.webView
        val jsApiAndroid = AndroidJsApi(requireActivity())
        // Sends bridge calls from the page to callNative.
        jsApiAndroid.setCallback(this)
        // The page reaches the bridge under the global name "android".
        webView?.addJavascriptInterface(jsApiAndroid, "android")
        webView?.setWebLoadingListener(this)
        webView?.loadUrl(homeUrl)

        // 处理返回键
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // Disabling this callback before calling onBackPressed stops the dispatcher from
                // sending the press straight back here.
                override fun handleOnBackPressed() {
                    if (webView != null && webView!!.canGoBack()) {
                        webView?.goBack()
                    } else {
                        this.setEnabled(false)
                        requireActivity().onBackPressed()
                    }
                }
            }
        )
    }

    override fun layoutId(): Int {
        return R.layout.tool_fragment_zodiacs
    }

    override fun callNative(data: String?) {
        LogUtils.d(logTag, "callNative data = $data")
        // Messages that arrive after the fragment is no longer valid are ignored.
        if (isFragmentInvalidState()) return
        if (TextUtils.isEmpty(data)) return
        // A null parse result ends the call; text that is not JSON makes Gson throw.
        val hbyJsBean = Gson().fromJson(data, HbyJsBean::class.java) ?: return
        when {
            // Only EXIT_GAME has an effect; SHOW_REDPACKET and any other msgType do nothing.
            TextUtils.equals("EXIT_GAME", hbyJsBean.msgType) -> {
                mActivity?.finish()
            }

            TextUtils.equals("SHOW_REDPACKET", hbyJsBean.msgType) -> {
            }
        }
    }

    /**
     * The page lifecycle and error events are received but ignored.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
    }

    override fun onPageFinished(view: WebView?, url: String?) {
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
    }

    /**
     * Returns null if called before initView.
     */
    fun getWebView(): JLWebView? {
        return webView
    }
}
