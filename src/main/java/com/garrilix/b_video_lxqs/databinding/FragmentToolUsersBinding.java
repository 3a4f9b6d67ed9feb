/*
 * Declares the typed view fields and bindable variables for the users screen layout, along with
 * the static entry points that inflate it or attach to it. A concrete subclass supplies the
 * setters and the logic that pushes values into views. The inflate overloads without a component
 * delegate to the ones that take one, using the default component from DataBindingUtil.
 */
package com.garrilix.b_video_lxqs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.garrilix.common.databinding.LayoutDefaultPageBinding;
import com.garrilix.common.network.BaseFragmentContract;
import com.garrilix.common.network.PageState;

public abstract class FragmentToolUsersBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LayoutDefaultPageBinding defaultPage;
    @NonNull
    public final ShapeableImageView bigHeadImage;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ShapeRecyclerView recyclerView;
    @NonNull
    public final AppCompatTextView idText;
    @NonNull
    public final AppCompatTextView nameText;
    /**
     * Bindable variables are set through the abstract setters and read by the subclass when it
     * rebinds.
     */
    @Bindable
    protected String mImageUrl;
    @Bindable
    protected BaseFragmentContract mUserInfo;
    @Bindable
    protected PageState mUserStats;

    /**
     * The bigHeadImage field is filled from the ivBigHead argument, recyclerView from rvList, and
     * idText and nameText from tvId and tvName.
     */
    protected FragmentToolUsersBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, LayoutDefaultPageBinding defaultPage, AppCompatImageView bigHeadImage
        , ShapeableImageView ivBigHead, NestedScrollView scrollView, ShapeRecyclerView rvList
        , AppCompatTextView tvId, AppCompatTextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.defaultPage = defaultPage;
        this.bigHeadImage = ivBigHead;
        this.scrollView = scrollView;
        this.recyclerView = rvList;
        this.idText = tvId;
        this.nameText = tvName;
    }
    public abstract void setImageUrl(@Nullable String ImageUrl);

    public abstract void setUserInfo(@Nullable BaseFragmentContract UserInfo);

    public abstract void setUserStats(@Nullable PageState UserStats);

    @NonNull
    public static FragmentToolUsersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentToolUsersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // inflateInternal inflates the fragment_tool_users layout and returns the binding built
        // for it, typed as this class.
        return ViewDataBinding.<FragmentToolUsersBinding>inflateInternal(inflater, com.garrilix.b_video_lxqs.R.layout.fragment_tool_users, parent, attachToParent, component);
    }
    @NonNull
    public static FragmentToolUsersBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout parameters from a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentToolUsersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentToolUsersBinding>inflateInternal(inflater, com.garrilix.b_video_lxqs.R.layout.fragment_tool_users, null, false, component);
    }
    /**
     * Attaches to a view already inflated from this layout instead of inflating a new one.
     */
    public static FragmentToolUsersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentToolUsersBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the fragment_tool_users layout id selecting this binding type for the
        // given view.
        return (FragmentToolUsersBinding)bind(component, view, com.garrilix.b_video_lxqs.R.layout.fragment_tool_users);
    }
}
