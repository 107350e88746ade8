/*
 * Concrete binding for the camera/gallery sheet that pushes the title and menu listener onto the
 * toolbar and records pending work as bits in mDirtyFlags. Each setter stores its value, sets its
 * bit under the object lock and requests a rebind. executeBindings later snapshots and clears the
 * bits. It then updates only the toolbar properties whose own bit, or the full-refresh bit 0x8, is
 * set. The constructor maps the view tree into an array and hands the typed views to the parent.
 * It ends with invalidateAll, so the first pass writes everything.
 */
package no.melbetra.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import no.melbetra.app.R;

public class BottomSheetSelectCameraGalleryBindingImpl extends BottomSheetSelectCameraGalleryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views found by id go to the fixed slots 2 to 4. Slots 0 and 1, the root and the toolbar, are
    // not listed here, so they are found by tag, which is why only their tags are reset in the
    // constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.share_header, 2);
    sViewsWithIds.put(R.id.btn_share_catch, 3);
    sViewsWithIds.put(R.id.btn_share_not_now, 4);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public BottomSheetSelectCameraGalleryBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private BottomSheetSelectCameraGalleryBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[3]
        , (com.google.android.material.button.MaterialButton) bindings[4]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.toolbar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, leaving only bit 0x8. Both masks in executeBindings include
        // that bit, so the next pass rewrites both the title and the listener.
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
      setViewModel((no.melbetra.app.ui.community.post.CommunityPostViewModel) variable);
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
  public void setViewModel(@Nullable no.melbetra.app.ui.community.post.CommunityPostViewModel ViewModel) {
    // Only stores the model. It sets no dirty bit and requests no rebind, so assigning it alone
    // changes no view.
    this.mViewModel = ViewModel;
  }

  @Override
  public void setOnMenuClickListener(@Nullable androidx.appcompat.widget.Toolbar.OnMenuItemClickListener OnMenuClickListener) {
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
    synchronized(this) {
      // Copying and zeroing under the same lock the setters use means a change made during this
      // pass sets its bit again for a later pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String title = mTitle;
    androidx.appcompat.widget.Toolbar.OnMenuItemClickListener onMenuClickListener = mOnMenuClickListener;

    // 0xc is listener bit 0x4 plus full-refresh 0x8. Example: after only setTitle the flags are
    // 0x1. Then 0x1 & 0xc is 0, so the listener is left alone, while 0x1 & 0x9 is 1, so the title
    // is written.
    if ((dirtyFlags & 0xcL) != 0) {
      ToolbarDataBindingAdaptersKt.bindMenuItemClickListener(this.toolbar, onMenuClickListener);
    }
    if ((dirtyFlags & 0x9L) != 0) {
      this.toolbar.setTitle(title);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): onMenuClickListener
        flag 3 (0x8L): null
    flag mapping end*/
}
