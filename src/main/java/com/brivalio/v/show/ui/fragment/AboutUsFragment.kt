/*
 * Builds the about screen in code, with no layout: a vertical column, centred on both axes,
 * holding two text views, the app name at 22sp and the version beneath it.
 */
package com.brivalio.v.show.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.garrilix.b_video_lxqs.R
import unnamed.AppUtils

/** About us: the app's name and version. */
@Route(path = "/b_video_show/AboutUsFragment")
class AboutUsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireContext throws if the fragment is not attached, but onCreateView is only called
        // while it is.
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(context).apply { text = getString(R.string.app_name); textSize = 22f })
            // Both texts are set once, when the view is made, and the version name comes from
            // AppUtils with the label 版本 in front.
            addView(TextView(context).apply { text = "版本 ${AppUtils.getVersionName()}" })
        }
    }
}
