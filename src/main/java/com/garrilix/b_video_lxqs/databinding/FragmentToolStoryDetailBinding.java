/*
 * Abstract data binding for the fragment_tool_story_detail layout. It exposes nine views as public
 * fields; two of them are nested bindings, one for the idiom-dictionary layout and one for the
 * shared default page. Like the story list binding, it declares bindable page state and fragment
 * callback variables whose setters a subclass must supply. Its static inflate and bind methods all
 * pass this layout's resource id to ViewDataBinding, using the default component when none is
 * given.
 */
package com.garrilix.b_video_lxqs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.garrilix.b_video_lxqs.R;
import com.garrilix.common.databinding.LayoutDefaultPageBinding;
import com.garrilix.common.network.PageState;
import com.garrilix.common.network.BaseFragmentContract;

public abstract class FragmentToolStoryDetailBinding extends ViewDataBinding {
  @NonNull
  public final ShapeConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout frame;

  /**
   * Binding of the included layout_single_idiom_dictionay layout, held as a child binding rather
   * than as a plain view.
   */
  @NonNull
  public final LayoutSingleIdiomDictionayBinding idiomDictionary;

  /**
   * Same binding type as the default page in the story list binding.
   */
  @NonNull
  public final LayoutDefaultPageBinding defaultPage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ShapeTextView contentText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ShapeTextView actionText;

  /**
   * Holds the last value given to setState; the field is protected so the subclass can read it
   * during binding.
   */
  @Bindable
  protected PageState state;

  @Bindable
  protected BaseFragmentContract callback;

  protected FragmentToolStoryDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeConstraintLayout rootLayout, FrameLayout frame,
      LayoutSingleIdiomDictionayBinding idiomDictionary, LayoutDefaultPageBinding defaultPage,
      ImageView image, NestedScrollView scrollView, ShapeTextView contentText,
      AppCompatTextView titleText, ShapeTextView actionText) {
    // The base constructor receives the observable slot count before any field is set; each view
    // argument is then stored unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.frame = frame;
    this.idiomDictionary = idiomDictionary;
    this.defaultPage = defaultPage;
    this.image = image;
    this.scrollView = scrollView;
    this.contentText = contentText;
    this.titleText = titleText;
    this.actionText = actionText;
  }

  public abstract void setState(@Nullable PageState state);

  public abstract void setCallback(@Nullable BaseFragmentContract callback);

  @NonNull
  public static FragmentToolStoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentToolStoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with the given parent and attach flag, and returns the
    // result typed as this binding.
    return ViewDataBinding.<FragmentToolStoryDetailBinding>inflateInternal(inflater, R.layout.fragment_tool_story_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentToolStoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentToolStoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root is returned unattached and without
    // layout parameters from a parent.
    return ViewDataBinding.<FragmentToolStoryDetailBinding>inflateInternal(inflater, R.layout.fragment_tool_story_detail, null, false, component);
  }

  public static FragmentToolStoryDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentToolStoryDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must carry the "layout/fragment_tool_story_detail_0" tag, because the mapper's case
    // 2 throws IllegalArgumentException on any other tag.
    return (FragmentToolStoryDetailBinding)bind(component, view, R.layout.fragment_tool_story_detail);
  }
}
