// Stand-in for XPopup (com.lxj.xpopup), not served here: only what the app calls.
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView

object XPopup {
    /** Collects popup options and hands them to the popup given to [asCustom]. */
    class Builder(private val context: Context) {
        private var touchOutside = true
        private var backPressed = true
        private var destroyOnDismiss = false
        private var shadowColor: Int? = null

        fun dismissOnTouchOutside(value: Boolean) = apply { touchOutside = value }
        fun dismissOnBackPressed(value: Boolean) = apply { backPressed = value }
        fun isDestroyOnDismiss(value: Boolean) = apply { destroyOnDismiss = value }
        fun shadowBgColor(color: Int) = apply { shadowColor = color }

        /** Applies the options to [popup] and returns it (a null popup passes through untouched). */
        fun <T : BasePopupView?> asCustom(popup: T): T = popup.also {
            it?.applyOptions(touchOutside, backPressed, destroyOnDismiss, shadowColor)
        }
    }
}
