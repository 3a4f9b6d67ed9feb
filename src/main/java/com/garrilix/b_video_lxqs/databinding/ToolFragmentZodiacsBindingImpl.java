/*
 * Binds a layout that has a single web view and no data expressions, so its rebind cycle only
 * clears flags. The constructor maps the views, clears the root's tag and marks everything dirty.
 * executeBindings then resets mDirtyFlags without touching any view, and setVariable and
 * onFieldChange refuse every id.
 */
package com.garrilix.b_video_lxqs.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Binds tool_fragment_zodiacs: the root at slot 0, the web view found by id in slot 1; no variables. */
public class ToolFragmentZodiacsBindingImpl extends ToolFragmentZodiacsBinding  {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garrilix.b_video_lxqs.R.id.web_view, 1);
    }

    public ToolFragmentZodiacsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the bindings array size: slot 0 is the root, and slot 1 is the web view found by
        // id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private ToolFragmentZodiacsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing observable is registered.
        super(bindingComponent, root, 0, (com.garrilix.common.webview.JLWebView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return false;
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
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
