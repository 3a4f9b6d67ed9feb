/*
 * Lets the data binding library create bindings for this module's layouts, either from an inflated
 * view or from a tag. Only layout_default_page is known here; any other layout id or tag yields
 * null or 0.
 */
package com.garrilix.common;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.databinding.LayoutDefaultPageBindingImpl;

/** Resolves the common module's layouts to their binding classes. */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.layout_default_page) {
      // The root's tag must be the one the layout compiler wrote. A view carrying any other tag is
      // refused with an exception instead of being bound to views that may not match.
      if ("layout/layout_default_page_0".equals(view.getTag())) {
        return new LayoutDefaultPageBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for layout_default_page is invalid. Received: " + view.getTag());
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/layout_default_page_0".equals(tag) ? R.layout.layout_default_page : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
