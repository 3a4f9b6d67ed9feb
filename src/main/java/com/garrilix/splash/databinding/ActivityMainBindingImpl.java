/*
 * mapBindings walks the root and collects views by id into an array whose slots follow
 * sViewsWithIds; the constructor hands those views to ActivityMainBinding's fields. Pending work
 * is tracked in mDirtyFlags: setViewModel sets 0x1, invalidateAll sets 0x2, and executeBindings
 * clears both on the next rebind. Because executeBindings evaluates nothing, a rebind changes no
 * view.
 */
package com.garrilix.splash.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.b_video_lxqs.BindingIds;
import com.garrilix.splash.viewmodel.MainViewModel;

/**
 * Binds activity_main: the root at slot 0, the pager and the bar found by id in slots 1 and 2.
 * The view model is held for the layout; no view reads it.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its array slot; slot 0 holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garrilix.splash.R.id.bottom_navigation, 1);
        sViewsWithIds.put(com.garrilix.splash.R.id.view_pager, 2);
    }

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots (the root plus two views with ids), and null means the layout has
        // no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: the binding observes no objects, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so that DataBindingUtil.getBinding on the root returns
        // it.
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops any pending 0x1; 0x2 alone still counts as
                // pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Bindings are pending while any flag bit is set.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the viewModel variable is known here; false tells the caller that the id is not
        // handled.
        if (BindingIds.viewModelId == variableId) {
            // Any object other than a MainViewModel or null makes this cast throw.
            setViewModel((MainViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The lock guards the flags shared with invalidateAll, hasPendingBindings and
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the @Bindable property are notified before the rebind is scheduled.
        notifyPropertyChanged(BindingIds.viewModelId);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so nothing here ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every bit, since there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel
        0x2L: rebind all
    */
}
