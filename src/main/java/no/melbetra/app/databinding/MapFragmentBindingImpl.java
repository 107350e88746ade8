/*
 * Concrete map_fragment binding that maps the FrameLayout root and five id-bearing views into the
 * typed fields and does no view updates of its own. With no variables and no observed fields, its
 * dirty state is one bit. invalidateAll sets it at construction, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package no.melbetra.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import no.melbetra.app.R;

public class MapFragmentBindingImpl extends MapFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each listed id maps to a slot in the bindings array; slot 0 is left for the root
    // FrameLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mapview, 1);
    sViewsWithIds.put(R.id.searchCardView, 2);
    sViewsWithIds.put(R.id.name_text_input, 3);
    sViewsWithIds.put(R.id.autocomplete_places, 4);
    sViewsWithIds.put(R.id.btn_map_settings, 5);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public MapFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: the root plus the five id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private MapFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields, since nothing is observed; the casts take the slots fixed by the id map,
    // for example slot 1 for the map view.
    super(bindingComponent, root, 0
      , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[4]
      , (com.google.android.material.button.MaterialButton) bindings[5]
      , (com.mapbox.maps.MapView) bindings[1]
      , (com.google.android.material.textfield.TextInputLayout) bindings[3]
      , (com.google.android.material.card.MaterialCardView) bindings[2]
      );
    // The root's tag is cleared once mapping has used it.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit this class uses; any non-zero value counts as pending.
        mDirtyFlags = 0x1L;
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
    // There are no variables, so nothing is stored; true is returned for any id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, no change here ever requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the bit is the whole pass, leaving hasPendingBindings false until the next
    // invalidateAll.
    synchronized(this) {
        mDirtyFlags = 0x0L;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
