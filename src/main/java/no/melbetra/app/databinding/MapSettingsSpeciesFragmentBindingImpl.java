/*
 * Binds the species settings layout to a MapFilterViewModel: the switch mirrors the model's
 * allChecked observable, and both recycler lists receive a divider decoration. Three dirty bits
 * drive executeBindings: 0x1 when allChecked fires, 0x2 when setViewModel replaces the model, and
 * 0x4 from invalidateAll. Any of these bits causes allChecked to be re-read and re-registered as
 * local field 0, so listening follows whichever observable the current model holds. Only 0x4
 * reapplies the decorations. The constructor ends with invalidateAll, which schedules the first
 * full pass.
 */
package no.melbetra.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

import no.melbetra.app.R;
import no.melbetra.app.ui.map.filter.MapFilterViewModel;

public class MapSettingsSpeciesFragmentBindingImpl extends MapSettingsSpeciesFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Header ids map to slots 4 and 5. Slot 0 is the root, slot 1 the popular list, slot 2 the
   * switch and slot 3 the all-species list.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_species_popular, 4);
    sViewsWithIds.put(R.id.header_species_all, 5);
  }

  // views
  @NonNull
  private final NestedScrollView mboundView0;

  /**
   * Every bit is set at the start, so the binding counts as pending before the constructor's
   * invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public MapSettingsSpeciesFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private MapSettingsSpeciesFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field, the allChecked observable watched in slot 0.
    super(bindingComponent, root, 1
        , (MaterialTextView) bindings[5]
        , (MaterialTextView) bindings[4]
        , (RecyclerView) bindings[3]
        , (RecyclerView) bindings[1]
        , (MaterialSwitch) bindings[2]
        );
    this.mboundView0 = (NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.recyclerViewAllSpecies.setTag(null);
    this.recyclerViewSpeciesPopular.setTag(null);
    this.switchSpeciesAll.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only 0x4, but the switch is still refreshed because executeBindings tests it
        // against the 0x7 mask, which includes this bit.
        mDirtyFlags = 4L;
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
    // Variable id 39 is the only id accepted; for any other id the method returns false to report
    // that nothing was set.
    if (39 == variableId) {
      setViewModel((MapFilterViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MapFilterViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 makes the next pass re-read allChecked from the new model, which may be null.
      mDirtyFlags |= 0x2L;
    }
    // Notifies listeners of property 39 before scheduling the rebind.
    notifyPropertyChanged(39);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only registered field, so every other slot falls through to false.
        return onChangeViewModelAllChecked((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelAllChecked(ObservableBoolean ViewModelAllChecked,
      int fieldId) {
    // Field id 0 stands for a change of the whole observable value; returning true lets the base
    // class request a rebind.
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
    long dirtyFlags = 0;
    synchronized(this) {
      // Swapping the flags under the lock keeps any bits set during this pass for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean viewModelAllCheckedGet = false;
    MapFilterViewModel viewModel = mViewModel;
    ObservableBoolean viewModelAllChecked = null;

    if ((dirtyFlags & 0x7L) != 0) {

        if (viewModel != null) {
          // read viewModel.allChecked
          viewModelAllChecked = viewModel.getAllChecked();
        }
        // Registering null drops any earlier listener, so a model that was replaced or cleared
        // stops driving the switch.
        updateRegistration(0, viewModelAllChecked);

        // With no model or no observable, the switch falls back to unchecked.
        if (viewModelAllChecked != null) {
          // read viewModel.allChecked.get()
          viewModelAllCheckedGet = viewModelAllChecked.get();
        }
    }
    // Example: after setViewModel alone the flags are 0x2. Since 0x2 & 0x7 is non-zero the switch
    // updates, but 0x2 & 0x4 is zero, so the dividers are not added again.
    if ((dirtyFlags & 0x4L) != 0) {
      RecyclerViewBindingAdapters.setDividerItemDecoration(this.recyclerViewAllSpecies, 1);
      RecyclerViewBindingAdapters.setDividerItemDecoration(this.recyclerViewSpeciesPopular, 1);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.switchSpeciesAll, viewModelAllCheckedGet);
    }
  }
}
