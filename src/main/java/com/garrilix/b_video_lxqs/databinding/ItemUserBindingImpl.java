/*
 * Binds a ToolUserBean.AboutListBean to one list entry through dirty flags: setAboutItem or
 * invalidateAll sets a bit and asks for a rebind, and executeBindings later reads and clears the
 * flags under the object's lock. It then writes the name, icon and badge from whatever item is
 * current.
 */
package com.garrilix.b_video_lxqs.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.b_video_lxqs.BindingIds;
import com.garrilix.common.bean.ToolUserBean;

import unnamed.ImageBindingAdapter;

/**
 * Binds one user centre entry: the root at slot 0, its icon (slot 1), its text (slot 2) and its
 * badge (slot 3, shown while aboutItem.isNotice).
 */
public class ItemUserBindingImpl extends ItemUserBinding  {

    @NonNull
    private final android.view.View mboundView3;

    public ItemUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 4 views from root, and slots 1 and 2 go to the base class as the
        // image and text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private ItemUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With 0x2 the next executeBindings writes every view even before an item is set:
                // with item null the text is null, the image adapter gets a null icon with
                // ic_entry, and the badge is GONE.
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
        // Only the item variable id is taken; any other id returns false, telling the caller it
        // was not bound here.
        if (BindingIds.itemId == variableId) {
            setAboutItem((ToolUserBean.AboutListBean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setAboutItem(@Nullable ToolUserBean.AboutListBean AboutItem) {
        this.mAboutItem = AboutItem;
        synchronized(this) {
            // The bit is ORed in under the lock so it is not lost while executeBindings is copying
            // and clearing the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.itemId);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy then clear under the lock: a change made while the views below are written sets a
        // fresh bit and gets a rebind of its own.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ToolUserBean.AboutListBean item = mAboutItem;
        // aboutItem (0x1) or rebind all (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, item == null ? null : item.getText());
            ImageBindingAdapter.loadImage(this.avatarImage, item == null ? null : item.getIcon(), com.garrilix.b_video_lxqs.R.drawable.ic_entry);
            // The badge is VISIBLE only for a non-null item whose isNotice is true; a null item,
            // for example, leaves it GONE.
            this.mboundView3.setVisibility(item != null && item.isNotice() ? View.VISIBLE : View.GONE);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: aboutItem
        0x2L: rebind all
    */
}
