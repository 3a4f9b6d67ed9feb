/*
 * Binds the story-detail screen's layout. It maps the inflated view tree into typed fields, nests
 * two included layout bindings, and forwards its callback and page-state variables to the included
 * default page. Setters and child change notifications record what changed as bits in mDirtyFlags
 * and schedule a rebind. executeBindings later snapshots and clears those bits under the lock and
 * pushes only the affected values. invalidateAll, called from the constructor, forces a full first
 * pass; it and setLifecycleOwner are relayed to both included bindings so they stay in step with
 * this one.
 */
package com.garrilix.b_video_lxqs.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.b_video_lxqs.BindingIds;
import com.garrilix.common.network.BaseFragmentContract;
import com.garrilix.common.network.PageState;

public class FragmentToolStoryDetailBindingImpl extends FragmentToolStoryDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots, matching the count passed to mapBindings: slot 0 is the root, 1 the content
        // container, 2 and 3 the included bindings, and 4 to 9 the views located by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // The default page layout is included inside the view at slot 0 and its binding lands in
        // slot 3; the idiom dictionary below sits inside slot 1 and lands in slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"layout_default_page"},
            new int[] {3},
            new int[] {com.garrilix.common.R.layout.layout_default_page});
        sIncludes.setIncludes(1, 
            new String[] {"layout_single_idiom_dictionay"},
            new int[] {2},
            new int[] {com.garrilix.b_video_lxqs.R.layout.layout_single_idiom_dictionay});
        // Views found by resource id rather than by binding tag, each mapped to its slot in the
        // bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garrilix.b_video_lxqs.R.id.fl_status_bar, 4);
        sViewsWithIds.put(com.garrilix.b_video_lxqs.R.id.tv_title, 5);
        sViewsWithIds.put(com.garrilix.b_video_lxqs.R.id.iv_back, 6);
        sViewsWithIds.put(com.garrilix.b_video_lxqs.R.id.srl, 7);
        sViewsWithIds.put(com.garrilix.b_video_lxqs.R.id.tv_content, 8);
        sViewsWithIds.put(com.garrilix.b_video_lxqs.R.id.stv_next_one, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentToolStoryDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentToolStoryDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of locally observed fields, the two included bindings, which
        // onFieldChange later receives as ids 0 and 1.
        super(bindingComponent, root, 2
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (com.garrilix.b_video_lxqs.databinding.LayoutSingleIdiomDictionayBinding) bindings[2]
            , (com.garrilix.common.databinding.LayoutDefaultPageBinding) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (com.hjq.shape.view.ShapeTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (com.hjq.shape.view.ShapeTextView) bindings[5]
            );
        // Tags used to locate views during mapping are cleared so they are not left on the live
        // views.
        this.rootLayout.setTag(null);
        // Registers the included bindings as children so their pending work runs along with this
        // binding's.
        setContainedBinding(this.idiomDictionary);
        setContainedBinding(this.defaultPage);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding as the root's tag so later lookups on the root view find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so only the rebind-all bit 0x10 stays set; every
                // mask in executeBindings includes it, so the next pass pushes both callback and
                // state.
                mDirtyFlags = 0x10L;
        }
        idiomDictionary.invalidateAll();
        defaultPage.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts too, so anything waiting for a settled
        // layout also waits for the children.
        if (idiomDictionary.hasPendingBindings()) {
            return true;
        }
        if (defaultPage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.callbackId == variableId) {
            setCallback((BaseFragmentContract) variable);
        }
        else if (BindingIds.stateId == variableId) {
            setState((PageState) variable);
        }
        else {
            // Unknown ids return false so the caller can tell the variable does not belong to this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallback(@Nullable BaseFragmentContract Callback) {
        this.callback = Callback;
        synchronized(this) {
            // Bit 0x4 selects the callback push in executeBindings; notifyPropertyChanged lets
            // observers of this binding react to the new value.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.callbackId);
        super.requestRebind();
    }
    @Override
    public void setState(@Nullable PageState State) {
        this.state = State;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.stateId);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Included bindings get the same owner, so any lifecycle-aware data they observe follows
        // this screen.
        idiomDictionary.setLifecycleOwner(lifecycleOwner);
        defaultPage.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the idiom dictionary and 1 the default page, in the order they were
        // passed to the super constructor.
        switch (localFieldId) {
            case 0 :
                return onChangeSingleIdiomDictionay((com.garrilix.b_video_lxqs.databinding.LayoutSingleIdiomDictionayBinding) object, fieldId);
            case 1 :
                return onChangeDefaultPage((com.garrilix.common.databinding.LayoutDefaultPageBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSingleIdiomDictionay(com.garrilix.b_video_lxqs.databinding.LayoutSingleIdiomDictionayBinding SingleIdiomDictionay, int fieldId) {
        // Only a whole-object change marks it dirty. The bit is not tested in executeBindings, but
        // it keeps hasPendingBindings true until the next pass clears it.
        if (fieldId == BindingIds.allId) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDefaultPage(com.garrilix.common.databinding.LayoutDefaultPageBinding DefaultPage, int fieldId) {
        if (fieldId == BindingIds.allId) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and reset together under the lock, so a setter that runs during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garrilix.common.network.BaseFragmentContract callback = this.callback;
        com.garrilix.common.network.PageState state = this.state;
        // 0x14 is callback (0x4) plus rebind-all (0x10). For example, a lone setState leaves 0x8,
        // which misses this mask, so the callback is not sent again.
        if ((dirtyFlags & 0x14L) != 0) {
            this.defaultPage.setCallback(callback);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.defaultPage.setState(state);
        }
        // Children run their own pending bindings after receiving the new values above.
        executeBindingsOn(idiomDictionary);
        executeBindingsOn(defaultPage);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: idiomDictionary
        0x2L: defaultPage
        0x4L: callback
        0x8L: state
        0x10L: rebind all
    */
}
