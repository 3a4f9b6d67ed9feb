package com.garrilix.common.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.View
import unnamed.StatusBarUtils

/** An empty view as tall as the status bar, keeping a page's content below it. */
class StatusBarHeightView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var c: Context? = context
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), StatusBarUtils.getStatusBarHeight(c as? Activity))
    }
}
