/*
 * Binds a contest edit screen to a CommunityContestViewModel. It reads the view model's
 * contestState StateFlow and observableSpeciesClassesSelected field, and pushes their values into
 * images, texts, two included summary rows and a progress view. It also writes edited title and
 * description text back into the current Contest. Shared state is the mDirtyFlags bit set, guarded
 * by synchronized(this): setters and change callbacks set bits and request a rebind, and
 * executeBindings takes and clears the bits, then updates only the views whose inputs changed.
 * Clicks on five views reach _internalCallbackOnClick through OnClickListener objects tagged 1 to
 * 5 and become calls on the view model, while the three included bindings are invalidated, given
 * the lifecycle owner and executed together with this one.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import no.melbetra.app.R;

/**
 * Implements the Listener interface so the OnClickListener objects built in the constructor can
 * call back into _internalCallbackOnClick with their source id.
 */
public class CommunityContestEditFragmentBindingImpl extends CommunityContestEditFragmentBinding implements no.melbetra.app.generated.callback.OnClickListener.Listener {

    /**
     * Include table read by mapBindings, filled once in the static block below.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that carry no binding expression to their slot in the bindings array:
     * app_bar, toolbar_layout, toolbar and mapview go to slots 14 to 17.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Size 18 matches the count passed to mapBindings in the public constructor and covers
        // slots 0 to 17.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        // The view_progress layout included under the root (slot 0) is placed in slot 13, which
        // the constructor reads as mboundView01.
        sIncludes.setIncludes(0, 
            new String[] {"view_progress"},
            new int[] {13},
            new int[] {no.melbetra.app.R.layout.view_progress});
        // The view in slot 5 includes the same summary layout twice; slots 11 and 12 become
        // mboundView51 and mboundView52, which executeBindings titles as the duration row and the
        // classes row.
        sIncludes.setIncludes(5, 
            new String[] {"include_group_users_summary", "include_group_users_summary"},
            new int[] {11, 12},
            new int[] {no.melbetra.app.R.layout.include_group_users_summary, no.melbetra.app.R.layout.include_group_users_summary});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(no.melbetra.app.R.id.app_bar, 14);
        sViewsWithIds.put(no.melbetra.app.R.id.toolbar_layout, 15);
        sViewsWithIds.put(no.melbetra.app.R.id.toolbar, 16);
        sViewsWithIds.put(no.melbetra.app.R.id.mapview, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Included progress binding; executeBindings hands it the whole contest DataResponseState, not
     * just the data.
     */
    @NonNull
    private final no.melbetra.app.databinding.ViewProgressBinding mboundView01;
    @NonNull
    private final com.google.android.material.imageview.ShapeableImageView mboundView1;
    @NonNull
    private final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton mboundView10;
    @NonNull
    private final com.google.android.material.imageview.ShapeableImageView mboundView2;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView3;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView4;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView5;
    /**
     * Duration summary row: its icon, title, admin flag and edit click are set only on a full
     * invalidate, while its subtitle follows the contest duration.
     */
    @NonNull
    private final no.melbetra.app.databinding.IncludeGroupUsersSummaryBinding mboundView51;
    /**
     * Species classes summary row; its subtitle follows observableSpeciesClassesSelected, with a
     * fallback text when that value is null.
     */
    @NonNull
    private final no.melbetra.app.databinding.IncludeGroupUsersSummaryBinding mboundView52;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView6;
    /**
     * Title input, two-way bound: contest title flows in through executeBindings and edits flow
     * out through mboundView8androidTextAttrChanged.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView8;
    /**
     * Description input, two-way bound the same way through mboundView9androidTextAttrChanged.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback33;
    /**
     * Each mCallbackNN wraps this binding with a source id (33→4, 30→1, 34→5, 32→3, 31→2), and
     * that id picks the branch in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    @Nullable
    private final android.view.View.OnClickListener mCallback34;
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    @Nullable
    private final android.view.View.OnClickListener mCallback31;
    /**
     * Runs when the title field's text changes and copies it into the Contest held in the view
     * model's current contestState value through setTitle. Every link of the chain is
     * null-checked, so an edit made while there is no view model, no state, no state value or no
     * data is dropped without error. It changes the Contest object in place rather than replacing
     * the state value.
     */
    private InverseBindingListener mboundView8androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.contestState.data.title
            //         is viewModel.contestState.data.setTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView8);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.contestState.value.data != null
            boolean viewModelContestStateDataJavaLangObjectNull = false;
            // viewModel
            no.melbetra.app.ui.community.contest.CommunityContestViewModel viewModel = mViewModel;
            // viewModel.contestState != null
            boolean viewModelContestStateJavaLangObjectNull = false;
            // viewModel.contestState
            kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Contest>> viewModelContestState = null;
            // viewModel.contestState.value != null
            boolean viewModelContestStateDataJavaLangObjectNull1 = false;
            // viewModel.contestState.value
            no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Contest> viewModelContestStateDataValue = null;
            // viewModel.contestState.value.data
            no.melbetra.app.data.models.Contest noMelbetraAppDataModelsContestViewModelContestStateData = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelContestState = viewModel.getContestState();

