// Stand-in for TitleBar (com.hjq.bar), not served here: only what the app calls.
package com.hjq.bar

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/** A bar with a clickable "返回" on the left and a centred title; the title comes from android:contentDescription. */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val leftView = TextView(context).apply {
        text = "返回"
        gravity = Gravity.CENTER_VERTICAL
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, 0, pad, 0)
        isClickable = true
        isFocusable = true
    }
    private val titleView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        maxLines = 1
    }

    init {
        addView(leftView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        if (attrs != null) {
            // This stub reads the title from android:contentDescription, unlike the library's
            // TitleBar, which takes it from its own title attribute.
            val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.contentDescription))
            a.getText(0)?.let { titleView.text = it }
            a.recycle()
        }
        if (minimumHeight == 0) minimumHeight = (48 * resources.displayMetrics.density).toInt()
    }

    fun getLeftView(): TextView = leftView
    fun getTitleView(): TextView = titleView
    fun setTitle(title: CharSequence?) { titleView.text = title }
}
