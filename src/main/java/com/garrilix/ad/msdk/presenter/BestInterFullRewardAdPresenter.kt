package com.garrilix.ad.msdk.presenter

import adsdk.AdSdk
import android.app.Activity

/** Shows the best of the interstitial, full-screen and reward ads for a scene; here the reward video. */
class BestInterFullRewardAdPresenter private constructor() {
    interface AdListener {
        /** The ad closed: its [type] and the red packet id it brought, if any. */
        fun onAdClosed(type: Int, redId: String?) {}
    }

    fun showAd(activity: Activity, scene: String, listener: AdListener) {
        AdSdk.showRewardVideo(activity, {}, { listener.onAdClosed(TYPE_REWARD, null) })
    }

    companion object {
        /** The kind of ad shown: a reward video. */
        private const val TYPE_REWARD = 3
        private val instance = BestInterFullRewardAdPresenter()

        @Suppress("UNUSED_PARAMETER")
        fun getInstance(activity: Activity) = instance
    }
}
