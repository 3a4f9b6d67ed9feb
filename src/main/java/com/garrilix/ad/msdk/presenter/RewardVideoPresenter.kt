package com.garrilix.ad.msdk.presenter

import adsdk.AdSdk
import android.app.Activity
import com.garrilix.common.event.DpRewardEvent
import org.greenrobot.eventbus.EventBus

/**
 * Shows reward videos. When one is watched to the end it posts DpRewardEvent(type, status) on
 * EventBus, status being the first value of setRewardParams.
 */
class RewardVideoPresenter private constructor() {
    /** Told when the video closes, after any reward. */
    fun interface Listener {
        fun onVideoClosed(rewarded: Boolean)
    }

    private var status = 0
    private var listener: Listener? = null

    /** [status] comes back in the reward event; the two extras ride along to the ad network. */
    fun setRewardParams(status: Int, extra: String, userData: String) {
        this.status = status
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun showRewardVideo(type: Int, activity: Activity) {
        val status = status
        val listener = listener
        var rewarded = false
        AdSdk.showRewardVideo(activity, {
            rewarded = true
            EventBus.getDefault().post(DpRewardEvent(type, status, 0, null))
        }, {
            listener?.onVideoClosed(rewarded)
        })
    }

    companion object {
        private val instance = RewardVideoPresenter()

        @JvmStatic
        fun getInstance(activity: Activity): RewardVideoPresenter = instance
    }
}
