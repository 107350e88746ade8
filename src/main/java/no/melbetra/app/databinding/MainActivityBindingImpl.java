/*
 * Concrete main_activity binding whose only view logic is the visibility of the maintenance
 * layout. It observes two StateFlows: the user state of the profile model in slot 0 and the
 * settings state of the view model in slot 1. Any change to either flow, or any model swap, sets a
 * bit in mDirtyFlags and leads to a pass of executeBindings. That pass shows the maintenance view
 * only when the settings data reports inService and the current user is not GOD; in every other
 * case it is GONE. Bits 0x1 to 0x10 are inputs (user state, settings state, viewModel,
 * profileViewModel, full invalidate), and higher bits are set locally during a pass.
 */
package no.melbetra.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import kotlinx.coroutines.flow.StateFlow;

import no.melbetra.app.MainViewModel;
import no.melbetra.app.R;
import no.melbetra.app.data.DataResponseState;
import no.melbetra.app.data.models.User;
import no.melbetra.app.firestore.datasource.SettingsDataSource;
import no.melbetra.app.ui.profile.ProfileViewModel;

public class MainActivityBindingImpl extends MainActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids to slots in the bindings array; slot 0 is the root and slot 1 the maintenance
    // layout, which is not listed here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.nav_host_fragment_container, 2);
    sViewsWithIds.put(R.id.bottom_navigation, 3);
    sViewsWithIds.put(R.id.animation_view, 4);
    sViewsWithIds.put(R.id.text, 5);
    sViewsWithIds.put(R.id.networkStatusBanner, 6);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public MainActivityBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots: the root, maintenance, and the five id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private MainActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two local fields are reserved, one for each observed StateFlow; the casts pick the array
    // slots that match the id map above.
    super(bindingComponent, root, 2
      , (com.airbnb.lottie.LottieAnimationView) bindings[4]
      , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[3]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
      , (androidx.fragment.app.FragmentContainerView) bindings[2]
      , (androidx.compose.ui.platform.ComposeView) bindings[6]
      , (com.google.android.material.textview.MaterialTextView) bindings[5]
      );
    // The maintenance view and the root layout both have their tags cleared once mapping is done.
    this.maintenance.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Forces one full pass, so the maintenance view gets its first visibility even before any
    // model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is the invalidate-all bit; it falls inside the 0x1f mask, so the next pass
        // recomputes everything.
        mDirtyFlags = 0x10L;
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
    // Becomes false for an unknown id, so the caller can tell the variable was not accepted.
    boolean variableSet = true;
    // 39: viewModel, 26: profileViewModel
    if (39 == variableId) {
      setViewModel((no.melbetra.app.MainViewModel) variable);
    }
    else if (26 == variableId) {
      setProfileViewModel((no.melbetra.app.ui.profile.ProfileViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable no.melbetra.app.MainViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 marks the view model as replaced; the new model's flow is registered on the next bind
      // pass, not here.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(39);
    super.requestRebind();
  }
  @Override
  public void setProfileViewModel(@Nullable no.melbetra.app.ui.profile.ProfileViewModel ProfileViewModel) {
    this.mProfileViewModel = ProfileViewModel;
    synchronized(this) {
      // 0x8 marks the profile model as replaced; notifyPropertyChanged uses the same id that
      // setVariable matches.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 carries the user-state flow and slot 1 the settings-state flow, matching the
    // registration calls in executeBindings; any other slot reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeProfileViewModelUserState((kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User>>) object, fieldId);
      case 1 :
        return onChangeViewModelSettingsState((kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.firestore.datasource.SettingsDataSource.Settings>>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeProfileViewModelUserState(kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User>> ProfileViewModelUserState, int fieldId) {
    // Only field id 0 sets the 0x1 bit and returns true to trigger a rebind; any other field id is
    // ignored.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSettingsState(kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.firestore.datasource.SettingsDataSource.Settings>> ViewModelSettingsState, int fieldId) {
    // Same rule for the settings flow, which sets bit 0x2.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and zeroed under the lock, so changes that arrive during the pass set
    // fresh bits for another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MainViewModel viewModel = mViewModel;
    ProfileViewModel profileViewModel = mProfileViewModel;

    int maintenanceVisibility = 0;
    boolean viewModelSettingsStateValueDataInService = false;
    boolean profileViewModelUserStateValueDataNotGOD = false;

    // Any of the five input bits causes a full re-read of the settings chain; a null at any step
    // leaves inService false.
    if ((dirtyFlags & 0x1fL) != 0) {
      StateFlow<DataResponseState<SettingsDataSource.Settings>> viewModelSettingsState = null;
      DataResponseState<SettingsDataSource.Settings> viewModelSettingsStateValue = null;
      SettingsDataSource.Settings viewModelSettingsStateValueData = null;

      if (viewModel != null) {
        // read viewModel.settingsState
        viewModelSettingsState = viewModel.getSettingsState();
      }
      // Called with the possibly null flow on each such pass, so slot 1 follows whichever view
      // model is current.
      ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelSettingsState);

      if (viewModelSettingsState != null) {
        // read viewModel.settingsState.value
        viewModelSettingsStateValue = viewModelSettingsState.getValue();
      }
      if (viewModelSettingsStateValue != null) {
        // read viewModel.settingsState.value.data
        viewModelSettingsStateValueData = viewModelSettingsStateValue.getData();
      }
      if (viewModelSettingsStateValueData != null) {
        // read viewModel.settingsState.value.data.inService
        viewModelSettingsStateValueDataInService = viewModelSettingsStateValueData.getInService();
      }

      // Bit 0x100 records that inService is true and gates the user-state read below; 0x80 records
      // that it is false.
      if (viewModelSettingsStateValueDataInService) {
        dirtyFlags |= 0x100L;
      }
      else {
        dirtyFlags |= 0x80L;
      }
    }

    // the user state is only read while the maintenance flag is set
    if ((dirtyFlags & 0x100L) != 0) {
      // When 0x100 is clear, this block is skipped and NotGOD stays false.
      StateFlow<DataResponseState<User>> profileViewModelUserState = null;
      DataResponseState<User> profileViewModelUserStateValue = null;
      User profileViewModelUserStateValueData = null;

      if (profileViewModel != null) {
        // read profileViewModel.userState
        profileViewModelUserState = profileViewModel.getUserState();
      }
      // The user-state flow is registered in slot 0 only on passes where inService is true.
      ViewDataBindingKtx.updateStateFlowRegistration(this, 0, profileViewModelUserState);

      if (profileViewModelUserState != null) {
        // read profileViewModel.userState.value
        profileViewModelUserStateValue = profileViewModelUserState.getValue();
      }
      if (profileViewModelUserStateValue != null) {
        // read profileViewModel.userState.value.data
        profileViewModelUserStateValueData = profileViewModelUserStateValue.getData();
      }
      // read Not(profileViewModel.userState.value.data.isGOD())
      profileViewModelUserStateValueDataNotGOD = !(profileViewModelUserStateValueData != null ? profileViewModelUserStateValueData.isGOD() : false);
    }

    // Example: inService true with null user data gives isGOD false, NotGOD true, showMaintenance
    // true and VISIBLE; inService false gives GONE whatever the user is.
    if ((dirtyFlags & 0x1fL) != 0) {
      // read viewModel.settingsState.value.data.inService ? Not(profileViewModel.userState.value.data.isGOD()) : false
      boolean showMaintenance = viewModelSettingsStateValueDataInService ? profileViewModelUserStateValueDataNotGOD : false;
      if (showMaintenance) {
        dirtyFlags |= 0x40L;
      }
      else {
        dirtyFlags |= 0x20L;
      }
      // GONE rather than INVISIBLE, so the hidden maintenance layout takes no layout space.
      maintenanceVisibility = showMaintenance ? View.VISIBLE : View.GONE;
    }

    // Uses the same mask as above, so the view is touched only on passes that recomputed the
    // value.
    if ((dirtyFlags & 0x1fL) != 0) {
        this.maintenance.setVisibility(maintenanceVisibility);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
