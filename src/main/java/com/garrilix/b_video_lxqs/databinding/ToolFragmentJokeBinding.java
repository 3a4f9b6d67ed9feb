/*
 * Declares the joke layout's three views and its listener variable. Subclasses store the listener
 * through setListener, while getListener reads the field directly.
 */
package com.garrilix.b_video_lxqs.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.drake.statelayout.StateLayout;
import com.garrilix.lxqs.ui.fragment.ToolJokeFragment;

/**
 * Base binding for tool_fragment_joke: the joke inside a state layout, and the "next" control that
 * calls the listener.
 */
public abstract class ToolFragmentJokeBinding extends ViewDataBinding {
    @NonNull
    public final StateLayout stateLayout;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView btnNext;
    @Bindable
    protected ToolJokeFragment.RetryHandler mListener;

    /**
     * The arguments come in the order btnNext, contentText, stateLayout, the reverse of the field
     * order.
     */
    protected ToolFragmentJokeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView btnNext, TextView contentText, StateLayout stateLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
        this.contentText = contentText;
        this.stateLayout = stateLayout;
    }

    public abstract void setListener(@Nullable ToolJokeFragment.RetryHandler listener);

    @Nullable
    public ToolJokeFragment.RetryHandler getListener() {
        return mListener;
    }
}
