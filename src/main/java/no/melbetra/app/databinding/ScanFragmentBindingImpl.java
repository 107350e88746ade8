/*
 * Wires scan_fragment as a container for the included ar_overlay binding: the root RelativeLayout
 * sits in slot 0 and the include's binding in slot 1. The layout has no expressions of its own.
 * Invalidation, pending checks, lifecycle owner and execution are each forwarded to the overlay
 * binding, so its bindings stay in step with the parent's.
 */
package no.melbetra.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import no.melbetra.app.R;

public class ScanFragmentBindingImpl extends ScanFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The table is sized for 2 slots; setIncludes(0, ...) records that the view in slot 0 contains
    // the ar_overlay include, bound into slot 1 using R.layout.ar_overlay.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0, 
        new String[] {"ar_overlay"},
        new int[] {1},
        new int[] {R.layout.ar_overlay});
    sViewsWithIds = null;
  }
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public ScanFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 2 is the size of the bindings array: the root view and the overlay binding.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ScanFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (no.melbetra.app.databinding.ArOverlayBinding) bindings[1]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Linking the overlay as a contained binding ties its rebinding to this parent binding.
    setContainedBinding(this.previewOverlay);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-invalidation bit; the child is then invalidated as well, so the next
        // pass redoes both levels.
        mDirtyFlags = 0x2L;
    }
    previewOverlay.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the child counts as pending for the parent even when the parent's own flags
    // are clear.
    if (previewOverlay.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarding the owner keeps any lifecycle-aware observation in the overlay tied to the same
    // owner as the parent.
    previewOverlay.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangePreviewOverlay((no.melbetra.app.databinding.ArOverlayBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangePreviewOverlay(no.melbetra.app.databinding.ArOverlayBinding PreviewOverlay, int fieldId) {
    // A change reported by the child with field id 0 sets bit 0x1; other ids are ignored.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The parent has nothing of its own to apply, so it clears its flags and only runs the child's
    // pending bindings.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(previewOverlay);
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): previewOverlay
      flag 1 (0x2L): null
    flag mapping end*/
}
