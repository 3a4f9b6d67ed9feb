/*
 * Binds the nine-grid lottery layout, which has no variables and no observed fields, so its only
 * job is looking up views. The constructor maps the tree into 7 slots, with the root in slot 0 and
 * six ids in slots 1 to 6, and passes them to the base constructor. executeBindings only clears
 * the dirty flags, because there is nothing to write.
 */
package com.brivalio.v.show.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds fragment_nine_lottery: the root (root_layout) at slot 0, the other views found by id in
 * slots 1 to 6. The layout has no variables.
 */
public class FragmentNineLotteryBindingImpl extends FragmentNineLotteryBinding  {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brivalio.v.show.R.id.count_down_tv, 1);
        sViewsWithIds.put(com.brivalio.v.show.R.id.recycler_view, 2);
        sViewsWithIds.put(com.brivalio.v.show.R.id.start_button, 3);
        sViewsWithIds.put(com.brivalio.v.show.R.id.lav_shouzhi, 4);
        sViewsWithIds.put(com.brivalio.v.show.R.id.close_button, 5);
        sViewsWithIds.put(com.brivalio.v.show.R.id.bottom_ad_layout, 6);
    }

    public FragmentNineLotteryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private FragmentNineLotteryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order, not the slot order. For example, slot 6
        // (bottom_ad_layout) comes first, and slot 0, the root, is passed as rootLayout. The local
        // field count is 0, so nothing is ever observed.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[6]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            );
        // Only the root carries a binding tag here; the other six views were found by id.
        this.rootLayout.setTag(null);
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
        // Every variable id is rejected, so a setVariable call for this layout sets nothing.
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
    /* flag mapping
        0x1L: rebind all
    */
}
