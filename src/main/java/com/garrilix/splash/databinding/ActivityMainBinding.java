/*
 * Declares activity_main's public view fields and its view-model variable; ActivityMainBindingImpl
 * fills them in. inflate builds the layout unattached through DataBindingUtil's default component.
 * BaseDbActivity.inflateBinding can reach inflate by name when a subclass's layoutId() returns 0
 * and its DB is this class.
 */
package com.garrilix.splash.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.garrilix.splash.R;
import com.garrilix.splash.viewmodel.MainViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Base binding for activity_main: the page pager and the bottom bar, with the main view model
 * as its variable.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * The views arrive bar first, then pager; the subclass passes them in that order.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNavigation, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigation = bottomNavigation;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and attach is false, so the caller places binding.getRoot() itself, as
    // inflateBinding does with setContentView.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, DataBindingUtil.getDefaultComponent());
  }
}
