/*
 * Declares the binding for one story idiom list item. It holds a single bindable story item, an
 * abstract setter the concrete subclass implements, and static helpers that inflate the
 * item_tool_story_idiom layout or attach to an existing view. It exposes no view fields, so
 * callers reach the row only through the bound variable.
 */
package com.garrilix.b_video_lxqs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.bean.story.ToolStoryBean;

public abstract class ItemToolStoryIdiomBinding extends ViewDataBinding {
    /**
     * Set through setStoryItem and read by the subclass when it rebinds.
     */
    @Bindable
    protected ToolStoryBean.StoryItem mStoryItem;

    /**
     * No view arguments are taken because none of the layout's views are exposed; _localFieldCount
     * is passed straight to ViewDataBinding.
     */
    protected ItemToolStoryIdiomBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setStoryItem(@Nullable ToolStoryBean.StoryItem StoryItem);

    @NonNull
    public static ItemToolStoryIdiomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the default component from DataBindingUtil; the deprecated overload below takes an
        // explicit one.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemToolStoryIdiomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.<ItemToolStoryIdiomBinding>inflateInternal(inflater, com.garrilix.b_video_lxqs.R.layout.item_tool_story_idiom, parent, attachToParent, component);
    }
    @NonNull
    public static ItemToolStoryIdiomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemToolStoryIdiomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemToolStoryIdiomBinding>inflateInternal(inflater, com.garrilix.b_video_lxqs.R.layout.item_tool_story_idiom, null, false, component);
    }
    /**
     * Attaches to a view already inflated from item_tool_story_idiom instead of inflating a new
     * one.
     */
    public static ItemToolStoryIdiomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemToolStoryIdiomBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemToolStoryIdiomBinding)bind(component, view, com.garrilix.b_video_lxqs.R.layout.item_tool_story_idiom);
    }
}
