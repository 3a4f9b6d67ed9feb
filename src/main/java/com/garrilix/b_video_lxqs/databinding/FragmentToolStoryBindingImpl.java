/*
 * Concrete binding for fragment_tool_story that maps the inflated view tree into an eight-slot
 * array and keeps its own dirty bits. It forwards its state and callback variables into the
 * included default-page binding. Each setter records its value, sets a dirty bit and requests a
 * rebind. executeBindings later takes and clears the bits under the object's lock, pushes only the
 * changed values down, and then runs the child's pending bindings. Invalidation, pending-binding
 * checks and the lifecycle owner are also passed on to the child, so the pair behaves as one
 * binding.
 */
package com.garrilix.b_video_lxqs.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garrilix.b_video_lxqs.BindingIds;
import com.garrilix.b_video_lxqs.R;

public class FragmentToolStoryBindingImpl extends FragmentToolStoryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Eight slots cover indices 0 to 7. The include declared on the view in slot 1 is the
    // layout_default_page binding, which is placed in slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(1, 
            new String[] {"layout_default_page"},
            new int[] {2},
            new int[] {com.garrilix.common.R.layout.layout_default_page});
    // Views with ids take slots 3 to 7. For example, the view with id rv_list lands in slot 7 and
    // becomes recyclerView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 3);
    sViewsWithIds.put(R.id.status_view, 4);
    sViewsWithIds.put(R.id.titleBar, 5);
    sViewsWithIds.put(R.id.tv_content, 6);
    sViewsWithIds.put(R.id.rv_list, 7);
  }
  // views
  @NonNull
  private final com.hjq.shape.layout.ShapeConstraintLayout mboundView1;

  public FragmentToolStoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root once and fills the array that the private constructor casts into
    // typed fields.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentToolStoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves slot 0 for the contained default-page binding, whose
    // changes arrive in onFieldChange case 0.
    super(bindingComponent, root, 1
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (com.garrilix.common.databinding.LayoutDefaultPageBinding) bindings[2]
      , (androidx.recyclerview.widget.RecyclerView) bindings[7]
      , (com.garrilix.common.widget.StatusBarHeightView) bindings[4]
      , (com.hjq.bar.TitleBar) bindings[5]
      , (android.widget.TextView) bindings[6]
      , (com.hjq.shape.layout.ShapeLinearLayout) bindings[3]
      );
    // Clearing the tags after mapping removes the temporary layout tags from the bound views.
    // setRootTag then ties this binding to root, and invalidateAll schedules the first full bind.
    this.constraintLayout.setTag(null);
    setContainedBinding(this.defaultPage);
    this.mboundView1 = (com.hjq.shape.layout.ShapeConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is an assignment, not an OR: bit 3 alone means "everything", because
        // executeBindings tests it in both masks, 0xa and 0xc.
        mDirtyFlags = 0x8L;
    }
    defaultPage.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // A pending bind in the included page also counts, so a caller checking for pending work sees
    // the child's work too.
    if (defaultPage.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BindingIds.callbackId == variableId) {
      setCallback((com.garrilix.common.network.BaseFragmentContract) variable);
    }
    else if (BindingIds.stateId == variableId) {
      setState((com.garrilix.common.network.PageState) variable);
    }
    else {
      // Unknown ids return false. For example, BindingIds.itemId is not a variable of this layout
      // and leaves both fields untouched.
      variableSet = false;
    }
    return variableSet;
  }

    @Override
    public void setState(@Nullable com.garrilix.common.network.PageState State) {
        this.state = State;
        synchronized(this) {
            // Bit 0x4 marks state; executeBindings forwards the value when bit 2 or the
            // invalidate-all bit 3 is set.
            mDirtyFlags |= 0x4L;
        }
        // Observers of this binding learn of the change here, before the requested rebind runs.
        notifyPropertyChanged(BindingIds.stateId);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.garrilix.common.network.BaseFragmentContract Callback) {
        this.callback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.callbackId);
        super.requestRebind();
    }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passing the owner down lets the included page observe lifecycle-aware data with the same
    // owner.
    defaultPage.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeDefaultPage((com.garrilix.common.databinding.LayoutDefaultPageBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeDefaultPage(com.garrilix.common.databinding.LayoutDefaultPageBinding DefaultPage, int fieldId) {
    // Only an all-properties change from the child sets bit 0. Any other field id returns false
    // and leaves this binding clean.
    if (fieldId == BindingIds.allId) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Because the flags are copied and cleared under the lock, a setter that races with this
      // pass sets fresh bits for the next rebind instead of having them wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.garrilix.common.network.BaseFragmentContract callback = this.callback;
    com.garrilix.common.network.PageState state = this.state;

    // 0xa is callback (0x2) or invalidate-all (0x8). For example, right after invalidateAll the
    // flags are 0x8, so both this branch and the state branch run.
    if ((dirtyFlags & 0xaL) != 0) {
        this.defaultPage.setCallback(callback);
    }
    if ((dirtyFlags & 0xcL) != 0) {
        this.defaultPage.setState(state);
    }
    // Runs the child's own pending work even when neither branch above fired, for example after a
    // bit-0 change coming from the child.
    executeBindingsOn(defaultPage);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): defaultPage
        flag 1 (0x2L): callback
        flag 2 (0x4L): state
        flag 3 (0x8L):  null
      flag mapping end*/
}
