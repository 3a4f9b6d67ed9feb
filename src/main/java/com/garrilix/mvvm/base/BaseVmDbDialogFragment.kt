/*
 * Base DialogFragment that inflates a data-binding layout, creates the VM ViewModel, and then
 * calls initView, createObserver and initData, in that order, from onViewCreated. On resume, a
 * delayed post subscribes once to the shared network-state stream and clears lazyLoadPending, so
 * later changes reach onNetworkStateChanged. Both dismiss and dismissWithResult post a
 * DismissEvent on the default EventBus carrying the tag given to show and any stored result. The
 * handler is emptied in onDestroy, so a pending subscription never runs for a destroyed fragment.
 */
package com.garrilix.mvvm.base

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getVmClazz
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager
import org.greenrobot.eventbus.EventBus

abstract class BaseVmDbDialogFragment<VM : BaseViewModel, DB : ViewDataBinding> : DialogFragment() {

    /**
     * Bound to the looper of the creating thread and used only for the delayed network
     * subscription.
     */
    private val handler = Handler()
    /**
     * Only dismissWithResult writes this, so a plain dismiss() sends whatever was last stored,
     * which is null unless a result was set.
     */
    private var dismissResult: Any? = null
    private var pendingTask: CancellableTask? = null
    private var viewReady = false
    private var dismissSuppressed = false

    lateinit var mDatabind: DB
    lateinit var mViewModel: VM
    /**
     * Stays true until observeNetworkState subscribes. While true, network changes are not
     * forwarded and each resume schedules the subscription again.
     */
    private var lazyLoadPending: Boolean = true
    private var gravity: Int = Gravity.CENTER
    /**
     * Recorded by show and sent with each DismissEvent.
     */
    private var showTag: String? = ""

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun layoutId(): Int

    open fun lazyLoadTime(): Long = 300

    open fun initData() {}

    abstract fun createObserver()

    open fun onNetworkStateChanged(netState: NetState) {}

    override fun show(manager: FragmentManager, tag: String?) {
        showTag = tag
        // Errors from the remove commit or from show, such as a state-loss error, are printed and
        // swallowed, so the dialog may silently not appear.
        try {
            // Drop any previous instance of this fragment before showing it again
            val ft = manager.beginTransaction()
            ft.remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dismiss() {
        postDismissEvent()
        super.dismiss()
    }

    open fun isDismissSuppressed(): Boolean = dismissSuppressed

    /**
     * Stores the result before postDismissEvent reads it, then dismisses allowing state loss; a
     * failure is printed, not thrown.
     */
    protected fun dismissWithResult(result: Any? = null) {
        dismissResult = result
        postDismissEvent()
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun setViewReady(ready: Boolean) {
        viewReady = ready
    }

    fun isViewReady(): Boolean = viewReady

    open fun isHostGone(): Boolean {
        val host = activity
        return host == null || host.isFinishing || host.isDestroyed || !isAdded || isDetached
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Set before the view exists; postDismissEvent resets it to false.
        viewReady = true
        setupDialogWindow()
        // Passing false for attach leaves adding the root to DialogFragment, and the lifecycle
        // owner lets LiveData bindings update.
        return DataBindingUtil.inflate<DB>(inflater, layoutId(), container, false).also {
            mDatabind = it
            mDatabind.lifecycleOwner = this
        }.root
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (!isDismissSuppressed()) {
            super.onDismiss(dialog)
        }
    }

    private fun setupDialogWindow() {
        val mWindow = dialog?.window
        if (activity != null && mWindow != null) {
            // Outside taps and back do not close the dialog; only the dismiss calls do.
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(false)
            mWindow.attributes = mWindow.attributes.apply {
                this.gravity = this@BaseVmDbDialogFragment.gravity
                // Transparent window and decor backgrounds, a 0.82 dim and full width leave the
                // visuals to the layout.
                mWindow.setBackgroundDrawable(ColorDrawable(0))
                mWindow.decorView.setBackgroundColor(0)
                mWindow.setDimAmount(0.82f)
                width = WindowManager.LayoutParams.MATCH_PARENT
            }
        }
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    private fun onVisible() {
        // STARTED is checked because the fragment lifecycle has not yet reached RESUMED while
        // onResume runs.
        if (lifecycle.currentState == Lifecycle.State.STARTED && lazyLoadPending) {
            handler.postDelayed({ observeNetworkState(this) }, lazyLoadTime())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset on every view creation so the subscription is scheduled again for the new view.
        lazyLoadPending = true
        mViewModel = createViewModel()
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    private fun createViewModel(): VM {
        return ViewModelProvider(this).get<VM>(getVmClazz(this))
    }

    private fun postDismissEvent() {
        pendingTask?.cancel()
        EventBus.getDefault().post(DismissEvent(showTag, dismissResult))
        viewReady = false
    }

    companion object {
        private fun dispatchNetState(fragment: BaseVmDbDialogFragment<*, *>, netState: NetState) {
            // A state delivered before observeNetworkState clears the flag is ignored.
            if (fragment.lazyLoadPending.not()) {
                fragment.onNetworkStateChanged(netState)
            }
        }

        private fun observeNetworkState(fragment: BaseVmDbDialogFragment<*, *>) {
            // Returns without clearing lazyLoadPending, so the next resume schedules another
            // attempt.
            if (fragment.isHostGone()) {
                return
            }
            NetworkStateManager.instance.mNetworkStateCallback.observeInFragment(fragment, Observer {
                dispatchNetState(fragment, it)
            })
            fragment.lazyLoadPending = false
        }
    }
}
