/*
 * Finds the eight views by id and hands them to the base class. The layout has no variables and no
 * expressions, so a rebind here only clears the dirty flags.
 */
package com.garrilix.b_video_lxqs.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds layout_single_idiom_dictionay: no variables; the eight text views are found by id in slots
 * 1 to 8.
 */
public class LayoutSingleIdiomDictionayBindingImpl extends LayoutSingleIdiomDictionayBinding  {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so the pinyin views take 1 to 4 and the characters 5 to 8, matching the order of the
        // constructor's arguments.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garrilix.b_video_lxqs.R.id.first_pinyin, 1);
        sViewsWithIds.put(com.garrilix.b_video_lxqs.R.id.second_pinyin, 2);
        sViewsWithIds.put(com.garrilix.b_video_lxqs.R.id.third_pinyin, 3);
        sViewsWithIds.put(com.garrilix.b_video_lxqs.R.id.four_pinyin, 4);
        sViewsWithIds.put(com.garrilix.b_video_lxqs.R.id.first_word, 5);
        sViewsWithIds.put(com.garrilix.b_video_lxqs.R.id.second_word, 6);
        sViewsWithIds.put(com.garrilix.b_video_lxqs.R.id.third_word, 7);
        sViewsWithIds.put(com.garrilix.b_video_lxqs.R.id.four_word, 8);
    }

    public LayoutSingleIdiomDictionayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus the eight text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private LayoutSingleIdiomDictionayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x1, so one pass of executeBindings is still requested even though it
        // writes nothing.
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
        // There are no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is all a rebind does here; afterwards hasPendingBindings is false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
