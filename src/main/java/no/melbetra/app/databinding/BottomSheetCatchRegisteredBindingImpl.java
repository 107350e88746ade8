/*
 * Concrete binding for the catch registered sheet that keeps the toolbar title and menu listener
 * in step with their bound values. The share header and both buttons are found by resource id
 * through sViewsWithIds because no expressions act on them, while the toolbar is found through its
 * binding tag. Setters mark bits in mDirtyFlags and request a rebind. executeBindings takes and
 * clears the bits and updates the toolbar only where a matching bit is set: 0x1 for the title, 0x4
 * for the listener and 0x8 for a full refresh.
 */
package no.melbetra.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import no.melbetra.app.R;
import no.melbetra.app.ui.community.post.CommunityPostViewModel;

public class BottomSheetCatchRegisteredBindingImpl extends BottomSheetCatchRegisteredBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view reached only by id to its slot in the bindings array, so mapBindings places
    // the header at 2 and the buttons at 3 and 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.share_header, 2);
    sViewsWithIds.put(R.id.btn_share_catch, 3);
    sViewsWithIds.put(R.id.btn_share_not_now, 4);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public BottomSheetCatchRegisteredBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: 0 is the root ConstraintLayout, 1 the toolbar, and 2 to 4 the views mapped by
    // id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private BottomSheetCatchRegisteredBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[3]
        , (com.google.android.material.button.MaterialButton) bindings[4]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Only the root and the toolbar carry binding tags to clear; the views mapped by id were
    // located without one.
    this.toolbar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is part of both masks in executeBindings, 0x9 and 0xc, so a full refresh reapplies
        // both the title and the listener.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (36 == variableId) {
      setTitle((String) variable);
    }
    else if (39 == variableId) {
      setViewModel((CommunityPostViewModel) variable);
    }
    else if (23 == variableId) {
      setOnMenuClickListener((Toolbar.OnMenuItemClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setTitle(@Nullable String Title) {
    this.mTitle = Title;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(36);
    super.requestRebind();
  }
  public void setViewModel(@Nullable CommunityPostViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }
  public void setOnMenuClickListener(@Nullable Toolbar.OnMenuItemClickListener OnMenuClickListener) {
    this.mOnMenuClickListener = OnMenuClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(23);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and zeroing the flags under the lock keeps any change made during this pass for the
    // next rebind.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String title = mTitle;
    androidx.appcompat.widget.Toolbar.OnMenuItemClickListener onMenuClickListener = mOnMenuClickListener;
    // Example: setOnMenuClickListener alone leaves dirtyFlags at 0x4, so 0x4 & 0x9 is 0 and the
    // title is left alone, while 0x4 & 0xc is nonzero and the listener is rebound.
    if ((dirtyFlags & 0x9L) != 0) {

      this.toolbar.setTitle(title);
    }
    if ((dirtyFlags & 0xcL) != 0) {

      ToolbarDataBindingAdaptersKt.bindMenuItemClickListener(this.toolbar, (androidx.appcompat.widget.Toolbar.OnMenuItemClickListener) onMenuClickListener);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
