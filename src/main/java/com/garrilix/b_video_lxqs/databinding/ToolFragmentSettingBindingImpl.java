/*
 * Connects the settings layout to ToolSettingViewModel by turning its cache-size LiveData into the
 * text of one view. Setting the view model, or a change in the observed LiveData, raises a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears the flags, registers
 * the current LiveData as local field 0 and writes the text. Every read and write of the flags
 * happens inside synchronized(this), so a bit set by a setter cannot be lost between
 * executeBindings reading the flags and clearing them.
 */
package com.garrilix.b_video_lxqs.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.b_video_lxqs.BindingIds;
import com.garrilix.lxqs.viewmodel.ToolSettingViewModel;

/**
 * Binds tool_fragment_setting: the root at slot 0, the cache size text (tagged, slot 1) bound to
 * viewModel.cacheSizeLiveData in KB, the other views found by id in slots 2 to 6.
 */
public class ToolFragmentSettingBindingImpl extends ToolFragmentSettingBinding  {

    /**
     * Maps each view that is found only by id to its slot in the array mapBindings fills. Slots 0
     * and 1 are absent because those views are found by their layout tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garrilix.b_video_lxqs.R.id.TitleBar, 2);
        sViewsWithIds.put(com.garrilix.b_video_lxqs.R.id.flTranslucent, 3);
        sViewsWithIds.put(com.garrilix.b_video_lxqs.R.id.tvTitleClearCache, 4);
        sViewsWithIds.put(com.garrilix.b_video_lxqs.R.id.tvTitleDestroyAccount, 5);
        sViewsWithIds.put(com.garrilix.b_video_lxqs.R.id.tvTitleRecallAuth, 6);
    }
    @NonNull
    private final android.widget.TextView mboundView1;

    public ToolFragmentSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, slots 0 to 6, which mapBindings fills from the
        // inflated tree before the private constructor casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private ToolFragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the cache size LiveData, field 0.
        super(bindingComponent, root, 1
            , (com.hjq.bar.TitleBar) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Clearing the layout tag leaves the view's tag free for other code once it has been
        // mapped.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so the first executeBindings writes the text
        // even before any view model is set; that first pass shows 0KB.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x4 alone is enough because executeBindings tests all
                // three bits with the mask 0x7.
                mDirtyFlags = 0x4L;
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
        // Any other id returns false, telling the caller this layout has no such variable.
        if (BindingIds.viewModelId == variableId) {
            setViewModel((ToolSettingViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ToolSettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.viewModelId);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the only registered observable, and a change notification from it marks the
        // cache size dirty. Returning true tells the base class that a rebind is needed.
        if (localFieldId == 0 && fieldId == BindingIds.allId) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ToolSettingViewModel viewModel = mViewModel;
        // cache size (0x1), viewModel (0x2) or rebind all (0x4). No value yet shows 0KB.
        if ((dirtyFlags & 0x7L) != 0) {
            // A null view model gives a null LiveData, and registering null drops the old
            // observer, so a replaced model's LiveData no longer triggers rebinds. For example, a
            // value of 1536 shows "1536KB", and a LiveData with no value shows "0KB".
            androidx.lifecycle.MutableLiveData<Integer> cacheSize = viewModel == null ? null : viewModel.getCacheSizeLiveData();
            updateLiveDataRegistration(0, cacheSize);
            Integer size = cacheSize == null ? null : cacheSize.getValue();
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, (size == null ? 0 : size) + "KB");
        }
    }
    /**
     * Starts with every bit set, so bindings count as pending even before the constructor's
     * invalidateAll runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.cacheSizeLiveData
        0x2L: viewModel
        0x4L: rebind all
    */
}
