// Stand-in for StateLayout (com.drake.statelayout), not served here: only what the app calls.
package com.drake.statelayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

/**
 * Shows one of three states: its XML child (the content), an error view or a loading view.
 * The error and loading views are inflated from their layout ids on first use.
 */
class StateLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var contentView: View? = null
    private var errorView: View? = null
    private var loadingView: View? = null
    private var errorLayoutId = 0
    private var loadingLayoutId = 0
    private var retryIds = IntArray(0)
    private var refreshBlock: (StateLayout.(tag: Any?) -> Unit)? = null
    private var errorBlock: (View.(tag: Any?) -> Unit)? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (contentView == null && childCount > 0) contentView = getChildAt(0)
    }

    /** Clicking a view with one of these ids inside the error view shows loading and refreshes. */
    fun setRetryIds(vararg ids: Int): StateLayout = apply {
        retryIds = ids
        errorView?.let(::bindRetry)
    }

    fun onRefresh(block: StateLayout.(tag: Any?) -> Unit): StateLayout = apply { refreshBlock = block }
    fun onError(block: View.(tag: Any?) -> Unit): StateLayout = apply { errorBlock = block }

    fun setErrorLayout(layoutId: Int) {
        if (layoutId == errorLayoutId) return
        errorLayoutId = layoutId
        errorView?.let { removeView(it) }
        errorView = null
    }

    fun setLoadingLayout(layoutId: Int) {
        if (layoutId == loadingLayoutId) return
        loadingLayoutId = layoutId
        loadingView?.let { removeView(it) }
        loadingView = null
    }

    fun showContent() {
        content()?.let(::showOnly)
    }

    /** Shows the error view and runs the onError block on it with [tag]. */
    fun showError(tag: Any? = null) {
        val view = errorView ?: inflateState(errorLayoutId)?.also { errorView = it; bindRetry(it) } ?: return
        showOnly(view)
        errorBlock?.invoke(view, tag)
    }

    /** Shows the loading view (unless [silent]) and then, when [refresh], runs the onRefresh block with [tag]. */
    fun showLoading(tag: Any? = null, silent: Boolean = false, refresh: Boolean = true) {
        if (!silent) {
            val view = loadingView ?: inflateState(loadingLayoutId)?.also { loadingView = it }
            view?.let(::showOnly)
        }
        if (refresh) refreshBlock?.invoke(this, tag)
    }

    private fun content(): View? = contentView ?: (0 until childCount).map(::getChildAt)
        .firstOrNull { it !== errorView && it !== loadingView }?.also { contentView = it }

    private fun inflateState(layoutId: Int): View? {
        if (layoutId == 0) return null
        return LayoutInflater.from(context).inflate(layoutId, this, false).also { addView(it) }
    }

    private fun showOnly(target: View) {
        for (v in listOf(content(), errorView, loadingView)) v?.visibility = if (v === target) View.VISIBLE else View.GONE
    }

    private fun bindRetry(error: View) {
        for (id in retryIds) error.findViewById<View>(id)?.setOnClickListener { showLoading(refresh = true) }
    }
}
