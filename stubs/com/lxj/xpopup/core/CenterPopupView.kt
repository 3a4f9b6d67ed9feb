// Stand-in for XPopup (com.lxj.xpopup), not served here: only what the app calls.
package com.lxj.xpopup.core

import android.content.Context
import android.view.Gravity

/** A popup whose content sits in the middle of the screen, its width capped by getMaxWidth() when above 0. */
open class CenterPopupView(context: Context) : BasePopupView(context) {
    init {
        contentContainer.layoutParams = (contentContainer.layoutParams as LayoutParams).apply { gravity = Gravity.CENTER }
    }
}
