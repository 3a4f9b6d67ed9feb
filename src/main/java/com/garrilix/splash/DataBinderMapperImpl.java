/*
 * The splash module's two layout ids are mapped to their binding classes. getDataBinder looks the
 * layout up in layoutIds, confirms that the root view's tag is the one expected for that layout,
 * and builds the matching Impl; a wrong tag throws. getLayoutId goes the other way, from a tag
 * back to a layout id.
 */
package com.garrilix.splash;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.splash.databinding.ActivityMainBindingImpl;
import com.garrilix.splash.databinding.ActivityToolMainBindingImpl;

/** Resolves the splash module's layouts to their binding classes. */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each layout id to a local index starting at 1; get returns 0 for an unknown id, which the
   * check below filters out.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(R.layout.activity_tool_main, 1);
    layoutIds.put(R.layout.activity_main, 2);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      // The inflated root carries a tag naming its layout, so a view from other XML is rejected
      // rather than bound.
      final Object tag = view.getTag();
      switch (localizedLayoutId) {
        case 1:
          if ("layout/activity_tool_main_0".equals(tag)) {
            return new ActivityToolMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tool_main is invalid. Received: " + tag);
        case 2:
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
    }
    // Returns null for any layout this mapper does not list.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root layouts are not mapped here, so this always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/activity_tool_main_0".equals(tag)) return R.layout.activity_tool_main;
    // Returns 0 for any tag other than the two listed.
    return "layout/activity_main_0".equals(tag) ? R.layout.activity_main : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No BR ids are named here, so this always returns null.
    return null;
  }
}
