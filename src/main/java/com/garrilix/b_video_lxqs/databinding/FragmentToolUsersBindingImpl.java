/*
 * Drives the users screen: it maps the inflated tree into the fields its parent class declares,
 * owns one included default-page binding, and turns its three variables into view updates. Setters
 * mark bits in mDirtyFlags and schedule a rebind. executeBindings snapshots and clears the bits,
 * forwards the user info and stats to the default page, loads the head image from the URL, and
 * writes the ID line only on a full rebind. The constructor ends with invalidateAll so the first
 * pass sets every view.
 */
package com.garrilix.b_video_lxqs.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.b_video_lxqs.BindingIds;
import com.garrilix.common.network.BaseFragmentContract;
import com.garrilix.common.network.PageState;

import unnamed.ImageBindingAdapter;
import unnamed.UserManager;

public class FragmentToolUsersBindingImpl extends FragmentToolUsersBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 the scroll view root, 1 the content container, 2 the head image, 3 the ID
        // text, 4 the included default page, and 5 to 7 views found by id. The default page is
        // included inside slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"layout_default_page"},
            new int[] {4},
            new int[] {com.garrilix.common.R.layout.layout_default_page});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garrilix.b_video_lxqs.R.id.iv_big_head, 5);
        sViewsWithIds.put(com.garrilix.b_video_lxqs.R.id.tv_name, 6);
        sViewsWithIds.put(com.garrilix.b_video_lxqs.R.id.rv_list, 7);
    }

    public FragmentToolUsersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentToolUsersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One locally observed field, the included default page, which onFieldChange receives as
        // id 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.garrilix.common.databinding.LayoutDefaultPageBinding) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (com.hjq.shape.layout.ShapeRecyclerView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // Mapping tags are cleared from the tagged views so they do not stay on the live views.
        this.rootLayout.setTag(null);
        setContainedBinding(this.defaultPage);
        this.bigHeadImage.setTag(null);
        this.scrollView.setTag(null);
        this.idText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the rebind-all bit 0x10, which every mask in executeBindings contains,
                // so the next pass refreshes callback, state, image and ID text.
                mDirtyFlags = 0x10L;
        }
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
        if (defaultPage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // headUrlId feeds the image URL, while callbackId and stateId fill userInfo and userStats;
        // these are the same ids the story detail binding uses for its callback and state.
        if (BindingIds.headUrlId == variableId) {
            setImageUrl((String) variable);
        }
        else if (BindingIds.callbackId == variableId) {
            setUserInfo((BaseFragmentContract) variable);
        }
        else if (BindingIds.stateId == variableId) {
            setUserStats((PageState) variable);
        }
        else {
            // Unknown ids return false so the caller can tell this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImageUrl(@Nullable String ImageUrl) {
        this.mImageUrl = ImageUrl;
        synchronized(this) {
            // Bit 0x2 selects the image load; the change is reported under headUrlId, the id
            // setVariable maps to this setter.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.headUrlId);
        super.requestRebind();
    }
    @Override
    public void setUserInfo(@Nullable BaseFragmentContract UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.callbackId);
        super.requestRebind();
    }
    @Override
    public void setUserStats(@Nullable PageState UserStats) {
        this.mUserStats = UserStats;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.stateId);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included default page observes with the same lifecycle owner as this screen.
        defaultPage.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDefaultPage((com.garrilix.common.databinding.LayoutDefaultPageBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDefaultPage(com.garrilix.common.databinding.LayoutDefaultPageBinding DefaultPage, int fieldId) {
        // Only a whole-object change marks bit 0x1. No mask in executeBindings tests it, but it
        // keeps hasPendingBindings true until the next pass clears it.
        if (fieldId == BindingIds.allId) {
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
        // Reading and resetting under one lock means a setter running mid-pass marks new bits and
        // schedules another pass rather than being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String imageUrl = mImageUrl;
        com.garrilix.common.network.BaseFragmentContract userInfo = mUserInfo;
        com.garrilix.common.network.PageState userStats = mUserStats;

        // 0x14 is userInfo (0x4) plus rebind-all. userInfo is passed on as the default page's
        // callback, and userStats below as its state.
        if ((dirtyFlags & 0x14L) != 0) {
            this.defaultPage.setCallback(userInfo);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.defaultPage.setState(userStats);
        }
        // 0x12 is imageUrl (0x2) plus rebind-all, so a new URL reloads the head image; the null
        // third argument goes to the adapter unchanged.
        if ((dirtyFlags & 0x12L) != 0) {
            ImageBindingAdapter.loadImage(this.bigHeadImage, imageUrl, null);
        }
        // Tested against rebind-all alone, so the ID text is read from UserManager only during a
        // full rebind; a changed user id shows after invalidateAll, not after any setter. With an
        // id of 42 the text reads ID:42.
        if ((dirtyFlags & 0x10L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idText, ("ID:") + (UserManager.getInstance().getUserId()));
        }
        // The included default page then applies the callback and state it was just given.
        executeBindingsOn(defaultPage);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: defaultPage
        0x2L: imageUrl
        0x4L: callback
        0x8L: state
        0x10L: rebind all
    */
}
