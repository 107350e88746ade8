/*
 * Concrete binding for the species picker sheet that keeps the toolbar title, the toolbar menu
 * listener and the list's item spacing in step with its bindable values. Setters mark bits in
 * mDirtyFlags and request a rebind. executeBindings snapshots and clears those bits, then runs
 * only the steps their masks select. Bit 0x4 is set only by invalidateAll, which the constructor
 * calls. So the spacing step runs on a full refresh and not on later setter calls.
 */
package no.melbetra.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class BottomSheetSpeciePickerBindingImpl extends BottomSheetSpeciePickerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // With no id map, mapBindings fills all three slots from tags: slot 0 is the root, 1 the
    // toolbar and 2 the list. That is why the constructor resets the tags on all three.
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public BottomSheetSpeciePickerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private BottomSheetSpeciePickerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.recyclerView.setTag(null);
    this.toolbar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, leaving just bit 0x4. Every mask in executeBindings (0x4, 0x5,
        // 0x6) includes that bit, so all three steps run on the next pass.
        mDirtyFlags = 0x4L;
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
    else if (23 == variableId) {
      setOnMenuClickListener((androidx.appcompat.widget.Toolbar.OnMenuItemClickListener) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setTitle(@Nullable String Title) {
    this.mTitle = Title;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(36);
    super.requestRebind();
  }

  @Override
  public void setOnMenuClickListener(@Nullable androidx.appcompat.widget.Toolbar.OnMenuItemClickListener OnMenuClickListener) {
    this.mOnMenuClickListener = OnMenuClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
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
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Zeroed inside the same lock the setters use, so a setter that runs mid-pass sets its bit
      // again for the next pass.
      mDirtyFlags = 0;
    }
    java.lang.String title = mTitle;
    androidx.appcompat.widget.Toolbar.OnMenuItemClickListener onMenuClickListener = mOnMenuClickListener;

    if ((dirtyFlags & 0x4L) != 0) {
      // Runs only when bit 0x4 is set, that is, after invalidateAll. A title or listener change
      // alone never reaches this step.
      RecyclerViewBindingAdapters.setSpaceDpItemDecoration(this.recyclerView, (int) 16);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      this.toolbar.setTitle(title);
    }
    // Example: after only setOnMenuClickListener the flags are 0x2. Then 0x2 & 0x5 is 0, so the
    // title is skipped, and 0x2 & 0x6 is 2, so the listener is rebound.
    if ((dirtyFlags & 0x6L) != 0) {
      ToolbarDataBindingAdaptersKt.bindMenuItemClickListener(this.toolbar, onMenuClickListener);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): onMenuClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
