/*
 * The layout is built in code: a padded title TextView above a JLWebView that fills the rest,
 * after which the URL extra is loaded. Back steps through the page's history before closing the
 * activity.
 */
package com.garrilix.common.webview

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** Shows a web page under its title; extras "web_url" and "web_title". */
class WebActivity : AppCompatActivity() {
    /**
     * The setter is private, so only onCreate assigns the view; other classes can read it after
     * that.
     */
    lateinit var webView: JLWebView
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = TextView(this).apply {
            text = intent.getStringExtra("web_title")
            textSize = 18f
            setPadding(32, 32, 32, 32)
        }
        webView = JLWebView(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            // Height 0 with weight 1 gives the web view all the height the title leaves.
            addView(webView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        // Without a URL extra the page stays blank.
        intent.getStringExtra("web_url")?.let { webView.loadUrl(it) }
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
