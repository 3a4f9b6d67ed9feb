/*
 * Drives a page overlay from a PageState, whose Status decides which of the progress bar, the
 * message and the retry text show; the whole root is hidden outside loading and error. setState
 * and setCallback store the value, set a dirty bit and request a rebind. executeBindings takes the
 * bits under the lock and, when the state bit or the rebind-all bit is set, recomputes every
 * visibility and the message. The callback has no expression in executeBindings; instead, the
 * click listener installed in the constructor reads it.
 */
package com.garrilix.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.b_video_lxqs.BindingIds;
import com.garrilix.common.network.BaseFragmentContract;
import com.garrilix.common.network.PageState;
import com.garrilix.common.network.Status;

/**
 * Binds layout_default_page: the root (slot 0) shows while the state is loading or failed, the
 * progress bar (slot 1) while loading, the message (slot 2) and the retry control (slot 3) on
 * failure.
 */
public class LayoutDefaultPageBindingImpl extends LayoutDefaultPageBinding {

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public LayoutDefaultPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The null id map means no view is found by id; all four slots come from tags in the
        // layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private LayoutDefaultPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Each bound view's layout tag is cleared once it has been mapped, leaving its tag free
        // for other code.
        this.mboundView0.setTag(null);
        this.loadingView.setTag(null);
        this.errorText.setTag(null);
        this.retryText.setTag(null);
        // The retry control reads the callback at click time, so a later setCallback still applies.
        this.retryText.setOnClickListener(v -> {
            BaseFragmentContract callback = mCallback;
            if (callback != null) {
                callback.onRetry();
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 only; executeBindings masks with 0x6, so rebind-all also covers the
                // state.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Tests the callback id first and then the state id, and returns false for any other id.
        if (BindingIds.callbackId == variableId) {
            setCallback((BaseFragmentContract) variable);
        }
        else if (BindingIds.stateId == variableId) {
            setState((PageState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallback(@Nullable BaseFragmentContract Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // The 0x1 bit lies outside executeBindings' 0x6 mask, so a new callback changes no
            // view; it only notifies property observers and requests a rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.callbackId);
        super.requestRebind();
    }
    @Override
    public void setState(@Nullable PageState State) {
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.stateId);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PageState state = mState;
        // state (0x2) or rebind all (0x4). No state or SUCCESS hides the whole page.
        if ((dirtyFlags & 0x6L) != 0) {
            // Worked cases: LOADING shows the root and the progress bar and hides the message and
            // retry. ERROR with a null message shows the root, the message with its fixed fallback
            // text, and retry. SUCCESS or a null state hides everything, including the root.
            Status status = state == null ? null : state.getStatus();
            boolean loading = status == Status.LOADING;
            boolean error = status == Status.ERROR;
            String msg = state == null ? null : state.getMsg();
            this.mboundView0.setVisibility(loading || error ? View.VISIBLE : View.GONE);
            this.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
            this.errorText.setVisibility(error ? View.VISIBLE : View.GONE);
            this.retryText.setVisibility(error ? View.VISIBLE : View.GONE);
            // Written on every state pass, even while hidden, so a null message always falls back
            // to the fixed failure text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorText, msg == null ? "网络连接失败" : msg);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: callback
        0x2L: state
        0x4L: rebind all
    */
}
