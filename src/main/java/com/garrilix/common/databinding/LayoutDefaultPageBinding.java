/*
 * Declares the views of the loading and error overlay and its two bindable variables, the page
 * state and the retry callback, and leaves the setters to the generated subclass. The static
 * inflate and bind methods go through DataBindingUtil's default component, and this module's
 * mapper checks the root tag before building the implementation.
 */
package com.garrilix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.R;
import com.garrilix.common.network.BaseFragmentContract;
import com.garrilix.common.network.PageState;

/**
 * Base binding for layout_default_page: the loading and failure states a page shows over its
 * content, with a retry control that calls the callback.
 */
public abstract class LayoutDefaultPageBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView retryText;

  @Bindable
  protected PageState mState;

  @Bindable
  protected BaseFragmentContract mCallback;

  /**
   * Only stores the views the subclass pulled from its bindings array. mState and mCallback are
   * set later through the subclass setters.
   */
  protected LayoutDefaultPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar loadingView, TextView errorText, TextView retryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingView = loadingView;
    this.errorText = errorText;
    this.retryText = retryText;
  }

  public abstract void setState(@Nullable PageState state);

  public abstract void setCallback(@Nullable BaseFragmentContract callback);

  @NonNull
  public static LayoutDefaultPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LayoutDefaultPageBinding>inflateInternal(inflater, R.layout.layout_default_page, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutDefaultPageBinding bind(@NonNull View view) {
    // Casts whatever the binding lookup returns. For a root whose tag does not match this layout,
    // the mapper throws IllegalArgumentException.
    return (LayoutDefaultPageBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_default_page);
  }
}
