/*
 * Abstract data binding for the fragment_tool_story layout. It exposes the root constraint layout,
 * the recycler view and the included default-page binding as public fields. It also declares two
 * bindable variables, a page state and a fragment callback, whose setters the subclass implements.
 * The static inflate and bind methods are the entry points: each ends in ViewDataBinding's
 * inflateInternal or bind with this layout's resource id. The overloads without a component use
 * DataBindingUtil's default component.
 */
package com.garrilix.b_video_lxqs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.garrilix.b_video_lxqs.R;
import com.garrilix.common.databinding.LayoutDefaultPageBinding;
import com.garrilix.common.network.PageState;
import com.garrilix.common.network.BaseFragmentContract;
import com.garrilix.common.widget.StatusBarHeightView;

public abstract class FragmentToolStoryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LayoutDefaultPageBinding defaultPage;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Set through setState and read by the subclass when it pushes values into the included default
   * page.
   */
  @Bindable
  protected PageState state;

  @Bindable
  protected BaseFragmentContract callback;

  /**
   * _localFieldCount is the number of observable slots the base class tracks for this binding; the
   * view arguments come from the subclass's mapped view array.
   */
  protected FragmentToolStoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, LayoutDefaultPageBinding defaultPage,
      RecyclerView recyclerView, StatusBarHeightView statusView, TitleBar titleBar,
      TextView tvContent, ShapeLinearLayout tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.defaultPage = defaultPage;
    this.recyclerView = recyclerView;
  }

  public abstract void setState(@Nullable PageState state);

  public abstract void setCallback(@Nullable BaseFragmentContract callback);

  @NonNull
  public static FragmentToolStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, so the default component is applied in one place.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentToolStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentToolStoryBinding>inflateInternal(inflater, R.layout.fragment_tool_story, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentToolStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentToolStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated root is returned detached and
    // without layout parameters taken from a parent.
    return ViewDataBinding.<FragmentToolStoryBinding>inflateInternal(inflater, R.layout.fragment_tool_story, null, false, component);
  }

  public static FragmentToolStoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentToolStoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves through the mapper by this layout's id, so the view must carry the
    // "layout/fragment_tool_story_0" tag or getDataBinder throws.
    return (FragmentToolStoryBinding)bind(component, view, R.layout.fragment_tool_story);
  }
}