                viewModelContestStateJavaLangObjectNull = (viewModelContestState) != (null);
                if (viewModelContestStateJavaLangObjectNull) {


                    // getValue reads the StateFlow's current snapshot, so the write goes to
                    // whatever Contest that snapshot holds at the moment of the edit.
                    viewModelContestStateDataValue = viewModelContestState.getValue();

                    viewModelContestStateDataJavaLangObjectNull1 = (viewModelContestStateDataValue) != (null);
                    if (viewModelContestStateDataJavaLangObjectNull1) {


                        noMelbetraAppDataModelsContestViewModelContestStateData = viewModelContestStateDataValue.getData();

                        viewModelContestStateDataJavaLangObjectNull = (noMelbetraAppDataModelsContestViewModelContestStateData) != (null);
                        if (viewModelContestStateDataJavaLangObjectNull) {




                            // Example: typing "Spring cup" calls setTitle("Spring cup") on the
                            // current Contest; this listener sets no dirty bit, so the edit alone
                            // does not trigger executeBindings.
                            noMelbetraAppDataModelsContestViewModelContestStateData.setTitle(((java.lang.String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };
    /**
     * Same chain as the title listener, but the description field's text is written through
     * setDescription.
     */
    private InverseBindingListener mboundView9androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.contestState.data.description
            //         is viewModel.contestState.data.setDescription((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView9);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.contestState != null
            boolean viewModelContestStateJavaLangObjectNull = false;
            // viewModel.contestState.value != null
            boolean viewModelContestStateDataJavaLangObjectNull1 = false;
            // viewModel
            no.melbetra.app.ui.community.contest.CommunityContestViewModel viewModel = mViewModel;
            // viewModel.contestState
            kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Contest>> viewModelContestState = null;
            // viewModel.contestState.value
            no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Contest> viewModelContestStateDataValue = null;
            // viewModel.contestState.value.data
            no.melbetra.app.data.models.Contest noMelbetraAppDataModelsContestViewModelContestStateData = null;
            // viewModel.contestState.value.data != null
            boolean viewModelContestStateDataJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelContestState = viewModel.getContestState();

                viewModelContestStateJavaLangObjectNull = (viewModelContestState) != (null);
                if (viewModelContestStateJavaLangObjectNull) {


                    viewModelContestStateDataValue = viewModelContestState.getValue();

                    viewModelContestStateDataJavaLangObjectNull1 = (viewModelContestStateDataValue) != (null);
                    if (viewModelContestStateDataJavaLangObjectNull1) {


                        noMelbetraAppDataModelsContestViewModelContestStateData = viewModelContestStateDataValue.getData();

                        viewModelContestStateDataJavaLangObjectNull = (noMelbetraAppDataModelsContestViewModelContestStateData) != (null);
                        if (viewModelContestStateDataJavaLangObjectNull) {




                            noMelbetraAppDataModelsContestViewModelContestStateData.setDescription(((java.lang.String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };

    /**
     * Used with an already inflated root: mapBindings walks the view tree and fills an 18-slot
     * array using sIncludes and sViewsWithIds, and the private constructor then unpacks it.
     */
    public CommunityContestEditFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Unpacks the mapped array by slot: slots 7, 14, 15, 16 and 17 go to the superclass's fields,
     * the rest to the private view fields here, and the included bindings in slots 11, 12 and 13
     * are attached with setContainedBinding.
     */
    private CommunityContestEditFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 for
        // observableSpeciesClassesSelected and slot 1 for contestState, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[14]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.mapbox.maps.MapView) bindings[17]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[16]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[15]
            );
        this.btnChangeMapPosition.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (no.melbetra.app.databinding.ViewProgressBinding) bindings[13];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (com.google.android.material.imageview.ShapeableImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (com.google.android.material.imageview.ShapeableImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.button.MaterialButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.textview.MaterialTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView51 = (no.melbetra.app.databinding.IncludeGroupUsersSummaryBinding) bindings[11];
        setContainedBinding(this.mboundView51);
        this.mboundView52 = (no.melbetra.app.databinding.IncludeGroupUsersSummaryBinding) bindings[12];
        setContainedBinding(this.mboundView52);
        this.mboundView6 = (com.google.android.material.textview.MaterialTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (com.google.android.material.textfield.TextInputEditText) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.google.android.material.textfield.TextInputEditText) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback33 = new no.melbetra.app.generated.callback.OnClickListener(this, 4);
        mCallback30 = new no.melbetra.app.generated.callback.OnClickListener(this, 1);
        mCallback34 = new no.melbetra.app.generated.callback.OnClickListener(this, 5);
        mCallback32 = new no.melbetra.app.generated.callback.OnClickListener(this, 3);
        mCallback31 = new no.melbetra.app.generated.callback.OnClickListener(this, 2);
        // The field initializer sets every dirty bit, and invalidateAll then narrows them to flag
        // 3, which still selects every block in executeBindings, so the first pass binds all
        // views, using fallbacks while the view model is null.
        invalidateAll();
    }

    /**
     * Replaces the dirty bits with flag 3 alone rather than OR-ing it in, because 0x8 is part of
     * every mask executeBindings tests (0xd, 0xe and 0x8). The included bindings are invalidated
     * as well, so the whole tree rebinds on the requested pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        mboundView51.invalidateAll();
        mboundView52.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any local dirty bit is set or any of the three included bindings has
     * pending work. The lock covers only the read of mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView51.hasPendingBindings()) {
            return true;
        }
        if (mboundView52.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 39 and routes it to setViewModel. Any other id returns false,
     * telling the caller this layout has no such variable, and a value of the wrong type for id 39
     * fails with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (39 == variableId) {
            setViewModel((no.melbetra.app.ui.community.contest.CommunityContestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, sets flag 2 (0x4), notifies observers of property 39 and requests a
     * rebind. Because 0x4 lies in both 0xd and 0xe, the next executeBindings re-reads the species
     * field and contestState from the new model and moves both registrations onto them.
     */
    @Override
    public void setViewModel(@Nullable no.melbetra.app.ui.community.contest.CommunityContestViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    /**
     * Passes the same lifecycle owner down to each included binding so their bindings observe
     * under the same owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView51.setLifecycleOwner(lifecycleOwner);
        mboundView52.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches a change by local slot: 0 is the species ObservableField and 1 is the
     * contestState StateFlow. The returned boolean says whether a dirty bit was set; unknown slots
     * return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelObservableSpeciesClassesSelected((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelContestState((kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Contest>>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 (the field as a whole) sets flag 0 (0x1); any other property id returns false
     * and leaves the dirty bits unchanged.
     */
    private boolean onChangeViewModelObservableSpeciesClassesSelected(androidx.databinding.ObservableField<java.lang.String> ViewModelObservableSpeciesClassesSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A new StateFlow value arrives as fieldId 0 and sets flag 1 (0x2), which lies inside mask 0xe
     * and so refreshes every contest-derived view.
     */
    private boolean onChangeViewModelContestState(kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Contest>> ViewModelContestState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies mDirtyFlags and clears it under the lock, then computes values only for dirty groups:
     * mask 0xd (species field, view model, full invalidate) and mask 0xe (contestState, view
     * model, full invalidate). Each read walks a null-checked chain, so a missing model, state,
     * data or nested value leaves its local at null. Views are then updated group by group, and
     * the included bindings are executed last.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the field before binding means a change arriving during this pass sets fresh
        // bits and asks for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        no.melbetra.app.ui.community.contest.CommunityContestViewModel viewModel = mViewModel;
        boolean viewModelObservableSpeciesClassesSelectedGetJavaLangObjectNull = false;
        java.lang.String contestStateDataLocationPlace = null;
        boolean contestStateDataLocationPlaceJavaLangObjectNull = false;
        no.melbetra.app.data.models.Location contestStateDataLocation = null;
        no.melbetra.app.data.models.Contest.Duration contestStateDataDuration = null;
        no.melbetra.app.data.models.Image contestStateDataImage = null;
        boolean contestStateDataIdJavaLangObjectNull = false;
        java.lang.String contestStateDataIdJavaLangObjectNullTitle = null;
        no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Contest> contestStateValue = null;
        no.melbetra.app.data.models.Contest contestStateData = null;
        java.lang.String contestStateDataDurationToDurationString = null;
        java.lang.String contestStateDataTitle = null;
        java.lang.String viewModelObservableSpeciesClassesSelectedGet = null;
        java.lang.String contestStateDataDescription = null;
        java.lang.String contestStateDataId = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelObservableSpeciesClassesSelected = null;
        kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Contest>> contestState = null;
        java.lang.String contestStateDataLocationPlaceText = null;
        java.lang.String viewModelObservableSpeciesClassesSelectedText = null;

        // 0xf covers flags 0 to 3; the bits above 3 are set only on the local copy further down.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.observableSpeciesClassesSelected
                        viewModelObservableSpeciesClassesSelected = viewModel.getObservableSpeciesClassesSelected();
                    }
                    // Points the observer in slot 0 at the field just read, so later changes to it
                    // come back through onFieldChange.
                    updateRegistration(0, viewModelObservableSpeciesClassesSelected);


                    if (viewModelObservableSpeciesClassesSelected != null) {
                        // read viewModel.observableSpeciesClassesSelected.get()
                        viewModelObservableSpeciesClassesSelectedGet = viewModelObservableSpeciesClassesSelected.get();
                    }


                    // read viewModel.observableSpeciesClassesSelected.get() == null
                    viewModelObservableSpeciesClassesSelectedGetJavaLangObjectNull = (viewModelObservableSpeciesClassesSelectedGet) == (null);
                    if((dirtyFlags & 0xdL) != 0) {
                        if(viewModelObservableSpeciesClassesSelectedGetJavaLangObjectNull) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.contestState
                        contestState = viewModel.getContestState();
                    }
                    // Registers the StateFlow in slot 1 through the lifecycle-aware helper, so its
                    // new values reach onChangeViewModelContestState.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, contestState);


                    if (contestState != null) {
                        // read viewModel.contestState.getValue()
                        contestStateValue = contestState.getValue();
                    }


                    if (contestStateValue != null) {
                        // read viewModel.contestState.getValue().data
                        contestStateData = contestStateValue.getData();
                    }


                    // All contest fields come from one snapshot of the state value, so the views
                    // set below show the same Contest.
                    if (contestStateData != null) {
                        // read viewModel.contestState.getValue().data.location
                        contestStateDataLocation = contestStateData.getLocation();
                        // read viewModel.contestState.getValue().data.title
                        contestStateDataTitle = contestStateData.getTitle();
                        // read viewModel.contestState.getValue().data.duration
                        contestStateDataDuration = contestStateData.getDuration();
                        // read viewModel.contestState.getValue().data.description
                        contestStateDataDescription = contestStateData.getDescription();
                        // read viewModel.contestState.getValue().data.id
                        contestStateDataId = contestStateData.getId();
                        // read viewModel.contestState.getValue().data.image
                        contestStateDataImage = contestStateData.getImage();
                    }


                    if (contestStateDataLocation != null) {
                        // read viewModel.contestState.getValue().data.location.place
                        contestStateDataLocationPlace = contestStateDataLocation.getPlace();
                    }
                    // A null Duration leaves the duration row's subtitle null rather than calling
                    // toDurationString.
                    if (contestStateDataDuration != null) {
                        // read viewModel.contestState.getValue().data.duration.toDurationString()
                        contestStateDataDurationToDurationString = contestStateDataDuration.toDurationString();
                    }
                    // read viewModel.contestState.getValue().data.id == null
                    contestStateDataIdJavaLangObjectNull = (contestStateDataId) == (null);
                    // A null contest id selects the create title string and any id selects the
                    // edit title. With no state value or no data, contestStateDataId stays null,
                    // so the create title is shown then too.
                    if((dirtyFlags & 0xeL) != 0) {
                        if(contestStateDataIdJavaLangObjectNull) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                    // read viewModel.contestState.getValue().data.location.place == null
                    contestStateDataLocationPlaceJavaLangObjectNull = (contestStateDataLocationPlace) == (null);


                    // read viewModel.contestState.getValue().data.id == null ? @string/community_contest_create_title : @string/community_contest_edit_title
                    contestStateDataIdJavaLangObjectNullTitle = (contestStateDataIdJavaLangObjectNull) ? (mboundView4.getResources().getString(R.string.community_contest_create_title)) : (mboundView4.getResources().getString(R.string.community_contest_edit_title));
                    if((dirtyFlags & 0xeL) != 0) {
                        if(contestStateDataLocationPlaceJavaLangObjectNull) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }

            }
        }



        // Example: a field holding "Birds" shows "Birds", while a null value, a missing field or a
        // missing view model all give "All species".
        if ((dirtyFlags & 0xdL) != 0) {
                // read viewModel.observableSpeciesClassesSelected.get() == null ? "All species" : viewModel.observableSpeciesClassesSelected.get()
                viewModelObservableSpeciesClassesSelectedText = (viewModelObservableSpeciesClassesSelectedGetJavaLangObjectNull) ? ("All species") : (viewModelObservableSpeciesClassesSelectedGet);
        }
        // A missing state, data, location or place all lead to "A place somewhere".
        if ((dirtyFlags & 0xeL) != 0) {
                // read viewModel.contestState.getValue().data.location.place == null ? "A place somewhere" : viewModel.contestState.getValue().data.location.place
                contestStateDataLocationPlaceText = (contestStateDataLocationPlaceJavaLangObjectNull) ? ("A place somewhere") : (contestStateDataLocationPlace);
        }
        // Only invalidateAll sets flag 3, so click listeners, the summary rows' fixed icon, title
        // and admin flag, and the text watchers are wired on the first pass and after a full
        // invalidate, not on data changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.btnChangeMapPosition.setOnClickListener(mCallback33);
            this.mboundView10.setOnClickListener(mCallback34);
            this.mboundView3.setOnClickListener(mCallback30);
            this.mboundView51.setAdmin(true);
            this.mboundView51.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_24_calendar_range));
            this.mboundView51.setOnEditClicked(mCallback31);
            this.mboundView51.setTitle(getRoot().getResources().getString(R.string.community_group_contest_duration_title));
            this.mboundView52.setAdmin(true);
            this.mboundView52.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_prize_24));
            this.mboundView52.setOnEditClicked(mCallback32);
            this.mboundView52.setTitle(getRoot().getResources().getString(R.string.community_group_contest_classes_title));
            // The text watchers call the inverse listeners after each change, which writes edits
            // back into the Contest.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView8, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView8androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView9, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView9androidTextAttrChanged);
        }
        // Example: a new contestState value sets flag 1 (0x2); 0x2 & 0xe is nonzero, so all eight
        // contest-driven views below refresh, while 0x2 & 0xd is zero and the species subtitle is
        // left as it was.
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView01.setResponseState(contestStateValue);
            ImageBindingAdaptersKt.bindLoadBlurredImage(this.mboundView1, contestStateDataImage);
            ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(this.mboundView2, contestStateDataImage, null, null, false, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, contestStateDataIdJavaLangObjectNullTitle);
            this.mboundView51.setSubtitle(contestStateDataDurationToDurationString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, contestStateDataLocationPlaceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, contestStateDataTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, contestStateDataDescription);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView52.setSubtitle(viewModelObservableSpeciesClassesSelectedText);
        }
        // Included bindings run after this binding has set their variables, so they see the new
        // subtitle, icon and state in the same pass.
        executeBindingsOn(mboundView51);
        executeBindingsOn(mboundView52);
        executeBindingsOn(mboundView01);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Routes a click by the source id given in the constructor: 4 (map position button) sends
        // ChangeLocation, 1 (mboundView3) SelectImage, 5 (mboundView10) calls save(), 3 (classes
        // row edit) ChangeContestClasses and 2 (duration row edit) ChangeContestDuration. Each
        // case re-reads mViewModel and does nothing while it is null, and an unknown id does
        // nothing.
        switch(sourceId) {
            case 4: {
                // localize variables for thread safety
                // viewModel
                no.melbetra.app.ui.community.contest.CommunityContestViewModel viewModel = mViewModel;



                if ((viewModel != null)) {



                    viewModel.action(no.melbetra.app.ui.community.contest.ContestAction.ChangeLocation.INSTANCE);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                no.melbetra.app.ui.community.contest.CommunityContestViewModel viewModel = mViewModel;



                if ((viewModel != null)) {



                    viewModel.action(no.melbetra.app.ui.community.contest.ContestAction.SelectImage.INSTANCE);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                no.melbetra.app.ui.community.contest.CommunityContestViewModel viewModel = mViewModel;



                if ((viewModel != null)) {



                    viewModel.save();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                no.melbetra.app.ui.community.contest.CommunityContestViewModel viewModel = mViewModel;



                if ((viewModel != null)) {



                    viewModel.action(no.melbetra.app.ui.community.contest.ContestAction.ChangeContestClasses.INSTANCE);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                no.melbetra.app.ui.community.contest.CommunityContestViewModel viewModel = mViewModel;



                if ((viewModel != null)) {



                    viewModel.action(no.melbetra.app.ui.community.contest.ContestAction.ChangeContestDuration.INSTANCE);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.observableSpeciesClassesSelected
        flag 1 (0x2L): viewModel.contestState
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.observableSpeciesClassesSelected.get() != null
        flag 5 (0x20L): viewModel.observableSpeciesClassesSelected.get() == null
        flag 6 (0x40L): viewModel.contestState.getValue().data.location.place != null
        flag 7 (0x80L): viewModel.contestState.getValue().data.location.place == null
        flag 8 (0x100L): viewModel.contestState.getValue().data.id != null
        flag 9 (0x200L): viewModel.contestState.getValue().data.id == null
    flag mapping end*/
}
