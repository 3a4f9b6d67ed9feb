// Stand-in for XPopup (com.lxj.xpopup), not served here: only what the app calls.
package com.lxj.xpopup.core

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.min

/**
 * A popup in a full-screen window of its own over the host Activity (and over any dialog it
 * shows): a shadow with the content (inflated from [getImplLayoutId]) in a container on top.
 */
open class BasePopupView(context: Context) : FrameLayout(context) {
    private var dismissOnTouchOutside = true
    private var dismissOnBackPressed = true
    private var destroyOnDismiss = false
    private var shadowBgColor = Color.parseColor("#7F000000")
    private var created = false
    private var shown = false
    private var window: Dialog? = null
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

    fun isShow(): Boolean = shown && window?.isShowing == true
    fun isDismiss(): Boolean = !isShow()

    /** Shows the popup in its own window over the host Activity; creates its content the first time. */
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
        // Back closes the popup only with dismissOnBackPressed; either way it stays with the popup.
        window = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar).apply {
            setContentView(this@BasePopupView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            setCancelable(dismissOnBackPressed)
            setCanceledOnTouchOutside(false)
            setOnCancelListener { this@BasePopupView.dismiss() }
            show()
        }
        shown = true
        return this
    }

    /** Removes the popup; with isDestroyOnDismiss the content is dropped and rebuilt on the next show. */
    open fun dismiss() {
        if (!shown) return
        shown = false
        window?.setOnCancelListener(null)
        window?.dismiss()
        window = null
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
