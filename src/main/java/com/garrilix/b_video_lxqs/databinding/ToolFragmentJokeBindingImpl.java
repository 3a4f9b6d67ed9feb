/*
 * Wires the joke layout to a RetryHandler. The next button's click handler is set once in the
 * constructor and forwards to whatever listener is current, so setListener only records the field
 * and a flag, and executeBindings has no views to write.
 */
package com.garrilix.b_video_lxqs.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.b_video_lxqs.BindingIds;
import com.garrilix.lxqs.ui.fragment.ToolJokeFragment;

/**
 * Binds tool_fragment_joke: the root at slot 0, the "next" control (tagged, slot 1) whose click
 * calls listener.onRetryClick(), the state layout and the joke text found by id in slots 2 and 3.
 */
public class ToolFragmentJokeBindingImpl extends ToolFragmentJokeBinding  {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the state layout and the text are found by id, in slots 2 and 3; the button in slot
        // 1 is not in this table.
        sViewsWithIds.put(com.garrilix.b_video_lxqs.R.id.state_layout, 2);
        sViewsWithIds.put(com.garrilix.b_video_lxqs.R.id.content_text, 3);
    }

    public ToolFragmentJokeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root, the button, the state layout and the text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ToolFragmentJokeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's order, so slot 1 goes to btnNext, slot 3 to
        // contentText and slot 2 to stateLayout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.drake.statelayout.StateLayout) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        this.btnNext.setTag(null);
        // The listener is read at click time; with none set the click does nothing.
        this.btnNext.setOnClickListener(v -> {
            ToolJokeFragment.RetryHandler listener = mListener;
            if (listener != null) {
                listener.onRetryClick();
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind, which executeBindings only clears.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the listener id is taken; any other id returns false.
        if (BindingIds.listenerId == variableId) {
            setListener((ToolJokeFragment.RetryHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setListener(@Nullable ToolJokeFragment.RetryHandler Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // The flag and the rebind change nothing on screen, since the click handler already
            // reads mListener; they only schedule a pass that clears the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.listenerId);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: listener
        0x2L: rebind all
    */
}
