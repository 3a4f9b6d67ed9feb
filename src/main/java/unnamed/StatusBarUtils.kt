package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.View

/** Status bar helpers: a transparent bar drawn over by the page, light or dark icons. */
object StatusBarUtils {
    @Suppress("DEPRECATION")
    fun setTransparent(activity: Activity?) {
        val window = activity?.window ?: return
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /** Dark status bar icons, for light pages. */
    @Suppress("DEPRECATION")
    fun setLightMode(activity: Activity?) {
        val decor = activity?.window?.decorView ?: return
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    fun getStatusBarHeight(activity: Activity?): Int {
        val res = activity?.resources ?: return 0
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /** A transparent bar with dark icons, for a light page. */
    fun initStatusBar(activity: Activity?) {
        setTransparent(activity)
        setLightMode(activity)
    }

    /** Puts the page's bar style back, e.g. when it shows again. */
    fun refreshStatusBar(activity: Activity?) = setLightMode(activity)

    fun applyStatusBarStyle(activity: Activity?) = setLightMode(activity)
}
