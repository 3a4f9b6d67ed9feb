package com.brivalio.v.show;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.databinding.FragmentNineLotteryBindingImpl;

/** Resolves the b_video_show module's layouts to their binding classes. */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.fragment_nine_lottery) {
      final Object tag = view.getTag();
      if ("layout/fragment_nine_lottery_0".equals(tag)) {
        return new FragmentNineLotteryBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_nine_lottery is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/fragment_nine_lottery_0".equals(tag) ? R.layout.fragment_nine_lottery : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
