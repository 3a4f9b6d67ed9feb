/*
 * Abstract binding for the nine-grid lottery layout, with no bindable variables. It only exposes
 * seven views as public final fields: the root and six views found by id. The constructor takes
 * them in alphabetical parameter order, which differs from the slot order used by the subclass, so
 * each argument must line up by name.
 */
package com.brivalio.v.show.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding for fragment_nine_lottery: the prize grid, the start control with its pointer, the
 * auto-draw countdown, the close control and the ad slot, in a full-screen root.
 */
public abstract class FragmentNineLotteryBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView countDownTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView startButton;

  /**
   * Typed as a plain View, so callers that need a specific widget type have to cast it.
   */
  @NonNull
  public final View lavShouzhi;

  @NonNull
  public final View closeButton;

  @NonNull
  public final FrameLayout bottomAdLayout;

  protected FragmentNineLotteryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bottomAdLayout, View closeButton, TextView countDownTv, View lavShouzhi,
      RecyclerView recyclerView, FrameLayout rootLayout, ImageView startButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomAdLayout = bottomAdLayout;
    this.closeButton = closeButton;
    this.countDownTv = countDownTv;
    this.lavShouzhi = lavShouzhi;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.startButton = startButton;
  }
}
