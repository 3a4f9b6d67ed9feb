package com.garrilix.ad.msdk.presenter

import adsdk.AdSdk
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import unnamed.LogUtils

/** The banner at the bottom of a page. */
class BottomAdPresenter private constructor() {
    private var adParam = ""

    /** The page the next banner is for: in a dialog or not, its name and an ad id. */
    fun setAdParam(isDialog: Boolean, moduleType: String, did: String) {
        adParam = "dialog=$isDialog module=$moduleType did=$did"
    }

    fun show(activity: FragmentActivity?, container: FrameLayout?) {
        if (activity == null || container == null) return
        LogUtils.d("BottomAdPresenter", "banner for $adParam")
        AdSdk.loadBanner(container)
    }

    companion object {
        private val instance = BottomAdPresenter()

        @Suppress("UNUSED_PARAMETER")
        fun getInstance(activity: FragmentActivity?) = instance
    }
}
