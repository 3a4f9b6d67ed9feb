package unnamed

import android.os.Build
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity

/** Full-screen windows: drawn over the status bar and the display cutout. */
object ScreenModeHelper {
    fun setupWindow(window: Window?) {
        window ?: return
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        drawIntoCutout(window)
    }

    /** Lets the activity under a full-screen dialog draw into the display cutout too (its bars stay as they are). */
    fun setupActivity(activity: FragmentActivity) = drawIntoCutout(activity.window)

    private fun drawIntoCutout(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes = window.attributes.apply {
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
    }

    /** Lays the activity's window out again, so the mode takes effect at once. */
    fun refreshActivity(activity: FragmentActivity?) {
        activity?.window?.decorView?.requestLayout()
    }
}

/** The screen's size in pixels. */
object SizeUtils {
    fun getScreenWidth(activity: FragmentActivity?): Int = metrics(activity).widthPixels

    fun getScreenHeight(activity: FragmentActivity?): Int = metrics(activity).heightPixels

    private fun metrics(activity: FragmentActivity?) =
        (activity?.resources ?: android.content.res.Resources.getSystem()).displayMetrics
}
