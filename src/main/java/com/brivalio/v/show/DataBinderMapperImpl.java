/*
 * Maps this module's three layout resource ids to their binding classes. A static table turns each
 * layout id into a local index from 1 to 3. getDataBinder looks that index up, checks the root
 * view's tag against the tag string for that layout, and only then builds the matching binding.
 * getLayoutId does the reverse lookup, from tag string to layout id. Multi-root layouts and BR id
 * names get null here.
 */
package com.brivalio.v.show;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.databinding.FragmentGoldCoinBindingImpl;
import com.brivalio.v.show.databinding.FragmentNineLotteryBindingImpl;
import com.brivalio.v.show.databinding.FragmentRedPaperBindingImpl;

/** Resolves the b_video_show module's layouts to their binding classes. */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Holds one entry per bound layout. SparseIntArray.get returns 0 for an id it does not hold, and
   * the > 0 test below reads 0 as "not this module's layout".
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(R.layout.fragment_gold_coin, 1);
    layoutIds.put(R.layout.fragment_red_paper, 2);
    layoutIds.put(R.layout.fragment_nine_lottery, 3);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id from another module gives 0, so the method falls through to null and leaves that
    // layout to the other mappers.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      switch (localizedLayoutId) {
        case 1:
          // A known layout whose root carries the wrong tag fails at once instead of binding the
          // wrong view tree; a view with no tag reports "Received: null".
          if ("layout/fragment_gold_coin_0".equals(tag)) {
            return new FragmentGoldCoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gold_coin is invalid. Received: " + tag);
        case 2:
          if ("layout/fragment_red_paper_0".equals(tag)) {
            return new FragmentRedPaperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_red_paper is invalid. Received: " + tag);
        case 3:
          if ("layout/fragment_nine_lottery_0".equals(tag)) {
            return new FragmentNineLotteryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nine_lottery is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/fragment_gold_coin_0".equals(tag)) return R.layout.fragment_gold_coin;
    if ("layout/fragment_red_paper_0".equals(tag)) return R.layout.fragment_red_paper;
    if ("layout/fragment_nine_lottery_0".equals(tag)) return R.layout.fragment_nine_lottery;
    // 0 for any tag not listed above, matching the 0 that the table lookup gives for unknown
    // layouts.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
