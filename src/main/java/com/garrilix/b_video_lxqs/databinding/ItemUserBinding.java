/*
 * Declares the binding for a user list row. It has typed fields for the avatar image and the name
 * text, one bindable about item set through an abstract setter, and static helpers that inflate
 * the item_user layout or attach to an existing view. Inflate overloads without a component
 * delegate to those that take one, using DataBindingUtil's default.
 */
package com.garrilix.b_video_lxqs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.bean.ToolUserBean;

public abstract class ItemUserBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView avatarImage;
    @NonNull
    public final AppCompatTextView nameText;
    /**
     * Stored by the subclass's setter and read when it rebinds the row.
     */
    @Bindable
    protected ToolUserBean.AboutListBean mAboutItem;

    /**
     * The view arguments are assigned as given; _localFieldCount is passed through to
     * ViewDataBinding.
     */
    protected ItemUserBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView avatarImage, AppCompatTextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.nameText = nameText;
    }
    public abstract void setAboutItem(@Nullable ToolUserBean.AboutListBean AboutItem);

    @NonNull
    public static ItemUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.<ItemUserBinding>inflateInternal(inflater, com.garrilix.b_video_lxqs.R.layout.item_user, parent, attachToParent, component);
    }
    @NonNull
    public static ItemUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemUserBinding>inflateInternal(inflater, com.garrilix.b_video_lxqs.R.layout.item_user, null, false, component);
    }
    /**
     * Wraps a view already inflated from item_user; the cast relies on that layout id selecting
     * this binding type.
     */
    public static ItemUserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemUserBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemUserBinding)bind(component, view, com.garrilix.b_video_lxqs.R.layout.item_user);
    }
}
