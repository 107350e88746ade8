/*
 * Finds the views of the layers layout and applies one fixed item decoration to both recycler
 * lists. The constructor maps the view tree into a five-slot array, passes the slots to the
 * parent's fields, then calls invalidateAll so that the first executeBindings run decorates the
 * lists. A single dirty bit, guarded by this object's lock, records whether that run is still
 * pending. Nothing observable is tracked, so the decoration is applied once per invalidation.
 */
package no.melbetra.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import no.melbetra.app.R;

public class MapSettingsLayersFragmentBindingImpl extends MapSettingsLayersFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps the header view ids to slots 3 and 4 of the bindings array; slot 0 is the root and slots
   * 1 and 2 are the recycler lists.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_background_map, 3);
    sViewsWithIds.put(R.id.header_layer_map, 4);
  }

  // views
  @NonNull
  private final NestedScrollView mboundView0;

  /**
   * Starts with every bit set, so the binding counts as pending even before invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  public MapSettingsLayersFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private MapSettingsLayersFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of zero means this layout observes nothing.
    super(bindingComponent, root, 0
        , (MaterialTextView) bindings[3]
        , (MaterialTextView) bindings[4]
        , (RecyclerView) bindings[1]
        , (RecyclerView) bindings[2]
        );
    this.mboundView0 = (NestedScrollView) bindings[0];
    // Clears the tags on the root and on the two lists, which are the views that carry bindings,
    // and leaves the headers found by id untouched.
    this.mboundView0.setTag(null);
    this.recyclerViewMapBackground.setTag(null);
    this.recyclerViewMapLayer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag, and executeBindings consumes it.
        mDirtyFlags = 1L;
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
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing the flags under the lock means a rebind requested during this run
      // sets fresh bits instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Runs only after an invalidation, and both lists receive the same value, 8.
    if ((dirtyFlags & 0x1L) != 0) {
      RecyclerViewBindingAdapters.setSpaceDpItemDecoration(this.recyclerViewMapBackground, 8);
      RecyclerViewBindingAdapters.setSpaceDpItemDecoration(this.recyclerViewMapLayer, 8);
    }
  }
}
