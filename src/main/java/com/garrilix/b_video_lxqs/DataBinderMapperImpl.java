/*
 * Resolves the nine layouts of this module to their binding classes and translates between layout
 * tags, layout resource ids and bindable property names. A layout resource id is first turned into
 * a local index from 1 to 9 through layoutIds. That index picks which binding class to construct,
 * once the root view's tag has matched the expected "layout/<name>_0" string. getLayoutId goes the
 * other way, from such a tag string to the resource id, and convertBrIdToString turns a numeric
 * property id into its name. collectDependencies gives the data binding runtime the mappers of
 * five other packages, so their layouts and ids are resolved as well.
 */
package com.garrilix.b_video_lxqs;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.b_video_lxqs.databinding.FragmentToolStoryBindingImpl;
import com.garrilix.b_video_lxqs.databinding.FragmentToolStoryDetailBindingImpl;
import com.garrilix.b_video_lxqs.databinding.FragmentToolUsersBindingImpl;
import com.garrilix.b_video_lxqs.databinding.ItemToolStoryIdiomBindingImpl;
import com.garrilix.b_video_lxqs.databinding.ItemUserBindingImpl;
import com.garrilix.b_video_lxqs.databinding.LayoutSingleIdiomDictionayBindingImpl;
import com.garrilix.b_video_lxqs.databinding.ToolFragmentJokeBindingImpl;
import com.garrilix.b_video_lxqs.databinding.ToolFragmentSettingBindingImpl;
import com.garrilix.b_video_lxqs.databinding.ToolFragmentZodiacsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each layout resource id to the local index used by the switch in getDataBinder.
   * SparseIntArray.get returns 0 for ids not listed, which is why 0 is never used as an index.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(9);

  static {
    layoutIds.put(R.layout.fragment_tool_story, 1);
    layoutIds.put(R.layout.fragment_tool_story_detail, 2);
    layoutIds.put(R.layout.fragment_tool_users, 3);
    layoutIds.put(R.layout.item_tool_story_idiom, 4);
    layoutIds.put(R.layout.item_user, 5);
    layoutIds.put(R.layout.layout_single_idiom_dictionay, 6);
    layoutIds.put(R.layout.tool_fragment_joke, 7);
    layoutIds.put(R.layout.tool_fragment_setting, 8);
    layoutIds.put(R.layout.tool_fragment_zodiacs, 9);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of five matches the five mappers added below; each one covers the layouts and
    // property ids of its own package.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.example.library_mvvm.DataBinderMapperImpl());
    result.add(new com.garrilix.common.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id from another package is absent from layoutIds and yields 0, so control skips the
    // switch and reaches the final return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag identifies which layout variant was inflated. Without one there is
      // nothing to check, so binding fails with a RuntimeException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case 1: {
          if ("layout/fragment_tool_story_0".equals(tag)) {
            return new FragmentToolStoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tool_story is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/fragment_tool_story_detail_0".equals(tag)) {
            return new FragmentToolStoryDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tool_story_detail is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/fragment_tool_users_0".equals(tag)) {
            return new FragmentToolUsersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tool_users is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/item_tool_story_idiom_0".equals(tag)) {
            return new ItemToolStoryIdiomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tool_story_idiom is invalid. Received: " + tag);
        }
        case 5: {
          // Only the exact "_0" variant is accepted. For example, an item_user view tagged
          // "layout/item_user_1" reaches case 5, fails equals and throws IllegalArgumentException
          // naming the received tag.
          if ("layout/item_user_0".equals(tag)) {
            return new ItemUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user is invalid. Received: " + tag);
        }
        case 6: {
          if ("layout/layout_single_idiom_dictionay_0".equals(tag)) {
            return new LayoutSingleIdiomDictionayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_single_idiom_dictionay is invalid. Received: " + tag);
        }
        case 7: {
          if ("layout/tool_fragment_joke_0".equals(tag)) {
            return new ToolFragmentJokeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment_joke is invalid. Received: " + tag);
        }
        case 8: {
          if ("layout/tool_fragment_setting_0".equals(tag)) {
            return new ToolFragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment_setting is invalid. Received: " + tag);
        }
        case 9: {
          if ("layout/tool_fragment_zodiacs_0".equals(tag)) {
            return new ToolFragmentZodiacsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment_zodiacs is invalid. Received: " + tag);
        }
      }
    }
    // A null result tells the caller that this mapper has no binding for the given layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For a known layout the method still ends at null,
      // because no layout here is bound through this multi-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same "no layout" value that an unknown tag produces.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the looked-up resource id. For example, "layout/item_user_0" gives
    // R.layout.item_user, while any string not in the table gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for missing keys, so ids outside 0 to 11 return null. For
    // example, 8 gives "item".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Table from property id to name for this mapper; index 0 holds the catch-all "_all" entry.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "callback");
      sKeys.put(2, "click");
      sKeys.put(3, "controller");
      sKeys.put(4, "errorDes");
      sKeys.put(5, "errorDescription");
      sKeys.put(6, "headUrl");
      sKeys.put(7, "isTransparent");
      sKeys.put(8, "item");
      sKeys.put(9, "mIsTransparent");
      sKeys.put(10, "resource");
      sKeys.put(11, "vm");
    }
  }

  /**
   * Inverse of the tag check in getDataBinder: the same nine tag strings, each mapped to its
   * layout resource id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/fragment_tool_story_0", com.garrilix.b_video_lxqs.R.layout.fragment_tool_story);
      sKeys.put("layout/fragment_tool_story_detail_0", com.garrilix.b_video_lxqs.R.layout.fragment_tool_story_detail);
      sKeys.put("layout/fragment_tool_users_0", com.garrilix.b_video_lxqs.R.layout.fragment_tool_users);
      sKeys.put("layout/item_tool_story_idiom_0", com.garrilix.b_video_lxqs.R.layout.item_tool_story_idiom);
      sKeys.put("layout/item_user_0", com.garrilix.b_video_lxqs.R.layout.item_user);
      sKeys.put("layout/layout_single_idiom_dictionay_0", com.garrilix.b_video_lxqs.R.layout.layout_single_idiom_dictionay);
      sKeys.put("layout/tool_fragment_joke_0", com.garrilix.b_video_lxqs.R.layout.tool_fragment_joke);
      sKeys.put("layout/tool_fragment_setting_0", com.garrilix.b_video_lxqs.R.layout.tool_fragment_setting);
      sKeys.put("layout/tool_fragment_zodiacs_0", com.garrilix.b_video_lxqs.R.layout.tool_fragment_zodiacs);
    }
  }
}
