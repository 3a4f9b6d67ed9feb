package unnamed

import android.content.res.Resources
import android.os.SystemClock
import android.view.View

/** dp to whole pixels with the display density. */
object DimensUtils {
    fun dp2px(dp: Int): Int = dp2px(dp.toFloat())

    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

/** Click listeners that drop a view's repeated taps within half a second. */
object ViewClickUtils {
    private const val INTERVAL_MS = 500L

    fun onClick(view: View, action: () -> Unit) {
        var lastClick = -INTERVAL_MS
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClick >= INTERVAL_MS) {
                lastClick = now
                action()
            }
        }
    }

    private val lastClicks = HashMap<String, Long>()

    /** Whether a tap on any guarded control counts: not within half a second of the last one. */
    fun isValidClick(): Boolean = canClick("", INTERVAL_MS.toInt())

    /** Whether a tap on [key] counts: not within [intervalMs] of the last one that did. */
    fun canClick(key: String, intervalMs: Int): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastClicks[key]
        if (last != null && now - last < intervalMs) return false
        lastClicks[key] = now
        return true
    }
}

object ViewPaddingUtils {
    fun setPaddingTop(view: View, px: Int) {
        view.setPadding(view.paddingLeft, px, view.paddingRight, view.paddingBottom)
    }
}

/** Makes the view as tall as [height]: a placeholder for the status bar. */
fun View.applyStatusBarHeight(height: Int) {
    layoutParams = layoutParams.apply { this.height = height }
}

/** A click listener that drops repeated taps, as ViewClickUtils.onClick. */
fun View.singleClick(action: () -> Unit) = ViewClickUtils.onClick(this, action)
