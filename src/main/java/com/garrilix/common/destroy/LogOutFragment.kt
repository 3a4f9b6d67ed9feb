package com.garrilix.common.destroy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garrilix.common.webview.JLWebView
import unnamed.SpHelper

/** The destroy-account page: the link the user centre stored, in a web view. */
class LogOutFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        JLWebView(requireContext()).apply { loadUrl(SpHelper.getString(KEY_DESTROY_ACCOUNT_LINK)) }

    companion object {
        const val KEY_DESTROY_ACCOUNT_LINK = "KEY_DESTROY_ACCOUNT_LINK"
    }
}
