/*
 * Binds a scan-result screen to a ScanResultViewModel. executeBindings reads five things from the
 * view model: the contest id, the species-allowed flag, the weather flow, the catch-result flow
 * and the edit-catch flow. It pushes them into buttons, text views, images and an included
 * progress layout. setViewModel and the change callbacks from the four watched observables
 * (onFieldChange slots 0–3) set bits in mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits under the lock and recomputes only the groups whose mask matches.
 * The included view_progress binding is kept in step because invalidation, pending checks, the
 * lifecycle owner and execution are all passed on to it.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ScanResultFragmentBindingImpl extends ScanResultFragmentBinding {

    /**
     * Describes the one included layout: slot 0 (the root) holds view_progress, whose binding
     * lands at index 21 of a 31-entry bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no expressions to fixed bindings indices 22–30. mapBindings uses
     * this map so the constructor can take the toolbar, scroll, map and weather views by index.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(31);
        sIncludes.setIncludes(0, 
            new String[] {"view_progress"},
            new int[] {21},
            new int[] {no.melbetra.app.R.layout.view_progress});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(no.melbetra.app.R.id.toolbar, 22);
        sViewsWithIds.put(no.melbetra.app.R.id.nested_scroll, 23);
        sViewsWithIds.put(no.melbetra.app.R.id.scroll_container, 24);
        sViewsWithIds.put(no.melbetra.app.R.id.btn_change_specie, 25);
        sViewsWithIds.put(no.melbetra.app.R.id.compose_length_weight_input, 26);
        sViewsWithIds.put(no.melbetra.app.R.id.mapview, 27);
        sViewsWithIds.put(no.melbetra.app.R.id.weatherContainer, 28);
        sViewsWithIds.put(no.melbetra.app.R.id.weather_image, 29);
        sViewsWithIds.put(no.melbetra.app.R.id.btn_change_weather, 30);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Binding of the included progress layout at bindings[21]. It receives the catch result's
     * response state and follows this binding's invalidate, lifecycle and execute calls.
     */
    @Nullable
    private final no.melbetra.app.databinding.ViewProgressBinding mboundView01;
    /**
     * Each mboundViewN holds the view at bindings[N]. These views are not in sViewsWithIds, are
     * kept private and are written only by executeBindings.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView10;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView14;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView15;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView16;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView17;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView18;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView19;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView2;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView3;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView4;
    @NonNull
    private final com.google.android.material.chip.Chip mboundView5;
    @NonNull
    private final com.google.android.material.imageview.ShapeableImageView mboundView6;
    @NonNull
    private final com.google.android.material.imageview.ShapeableImageView mboundView7;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView8;
    // dirty flag bits: 0x1 contest classes flag, 0x2 weather, 0x4 catch result,
    // 0x8 edit catch state, 0x10 view model, 0x20 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks root once and fills a 31-slot array from the view tags, sIncludes and
     * sViewsWithIds. The private constructor then casts each slot to its view type.
     */
    public ScanResultFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 4 as the local field count, one slot for each observable watched in executeBindings
     * (ids 0–3 in onFieldChange). The indices cast here must agree with sIncludes, sViewsWithIds
     * and the tags mapBindings reads, or a cast fails or the wrong view is bound.
     */
    private ScanResultFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[25]
            , (com.google.android.material.button.MaterialButton) bindings[30]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (androidx.compose.ui.platform.ComposeView) bindings[26]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[20]
            , (com.mapbox.maps.MapView) bindings[27]
            , (androidx.core.widget.NestedScrollView) bindings[23]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[24]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[12]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[22]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            );
        // Clears the tags that mapBindings matched on, so the bound views keep no leftover tag.
        this.btnChangeMapPosition.setTag(null);
        this.btnEditDate.setTag(null);
        this.btnEditTime.setTag(null);
        this.fabNext.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (no.melbetra.app.databinding.ViewProgressBinding) bindings[21];
        // Links the included binding as a child of this one, so its rebinds run together with this
        // binding's.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.google.android.material.textview.MaterialTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView14 = (com.google.android.material.textview.MaterialTextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (com.google.android.material.textview.MaterialTextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (androidx.appcompat.widget.AppCompatImageView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (com.google.android.material.textview.MaterialTextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (com.google.android.material.textview.MaterialTextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (com.google.android.material.textview.MaterialTextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textview.MaterialTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.textview.MaterialTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.google.android.material.chip.Chip) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.google.android.material.imageview.ShapeableImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.google.android.material.imageview.ShapeableImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.google.android.material.textview.MaterialTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.switchImportDateTime.setTag(null);
        setRootTag(root);
        // Schedules the first full bind. Until that bind runs, mDirtyFlags stays nonzero, so
        // hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x20 is enough because every group mask tested in executeBindings
                // (0x30, 0x31, 0x32, 0x34, 0x38) includes 0x20, so this one bit recomputes all
                // groups.
                mDirtyFlags = 0x20L;
        }
        // The included progress binding is invalidated as well, so its views are refreshed in the
        // same full pass.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if either this binding or the included one has dirty bits. The lock
            // matches the one the change callbacks use when they write mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 39 is the only variable this binding accepts. Any other id makes the method return
        // false and stores nothing.
        if (39 == variableId) {
            setViewModel((no.melbetra.app.ui.scan.ScanResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable no.melbetra.app.ui.scan.ScanResultViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in all five group masks, so a new view model forces every value to be read
            // again and every observable to be registered again against it.
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of this binding that the view model variable changed, then schedules
        // the rebind.
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded to the included binding so that both bindings use the same lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration or updateStateFlowRegistration in
        // executeBindings. Slot 0 is the species-allowed ObservableBoolean, 1 the weather flow, 2
        // the catch result and 3 the edit-catch state. Any other slot returns false, so no rebind
        // happens.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsSelectedSpeciesAllowedInContestClasses((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelWeatherResponse((kotlinx.coroutines.flow.StateFlow<no.melbetra.app.firestore.api.weather.yr.model.Forecast>) object, fieldId);
            case 2 :
                return onChangeViewModelCatchResult((kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.ScanCatchResult>>) object, fieldId);
            case 3 :
                return onChangeViewModelEditCatchState((kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.models.Catch>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsSelectedSpeciesAllowedInContestClasses(androidx.databinding.ObservableBoolean ViewModelIsSelectedSpeciesAllowedInContestClasses, int fieldId) {
        // Only a whole-object notification (BR._all) marks bit 0x1; a notification for a specific
        // property id returns false and leaves the views as they are. The next three handlers
        // follow the same rule for bits 0x2, 0x4 and 0x8.
        if (fieldId == no.melbetra.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWeatherResponse(kotlinx.coroutines.flow.StateFlow<no.melbetra.app.firestore.api.weather.yr.model.Forecast> ViewModelWeatherResponse, int fieldId) {
        if (fieldId == no.melbetra.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCatchResult(kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.ScanCatchResult>> ViewModelCatchResult, int fieldId) {
        if (fieldId == no.melbetra.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEditCatchState(kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.models.Catch> ViewModelEditCatchState, int fieldId) {
        if (fieldId == no.melbetra.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are copied and cleared inside the lock. A change that arrives while the views are
        // being written therefore sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every read below is a null-guarded chain, and a missing link leaves the local at its
        // default (null, false or 0). For example, with a null view model the contest id stays
        // null, so the edit controls are enabled. The species flag stays false, so fabNext is
        // disabled and mboundView2 is VISIBLE. All text and image values are null.
        no.melbetra.app.ui.scan.ScanResultViewModel viewModel = mViewModel;
        java.lang.Object viewModelShareDetailsContestId = null;
        boolean viewModelShareDetailsContestIdNull = false;
        androidx.databinding.ObservableBoolean viewModelIsSelectedSpeciesAllowedInContestClasses = null;
        boolean viewModelIsSelectedSpeciesAllowedInContestClassesGet = false;
        int viewModelIsSelectedSpeciesAllowedInContestClassesViewGONEViewVISIBLE = 0;
        kotlinx.coroutines.flow.StateFlow<no.melbetra.app.firestore.api.weather.yr.model.Forecast> viewModelWeatherResponse = null;
        no.melbetra.app.firestore.api.weather.yr.model.Forecast viewModelWeatherResponseGetValue = null;
        kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.ScanCatchResult>> viewModelCatchResult = null;
        no.melbetra.app.data.DataResponseState<no.melbetra.app.data.ScanCatchResult> viewModelCatchResultGetValue = null;
        no.melbetra.app.data.ScanCatchResult viewModelCatchResultGetValueData = null;
        no.melbetra.app.ui.scan.ProcessedResult viewModelCatchResultGetValueDataProcessedResult = null;
        no.melbetra.app.data.SearchResult viewModelCatchResultGetValueDataSearchResult = null;
        org.threeten.bp.LocalDateTime viewModelCatchResultGetValueDataDate = null;
        java.lang.Object viewModelCatchResultGetValueDataProcessedResultImageSource = null;
        java.lang.Double viewModelCatchResultGetValueDataSearchResultScoreInPercent = null;
        java.lang.String accuracy = null;
        kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.models.Catch> viewModelEditCatchState = null;
        no.melbetra.app.data.models.Catch viewModelEditCatchStateGetValue = null;
        no.melbetra.app.data.models.Location viewModelEditCatchStateGetValueLocation = null;
        no.melbetra.app.data.models.Species viewModelEditCatchStateGetValueSpecies = null;
        java.lang.String viewModelEditCatchStateGetValueLocationPlace = null;
        boolean viewModelEditCatchStateGetValueLocationPlaceNull = false;
        no.melbetra.app.data.models.Image viewModelEditCatchStateGetValueSpeciesImage = null;
        java.lang.String viewModelEditCatchStateGetValueSpeciesName = null;
        java.lang.String viewModelEditCatchStateGetValueSpeciesLatinName = null;
        java.lang.String viewModelEditCatchStateGetValueLocationName = null;
        java.lang.String viewModelEditCatchStateGetValueLocationPlaceOrName = null;

        // 0x3f covers the six bits set outside this method. Each inner group mask combines one
        // source bit with 0x10 (view model) and 0x20 (invalidate all). For example, a weather
        // emission sets only 0x2: only the 0x32 group matches, so only the three weather views are
        // rewritten.
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x30L) != 0) {
                if (viewModel != null) {
                    // read viewModel.shareDetailsContestId
                    viewModelShareDetailsContestId = viewModel.getShareDetailsContestId();
                }
                // editing is only allowed when the catch is not shared to a contest
                viewModelShareDetailsContestIdNull = (viewModelShareDetailsContestId) == (null);
            }

            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isSelectedSpeciesAllowedInContestClasses
                    viewModelIsSelectedSpeciesAllowedInContestClasses = viewModel.isSelectedSpeciesAllowedInContestClasses();
                }
                // Moves the listener in slot 0 to the current ObservableBoolean, or removes it
                // when the value is null. Later set() calls on that flag then arrive through
                // onFieldChange case 0.
                updateRegistration(0, viewModelIsSelectedSpeciesAllowedInContestClasses);

                if (viewModelIsSelectedSpeciesAllowedInContestClasses != null) {
                    // read viewModel.isSelectedSpeciesAllowedInContestClasses.get()
                    viewModelIsSelectedSpeciesAllowedInContestClassesGet = viewModelIsSelectedSpeciesAllowedInContestClasses.get();
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    // Records in the local copy of the flags which branch of the visibility choice
                    // was taken. These bits are never written back to mDirtyFlags.
                    if (viewModelIsSelectedSpeciesAllowedInContestClassesGet) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // read viewModel.isSelectedSpeciesAllowedInContestClasses.get() ? View.GONE : View.VISIBLE
                viewModelIsSelectedSpeciesAllowedInContestClassesViewGONEViewVISIBLE = ((viewModelIsSelectedSpeciesAllowedInContestClassesGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.weatherResponse
                    viewModelWeatherResponse = viewModel.getWeatherResponse();
                }
                // Slot 1 collects this StateFlow, so each new Forecast comes back through
                // onFieldChange, and the current value is read at once with getValue(). Slots 2
                // and 3 below do the same for the catch result and the edit-catch state.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelWeatherResponse);

                if (viewModelWeatherResponse != null) {
                    // read viewModel.weatherResponse.getValue()
                    viewModelWeatherResponseGetValue = viewModelWeatherResponse.getValue();
                }
            }

            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.catchResult
                    viewModelCatchResult = viewModel.getCatchResult();
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelCatchResult);

                if (viewModelCatchResult != null) {
                    // read viewModel.catchResult.getValue()
                    viewModelCatchResultGetValue = viewModelCatchResult.getValue();
                }
                if (viewModelCatchResultGetValue != null) {
                    // read viewModel.catchResult.getValue().getData()
                    viewModelCatchResultGetValueData = (no.melbetra.app.data.ScanCatchResult) viewModelCatchResultGetValue.getData();
                }
                if (viewModelCatchResultGetValueData != null) {
                    // read viewModel.catchResult.getValue().getData().getProcessedResult()
                    viewModelCatchResultGetValueDataProcessedResult = viewModelCatchResultGetValueData.getProcessedResult();
                    // read viewModel.catchResult.getValue().getData().getSearchResult()
                    viewModelCatchResultGetValueDataSearchResult = viewModelCatchResultGetValueData.getSearchResult();
                    // read viewModel.catchResult.getValue().getData().getDate()
                    viewModelCatchResultGetValueDataDate = viewModelCatchResultGetValueData.getDate();
                }
                if (viewModelCatchResultGetValueDataProcessedResult != null) {
                    // read viewModel.catchResult.getValue().getData().getProcessedResult().getImageSource()
                    viewModelCatchResultGetValueDataProcessedResultImageSource = viewModelCatchResultGetValueDataProcessedResult.getImageSource();
                }
                if (viewModelCatchResultGetValueDataSearchResult != null) {
                    // read viewModel.catchResult.getValue().getData().getSearchResult().scoreInPercent()
                    viewModelCatchResultGetValueDataSearchResultScoreInPercent = viewModelCatchResultGetValueDataSearchResult.scoreInPercent();
                }

                // read @string/scan_result_accuracy
                accuracy = mboundView5.getResources().getString(no.melbetra.app.R.string.scan_result_accuracy, viewModelCatchResultGetValueDataSearchResultScoreInPercent);
            }

            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.editCatchState
                    viewModelEditCatchState = viewModel.getEditCatchState();
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelEditCatchState);

                if (viewModelEditCatchState != null) {
                    // read viewModel.editCatchState.getValue()
                    viewModelEditCatchStateGetValue = viewModelEditCatchState.getValue();
                }
                if (viewModelEditCatchStateGetValue != null) {
                    // read viewModel.editCatchState.getValue().getLocation()
                    viewModelEditCatchStateGetValueLocation = viewModelEditCatchStateGetValue.getLocation();
                    // read viewModel.editCatchState.getValue().getSpecies()
                    viewModelEditCatchStateGetValueSpecies = viewModelEditCatchStateGetValue.getSpecies();
                }
                if (viewModelEditCatchStateGetValueLocation != null) {
                    // read viewModel.editCatchState.getValue().getLocation().getPlace()
                    viewModelEditCatchStateGetValueLocationPlace = viewModelEditCatchStateGetValueLocation.getPlace();
                }
                if (viewModelEditCatchStateGetValueSpecies != null) {
                    // read viewModel.editCatchState.getValue().getSpecies().getImage()
                    viewModelEditCatchStateGetValueSpeciesImage = viewModelEditCatchStateGetValueSpecies.getImage();
                    // read viewModel.editCatchState.getValue().getSpecies().getLatinName()
                    viewModelEditCatchStateGetValueSpeciesLatinName = viewModelEditCatchStateGetValueSpecies.getLatinName();
                    // read viewModel.editCatchState.getValue().getSpecies().getName()
                    viewModelEditCatchStateGetValueSpeciesName = viewModelEditCatchStateGetValueSpecies.getName();
                }

                // Adds 0x200 (place missing) or 0x100 (place present) to the local flags. The
                // block below then fetches the location name only when the name will be shown.
                viewModelEditCatchStateGetValueLocationPlaceNull = (viewModelEditCatchStateGetValueLocationPlace) == (null);
                if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModelEditCatchStateGetValueLocationPlaceNull) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
                }
            }
        }

        // the location name is only needed when the place is missing
        if ((dirtyFlags & 0x200L) != 0) {
            if (viewModelEditCatchStateGetValueLocation != null) {
                // read viewModel.editCatchState.getValue().getLocation().getName()
                viewModelEditCatchStateGetValueLocationName = viewModelEditCatchStateGetValueLocation.getName();
            }
        }

        // Example: place "X" gives "X". A null place with location name "Y" gives "Y". With no
        // location at all, both values are null and mboundView17 is set to null.
        if ((dirtyFlags & 0x38L) != 0) {
            // read place == null ? location.getName() : place
            viewModelEditCatchStateGetValueLocationPlaceOrName = ((viewModelEditCatchStateGetValueLocationPlaceNull) ? (viewModelEditCatchStateGetValueLocationName) : (viewModelEditCatchStateGetValueLocationPlace));
        }

        if ((dirtyFlags & 0x30L) != 0) {
            // The map-position, date, time and import-date/time controls share one enabled state,
            // recomputed only when 0x10 or 0x20 is set.
            this.btnChangeMapPosition.setEnabled(viewModelShareDetailsContestIdNull);
            this.btnEditDate.setEnabled(viewModelShareDetailsContestIdNull);
            this.btnEditTime.setEnabled(viewModelShareDetailsContestIdNull);
            this.switchImportDateTime.setEnabled(viewModelShareDetailsContestIdNull);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The included progress layout gets the whole response state, not just its data. The
            // remaining views get values taken from that data.
            this.mboundView01.setResponseState(viewModelCatchResultGetValue);
            StringBindingAdaptersKt.bindLocalDateTimeTime(this.mboundView10, viewModelCatchResultGetValueDataDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, accuracy);
            // Both image views load the same image source and differ only in the fourth boolean
            // argument.
            ImageBindingAdaptersKt.bindLoadImageWithGlide(this.mboundView6, viewModelCatchResultGetValueDataProcessedResultImageSource, false, false, false, true, null, null, false);
            ImageBindingAdaptersKt.bindLoadImageWithGlide(this.mboundView7, viewModelCatchResultGetValueDataProcessedResultImageSource, false, false, false, false, null, null, false);
            StringBindingAdaptersKt.bindLocalDateTimeDate(this.mboundView8, viewModelCatchResultGetValueDataDate);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The same flag drives two views. Allowed means fabNext is enabled and mboundView2 is
            // GONE; not allowed means fabNext is disabled and mboundView2 is VISIBLE.
            this.fabNext.setEnabled(viewModelIsSelectedSpeciesAllowedInContestClassesGet);
            this.mboundView2.setVisibility(viewModelIsSelectedSpeciesAllowedInContestClassesViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // The species name and Latin name each feed two text views (18 and 3, 19 and 4), so a
            // species change updates both pairs together.
            ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(this.mboundView1, viewModelEditCatchStateGetValueSpeciesImage, null, null, false, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, viewModelEditCatchStateGetValueLocationPlaceOrName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, viewModelEditCatchStateGetValueSpeciesName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView19, viewModelEditCatchStateGetValueSpeciesLatinName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelEditCatchStateGetValueSpeciesName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelEditCatchStateGetValueSpeciesLatinName);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // A null Forecast, from a missing view model or flow, is passed to the weather
            // adapters as is.
            WeatherDataBindingAdaptersKt.bindTemperature(this.mboundView14, viewModelWeatherResponseGetValue);
            WeatherDataBindingAdaptersKt.bindWindSpeed(this.mboundView15, viewModelWeatherResponseGetValue);
            WeatherDataBindingAdaptersKt.bindYrWeatherIcon(this.mboundView16, viewModelWeatherResponseGetValue);
        }
        // Runs the included binding's pending work after this binding's own views are written,
        // which includes the response state set above.
        executeBindingsOn(mboundView01);
    }
}
