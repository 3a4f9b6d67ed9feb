/*
 * Binds one story idiom row: it keeps the root and the single text view found through binding tags
 * and writes the story item's name into that text view. setStoryItem records bit 0x1 and schedules
 * a rebind. executeBindings snapshots and clears the flags, then sets the text when the item
 * changed or a full rebind is due. With no included layouts and no observed fields, onFieldChange
 * has nothing to react to.
 */
package com.garrilix.b_video_lxqs.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.b_video_lxqs.BindingIds;
import com.garrilix.common.bean.story.ToolStoryBean;

public class ItemToolStoryIdiomBindingImpl extends ItemToolStoryIdiomBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no views found by id; both views are located by binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;

    public ItemToolStoryIdiomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root layout and 1 the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemToolStoryIdiomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the rebind-all bit 0x2 stays set, and the 0x3 mask in executeBindings
                // includes it.
                mDirtyFlags = 0x2L;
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
        if (BindingIds.itemId == variableId) {
            setStoryItem((ToolStoryBean.StoryItem) variable);
        }
        else {
            // Unknown ids return false so the caller knows this row has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStoryItem(@Nullable ToolStoryBean.StoryItem StoryItem) {
        this.mStoryItem = StoryItem;
        synchronized(this) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garrilix.common.bean.story.ToolStoryBean.StoryItem item = mStoryItem;
        java.lang.String javaLangStringItemName = null;

        // 0x3 is item (0x1) plus rebind-all (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
                    // A null item leaves the name null, so a reused row has its previous name
                    // replaced rather than kept.
                    if (item != null) {
                        javaLangStringItemName = item.getName();
                    }
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, javaLangStringItemName);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: item
        0x2L: rebind all
    */
}
