// Stand-in for XPopup (com.lxj.xpopup), not served here: only what the app calls.
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import kotlin.math.min

/**
 * A popup drawn over the host Activity's window content: a full-screen shadow with the
 * content (inflated from [getImplLayoutId]) in a container on top of it.
 */
open class BasePopupView(context: Context) : FrameLayout(context) {
    private var dismissOnTouchOutside = true
    private var dismissOnBackPressed = true
    private var destroyOnDismiss = false
    private var shadowBgColor = Color.parseColor("#7F000000")
    private var created = false
    private var shown = false
    private var backCallback: OnBackPressedCallback? = null
    private var implView: View? = null

    /** Holds the content; caps its width at [getMaxWidth] when that is above 0. */
    protected val contentContainer: FrameLayout = object : FrameLayout(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val max = this@BasePopupView.getMaxWidth()
            var spec = widthMeasureSpec
            if (max > 0) {
                val mode = MeasureSpec.getMode(spec)
                spec = if (mode == MeasureSpec.UNSPECIFIED) MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST)
                else MeasureSpec.makeMeasureSpec(min(max, MeasureSpec.getSize(spec)), mode)
            }
            super.onMeasure(spec, heightMeasureSpec)
        }
    }.apply { isClickable = true } // taps on the content never reach the shadow

    /** The inflated content (the bare container until the first [show], or with no layout). */
    val popupContentView: View get() = implView ?: contentContainer

    init {
        addView(contentContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        isClickable = true // the shadow swallows touches meant for the screen beneath
        setOnClickListener { if (dismissOnTouchOutside) dismiss() }
    }

    internal fun applyOptions(touchOutside: Boolean, backPressed: Boolean, destroy: Boolean, shadow: Int?) {
        dismissOnTouchOutside = touchOutside
        dismissOnBackPressed = backPressed
        destroyOnDismiss = destroy
        if (shadow != null) shadowBgColor = shadow
    }

    protected open fun getImplLayoutId(): Int = 0
    protected open fun getMaxWidth(): Int = 0
    protected open fun onCreate() {}
    protected open fun onDismiss() {}

    fun isShow(): Boolean = shown && parent != null
    fun isDismiss(): Boolean = !isShow()

    /** Attaches the popup over the host Activity's content; creates its content the first time. */
    open fun show(): BasePopupView {
        if (shown) return this
        val activity = findActivity(context) ?: throw IllegalStateException("XPopup needs an Activity context")
        if (activity.isFinishing || activity.isDestroyed) return this
        if (!created) {
            created = true
            val id = getImplLayoutId()
            if (id != 0) implView = LayoutInflater.from(context).inflate(id, contentContainer, false).also { contentContainer.addView(it) }
            onCreate()
        }
        setBackgroundColor(shadowBgColor)
        (parent as? ViewGroup)?.removeView(this)
        (activity.window.decorView as ViewGroup).addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        shown = true
        if (activity is ComponentActivity) {
            backCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() { if (dismissOnBackPressed) dismiss() }
            }.also { activity.onBackPressedDispatcher.addCallback(activity, it) }
        }
        return this
    }

    /** Removes the popup; with isDestroyOnDismiss the content is dropped and rebuilt on the next show. */
    open fun dismiss() {
        if (!shown) return
        shown = false
        backCallback?.remove()
        backCallback = null
        (parent as? ViewGroup)?.removeView(this)
        if (destroyOnDismiss) {
            contentContainer.removeAllViews()
            implView = null
            created = false
        }
        onDismiss()
    }

    private fun findActivity(c: Context?): Activity? = when (c) {
        is Activity -> c
        is ContextWrapper -> findActivity(c.baseContext)
        else -> null
    }
}
