/*
 * Concrete binding for the catch picker sheet that pushes the title and menu listener into the
 * toolbar and sets item spacing on the list. Each setter stores its value, ORs a bit into
 * mDirtyFlags under the object lock and asks for a rebind. executeBindings later takes and clears
 * those bits and touches only the views whose inputs changed. Bit 0x1 marks the title, 0x2 the
 * listener and 0x4 a full refresh from invalidateAll.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public class BottomSheetCatchPickerBindingImpl extends BottomSheetCatchPickerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * No view needs an id lookup here, so both tables stay null and every mapped view is found
   * through its binding tag.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public BottomSheetCatchPickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: index 0 is the ConstraintLayout root, 1 the toolbar and 2 the RecyclerView,
    // matching the casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private BottomSheetCatchPickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[2]
        , (MaterialToolbar) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Binding tags are cleared once the views are captured, since they were needed only for the
    // lookup.
    this.mboundView0.setTag(null);
    this.recyclerView.setTag(null);
    this.toolbar.setTag(null);
    setRootTag(root);
    // Starts with a full refresh pending so the first pass applies the title, the listener and the
    // list spacing.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment rather than OR, because every check in executeBindings includes 0x4; for
        // example 0x4 & 0x5 is nonzero, so the title is refreshed.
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

  /**
   * Returns false for an unknown id so the caller can tell the variable does not belong to this
   * layout; a value of the wrong type for a known id throws ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (36 == variableId) {
      setTitle((String) variable);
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
  public void setOnMenuClickListener(@Nullable Toolbar.OnMenuItemClickListener OnMenuClickListener) {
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
    // Copying and zeroing the flags in one locked step means a setter running during this pass
    // sets fresh bits and requests another rebind instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String title = mTitle;
    androidx.appcompat.widget.Toolbar.OnMenuItemClickListener onMenuClickListener = mOnMenuClickListener;
    // Example: after setTitle alone dirtyFlags is 0x1, so 0x1 & 0x5 passes here while 0x1 & 0x6
    // and 0x1 & 0x4 skip the other two blocks.
    if ((dirtyFlags & 0x5L) != 0) {

      this.toolbar.setTitle(title);
    }
    if ((dirtyFlags & 0x6L) != 0) {

      ToolbarDataBindingAdaptersKt.bindMenuItemClickListener(this.toolbar, (androidx.appcompat.widget.Toolbar.OnMenuItemClickListener) onMenuClickListener);
    }
    // Spacing does not depend on any variable, so it is applied only on a full refresh from
    // invalidateAll.
    if ((dirtyFlags & 0x4L) != 0) {

      RecyclerViewBindingAdapters.setSpaceDpItemDecoration(this.recyclerView, 16);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
