/*
 * Exposes the zodiac game layout's web view to callers as a final field. The generated subclass
 * supplies it from the inflated views and declares no bindable variables.
 */
package com.garrilix.b_video_lxqs.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.webview.JLWebView;

/** Base binding for tool_fragment_zodiacs: the web view of the H5 game. */
public abstract class ToolFragmentZodiacsBinding extends ViewDataBinding {
    @NonNull
    public final JLWebView webView;

    protected ToolFragmentZodiacsBinding(Object _bindingComponent, View _root, int _localFieldCount, JLWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }
}
