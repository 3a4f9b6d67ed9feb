// Stand-in for the ad SDK, a service not available here: every ad shows at once and is watched to the end.
package adsdk

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

object AdSdk {
    private val main = Handler(Looper.getMainLooper())

    /** A reward video: the user watches it to the end (onRewarded), then closes it (onClosed). */
    fun showRewardVideo(activity: Activity, onRewarded: () -> Unit, onClosed: () -> Unit) {
        main.post {
            onRewarded()
            onClosed()
        }
    }

    /** A full-screen ad, closed by the user. */
    fun showInterstitial(activity: Activity, onClosed: () -> Unit) {
        main.post { onClosed() }
    }

    /** A banner: a plain placeholder in the container. */
    fun loadBanner(container: ViewGroup) {
        container.removeAllViews()
        container.addView(TextView(container.context).apply {
            text = "广告"
            gravity = Gravity.CENTER
            setTextColor(Color.DKGRAY)
            setBackgroundColor(Color.LTGRAY)
        }, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
