/*
 * Binds the community group edit screen to a group view model and a contest view model, using
 * Android data binding. A group StateFlow and a contest StateFlow are watched as local fields 0
 * and 1. Each emission or setter call sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings then reads the current values and pushes them to the views and to the four
 * included bindings. Clicks, toggle changes and edits to the two text fields travel the other way.
 * They reach the group view model through numbered callbacks and two inverse listeners that write
 * into the current Group.
 */
package no.melbetra.app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

import no.melbetra.app.R;
import no.melbetra.app.data.DataResponseState;
import no.melbetra.app.data.models.Contest;
import no.melbetra.app.data.models.Group;
import no.melbetra.app.data.models.Image;
import no.melbetra.app.data.models.Location;
import no.melbetra.app.ui.community.contest.CommunityContestViewModel;
import no.melbetra.app.ui.community.group.CommunityGroupEditViewModel;

/**
 * Also serves as the target of the numbered click and toggle callbacks: each created listener
 * carries a source id, and the two _internalCallback methods switch on that id to pick the view
 * model action.
 */
public class CommunityGroupEditFragmentBindingImpl extends CommunityGroupEditFragmentBinding implements no.melbetra.app.generated.callback.OnClickListener.Listener, no.melbetra.app.generated.callback.OnButtonCheckedListener.Listener {

    /**
     * Says which slots of the bindings array hold included layouts rather than plain views, so
     * mapBindings inflates child bindings there.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expressions to their slots, so the base class fields
     * such as the toolbar, map view and visibility buttons can be filled.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array has 28 slots: 0 is the root, 1 to 17 are tagged views, 18 to 21 are included
        // bindings and 22 to 27 are the id-only views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(28);
        // The progress layout included directly under the root view (slot 0) lands in slot 21.
        sIncludes.setIncludes(0, 
            new String[] {"view_progress"},
            new int[] {21},
            new int[] {no.melbetra.app.R.layout.view_progress});
        // Three copies of the same summary layout sit inside the container at slot 11; they fill
        // slots 18, 19 and 20 and are later set up as owner, admins and members.
        sIncludes.setIncludes(11, 
            new String[] {"include_group_users_summary", "include_group_users_summary", "include_group_users_summary"},
            new int[] {18, 19, 20},
            new int[] {no.melbetra.app.R.layout.include_group_users_summary,
                no.melbetra.app.R.layout.include_group_users_summary,
                no.melbetra.app.R.layout.include_group_users_summary});
        // Slots 22 to 27 follow the order the base class constructor expects them in.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 22);
        sViewsWithIds.put(R.id.toolbar_layout, 23);
        sViewsWithIds.put(R.id.toolbar, 24);
        sViewsWithIds.put(R.id.visibility_private, 25);
        sViewsWithIds.put(R.id.visibility_public, 26);
        sViewsWithIds.put(R.id.mapview, 27);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final no.melbetra.app.databinding.ViewProgressBinding mboundView01;
    @NonNull
    private final com.google.android.material.imageview.ShapeableImageView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView10;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView11;
    /**
     * The three summary bindings share one layout class; only the values set in executeBindings
     * tell them apart.
     */
    @NonNull
    private final no.melbetra.app.databinding.IncludeGroupUsersSummaryBinding mboundView111;
    @NonNull
    private final no.melbetra.app.databinding.IncludeGroupUsersSummaryBinding mboundView112;
    @NonNull
    private final no.melbetra.app.databinding.IncludeGroupUsersSummaryBinding mboundView113;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView12;
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView13;
    @NonNull
    private final com.google.android.material.imageview.ShapeableImageView mboundView14;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView15;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView16;
    @NonNull
    private final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton mboundView17;
    @NonNull
    private final com.google.android.material.imageview.ShapeableImageView mboundView2;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView3;
    @NonNull
    private final com.google.android.material.button.MaterialButtonToggleGroup mboundView4;
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView5;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView6;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView8;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback47;
    @Nullable
    private final android.view.View.OnClickListener mCallback43;
    @Nullable
    private final android.view.View.OnClickListener mCallback42;
    @Nullable
    private final android.view.View.OnClickListener mCallback44;
    @Nullable
    private final android.view.View.OnClickListener mCallback45;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    @Nullable
    private final android.view.View.OnClickListener mCallback46;
    @Nullable
    private final com.google.android.material.button.MaterialButtonToggleGroup.OnButtonCheckedListener mCallback41;
    /**
     * Two-way path for the name field: when the text changes, the new string is written straight
     * into the Group held by the group state, with no dirty flag set.
     */
    private InverseBindingListener mboundView8androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.groupState.value.data.name
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView8);
            // localize variables for thread safety
            // viewModel.groupState != null
            boolean viewModelGroupStateJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.groupState.getValue()
            no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Group> viewModelGroupStateValue = null;
            // viewModel.groupState.value.getData()
            no.melbetra.app.data.models.Group viewModelGroupStateValueData = null;
            // viewModel.groupState.value != null
            boolean viewModelGroupStateValueJavaLangObjectNull = false;
            // viewModel.groupState
            kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Group>> viewModelGroupState = null;
            // viewModel
            no.melbetra.app.ui.community.group.CommunityGroupEditViewModel viewModel = mViewModel;
            // viewModel.groupState.getValue().getData()
            no.melbetra.app.data.models.Group viewModelGroupStateValueDataName = null;



            // Each link of viewModel, groupState, value and data is checked in turn; if any is
            // null the typed text is dropped and nothing is stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelGroupState = viewModel.getGroupState();

                viewModelGroupStateJavaLangObjectNull = (viewModelGroupState) != (null);
                if (viewModelGroupStateJavaLangObjectNull) {


                    viewModelGroupStateValue = viewModelGroupState.getValue();

                    viewModelGroupStateValueJavaLangObjectNull = (viewModelGroupStateValue) != (null);
                    if (viewModelGroupStateValueJavaLangObjectNull) {


                        viewModelGroupStateValueData = viewModelGroupStateValue.getData();

                        viewModelGroupStateValueDataName = viewModelGroupStateValueData;
                        // This local holds the Group itself, not a name, despite its identifier;
                        // setName is called on it.
                        if (viewModelGroupStateValueDataName != null) {
                            // read viewModel.groupState.value.data.name = (java.lang.String) callbackArg_0
                            viewModelGroupStateValueDataName.setName(((java.lang.String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };
    /**
     * Same path as the name listener, but for the description field, ending in setDescription on
     * the current Group.
     */
    private InverseBindingListener mboundView9androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.groupState.value.data.description
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView9);
            // localize variables for thread safety
            // viewModel.groupState != null
            boolean viewModelGroupStateJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.groupState
            kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Group>> viewModelGroupState = null;
            // viewModel
            no.melbetra.app.ui.community.group.CommunityGroupEditViewModel viewModel = mViewModel;
            // viewModel.groupState.getValue()
            no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Group> viewModelGroupStateValue = null;
            // viewModel.groupState.value != null
            boolean viewModelGroupStateValueJavaLangObjectNull = false;
            // viewModel.groupState.value.getData()
            no.melbetra.app.data.models.Group viewModelGroupStateValueData = null;
            // viewModel.groupState.getValue().getData()
            no.melbetra.app.data.models.Group viewModelGroupStateValueDataDescription = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelGroupState = viewModel.getGroupState();

                viewModelGroupStateJavaLangObjectNull = (viewModelGroupState) != (null);
                if (viewModelGroupStateJavaLangObjectNull) {


                    viewModelGroupStateValue = viewModelGroupState.getValue();

                    viewModelGroupStateValueJavaLangObjectNull = (viewModelGroupStateValue) != (null);
                    if (viewModelGroupStateValueJavaLangObjectNull) {


                        viewModelGroupStateValueData = viewModelGroupStateValue.getData();

                        viewModelGroupStateValueDataDescription = viewModelGroupStateValueData;
                        // A null Group here, for example while the state holds no data, means the
                        // description edit is not kept.
                        if (viewModelGroupStateValueDataDescription != null) {
                            // read viewModel.groupState.value.data.description = (java.lang.String) callbackArg_0
                            viewModelGroupStateValueDataDescription.setDescription(((java.lang.String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };

    /**
     * Public entry point: mapBindings walks the inflated root and fills a 28-slot array using the
     * include and id tables, then hands it to the private constructor.
     */
    public CommunityGroupEditFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * Takes views out of the bindings array by slot index; the casts must match the view types in
     * the layout, or construction fails with a ClassCastException.
     */
    private CommunityGroupEditFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields (group state and contest state); slot 7
        // is passed up as the change-map-position button.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[22]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.mapbox.maps.MapView) bindings[27]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[24]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[23]
            , (com.google.android.material.button.MaterialButton) bindings[25]
            , (com.google.android.material.button.MaterialButton) bindings[26]
            );
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        this.btnChangeMapPosition.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (no.melbetra.app.databinding.ViewProgressBinding) bindings[21];
        // Registering the include as a contained binding lets this binding drive its lifecycle
        // owner and pending-binding state.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (com.google.android.material.imageview.ShapeableImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView111 = (no.melbetra.app.databinding.IncludeGroupUsersSummaryBinding) bindings[18];
        setContainedBinding(this.mboundView111);
        this.mboundView112 = (no.melbetra.app.databinding.IncludeGroupUsersSummaryBinding) bindings[19];
        setContainedBinding(this.mboundView112);
        this.mboundView113 = (no.melbetra.app.databinding.IncludeGroupUsersSummaryBinding) bindings[20];
        setContainedBinding(this.mboundView113);
        this.mboundView12 = (com.google.android.material.button.MaterialButton) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.google.android.material.card.MaterialCardView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (com.google.android.material.imageview.ShapeableImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (com.google.android.material.textview.MaterialTextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (com.google.android.material.textview.MaterialTextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView2 = (com.google.android.material.imageview.ShapeableImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.button.MaterialButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.button.MaterialButtonToggleGroup) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.google.android.material.card.MaterialCardView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.google.android.material.textview.MaterialTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (com.google.android.material.textfield.TextInputEditText) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.google.android.material.textfield.TextInputEditText) bindings[9];
        this.mboundView9.setTag(null);
        // Marks the root as belonging to this binding so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback47 = new no.melbetra.app.generated.callback.OnClickListener(this, 8);
        // Field suffixes and source ids do not line up: for example mCallback43 carries id 4 and
        // mCallback40 carries id 1, so follow the id to find the matching case in
        // _internalCallbackOnClick.
        mCallback43 = new no.melbetra.app.generated.callback.OnClickListener(this, 4);
        mCallback42 = new no.melbetra.app.generated.callback.OnClickListener(this, 3);
        mCallback44 = new no.melbetra.app.generated.callback.OnClickListener(this, 5);
        mCallback45 = new no.melbetra.app.generated.callback.OnClickListener(this, 6);
        mCallback40 = new no.melbetra.app.generated.callback.OnClickListener(this, 1);
        mCallback46 = new no.melbetra.app.generated.callback.OnClickListener(this, 7);
        // The toggle group listener is the only one routed to _internalCallbackOnButtonChecked,
        // with source id 2.
        mCallback41 = new no.melbetra.app.generated.callback.OnButtonCheckedListener(this, 2);
        // Sets bit 0x10 so the first executeBindings runs every section and attaches all
        // listeners.
        invalidateAll();
    }

    /**
     * Forces a full rebind of this binding and its four included bindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x10 alone passes both section masks, 0x16 and
                // 0x19, as well as the one-time listener block.
                mDirtyFlags = 0x10L;
        }
        // The children keep their own flags, so they must be invalidated separately or their
        // static values would not be rebound.
        mboundView111.invalidateAll();
        mboundView112.invalidateAll();
        mboundView113.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding or any included binding still has dirty flags; it
     * returns as soon as one is found.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView111.hasPendingBindings()) {
            return true;
        }
        if (mboundView112.hasPendingBindings()) {
            return true;
        }
        if (mboundView113.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only the two variable ids named in the comments below; for any other id it stores
     * nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7: contestViewModel
        if (7 == variableId) {
            setContestViewModel((no.melbetra.app.ui.community.contest.CommunityContestViewModel) variable);
        }
        // 39: viewModel
        else if (39 == variableId) {
            setViewModel((no.melbetra.app.ui.community.group.CommunityGroupEditViewModel) variable);
        }
        else {
            // A false result tells the caller this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the contest view model and marks bit 0x4, which is part of mask 0x16, so the next
     * pass re-reads contestState and re-registers its flow.
     */
    @Override
    public void setContestViewModel(@Nullable no.melbetra.app.ui.community.contest.CommunityContestViewModel ContestViewModel) {
        this.mContestViewModel = ContestViewModel;
        synchronized(this) {
            // The flag update is locked because executeBindings reads and clears mDirtyFlags under
            // the same monitor.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Stores the group view model and marks bit 0x8, part of mask 0x19, so the group section and
     * its flow registration are redone.
     */
    @Override
    public void setViewModel(@Nullable no.melbetra.app.ui.community.group.CommunityGroupEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    /**
     * Passes the same owner to every included binding so their own observations follow the same
     * lifecycle as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView111.setLifecycleOwner(lifecycleOwner);
        mboundView112.setLifecycleOwner(lifecycleOwner);
        mboundView113.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observed local field changes; id 0 is the group state flow and id 1 the
     * contest state flow, as registered in executeBindings.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGroupState((kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Group>>) object, fieldId);
            case 1 :
                return onChangeContestViewModelContestState((kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Contest>>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole value, marks the group section dirty with bit 0x1; any
     * other property id returns false and causes no rebind.
     */
    private boolean onChangeViewModelGroupState(kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Group>> ViewModelGroupState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for the contest flow, using bit 0x2.
     */
    private boolean onChangeContestViewModelContestState(kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Contest>> ContestViewModelContestState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the dirty bits, then runs each section whose mask intersects them: 0x16
     * for contest views, 0x19 for group views, 0x10 for one-time listeners and fixed values.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock means changes arriving during this pass set new bits and trigger
        // a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommunityContestViewModel contestViewModel = mContestViewModel;
        CommunityGroupEditViewModel viewModel = mViewModel;
        StateFlow<DataResponseState<Contest>> contestViewModelContestState = null;
        DataResponseState<Contest> contestViewModelContestStateValue = null;
        Contest contestViewModelContestStateValueData = null;
        boolean contestViewModelContestStateValueDataJavaLangObjectNull = false;
        String contestViewModelContestStateValueDataDescription = null;
        Image contestViewModelContestStateValueDataImage = null;
        String contestViewModelContestStateValueDataTitle = null;
        String contestViewModelContestStateValueDataJavaLangObjectNullAddCommunityGroupContestRemoveCommunityGroupContest = null;
        int contestViewModelContestStateValueDataJavaLangObjectNullViewGONEViewVISIBLE = 0;
        Drawable contestViewModelContestStateValueDataJavaLangObjectNullIc24PlusIcMinus24 = null;
        StateFlow<DataResponseState<Group>> viewModelGroupState = null;
        DataResponseState<Group> viewModelGroupStateValue = null;
        Group viewModelGroupStateValueData = null;
        List<String> viewModelGroupStateValueDataAdmins = null;
        boolean viewModelGroupStateValueDataVisible = false;
        String viewModelGroupStateValueDataId = null;
        Image viewModelGroupStateValueDataImage = null;
        List<String> viewModelGroupStateValueDataMembers = null;
        Location viewModelGroupStateValueDataLocation = null;
        String viewModelGroupStateValueDataDescription = null;
        String viewModelGroupStateValueDataName = null;
        int viewModelGroupStateValueDataAdminsSize = 0;
        int viewModelGroupStateValueDataVisibleViewVISIBLEViewGONE = 0;
        boolean viewModelGroupStateValueDataIdJavaLangObjectNull = false;
        int viewModelGroupStateValueDataMembersSize = 0;
        String viewModelGroupStateValueDataLocationPlace = null;
        String rootResourcesGetStringCommunityGroupAdminsSummary = null;
        int viewModelGroupStateValueDataIdJavaLangObjectNullViewVISIBLEViewGONE = 0;
        String rootResourcesGetStringCommunityGroupMembersSummary = null;
        boolean viewModelGroupStateValueDataLocationPlaceJavaLangObjectNull = false;
        String viewModelGroupStateValueDataLocationPlaceJavaLangObjectNullAPlaceSomewhere = null;

        // 0x16 is contest flow changed (0x2), contest view model set (0x4) or full invalidate
        // (0x10).
        if ((dirtyFlags & 0x16L) != 0) {

                if (contestViewModel != null) {
                    // read contestViewModel.contestState
                    contestViewModelContestState = contestViewModel.getContestState();
                }
                // Subscribes to the current contestState as local field 1, or drops the old
                // subscription if the view model or flow is null; emissions then reach
                // onFieldChange with id 1.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, contestViewModelContestState);

                if (contestViewModelContestState != null) {
                    // read contestViewModel.contestState.value
                    contestViewModelContestStateValue = contestViewModelContestState.getValue();
                }

                if (contestViewModelContestStateValue != null) {
                    // read contestViewModel.contestState.value.data
                    contestViewModelContestStateValueData = contestViewModelContestStateValue.getData();
                }

                // read contestViewModel.contestState.value.data == null
                contestViewModelContestStateValueDataJavaLangObjectNull = (contestViewModelContestStateValueData) == (null);
            // These ORs only change the local copy of the flags, recording which branch of the
            // contest-null test was taken.
            if((dirtyFlags & 0x16L) != 0) {
                if(contestViewModelContestStateValueDataJavaLangObjectNull) {
                        dirtyFlags |= 0x10500L;
                }
                else {
                        dirtyFlags |= 0x8280L;
                }
            }

                if ((contestViewModelContestStateValueData) != (null)) {
                    // read contestViewModel.contestState.value.data.description
                    contestViewModelContestStateValueDataDescription = contestViewModelContestStateValueData.getDescription();
                    // read contestViewModel.contestState.value.data.image
                    contestViewModelContestStateValueDataImage = contestViewModelContestStateValueData.getImage();
                    // read contestViewModel.contestState.value.data.title
                    contestViewModelContestStateValueDataTitle = contestViewModelContestStateValueData.getTitle();
                }

            // No contest data selects the add label; any contest selects the remove label, and the
            // click in case 6 follows the same test.
            contestViewModelContestStateValueDataJavaLangObjectNullAddCommunityGroupContestRemoveCommunityGroupContest = mboundView12.getResources().getString(contestViewModelContestStateValueDataJavaLangObjectNull ? R.string.add_community_group_contest : R.string.remove_community_group_contest);
            // The contest card is hidden when there is no contest and shown otherwise.
            contestViewModelContestStateValueDataJavaLangObjectNullViewGONEViewVISIBLE = contestViewModelContestStateValueDataJavaLangObjectNull ? View.GONE : View.VISIBLE;
            // Plus icon for adding when there is no contest, minus icon for removing when there is
            // one.
            contestViewModelContestStateValueDataJavaLangObjectNullIc24PlusIcMinus24 = contestViewModelContestStateValueDataJavaLangObjectNull ? AppCompatResources.getDrawable(mboundView12.getContext(), R.drawable.ic_24_plus) : AppCompatResources.getDrawable(mboundView12.getContext(), R.drawable.ic_minus_24);
        }

        // 0x19 is group flow changed (0x1), group view model set (0x8) or full invalidate (0x10).
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.groupState
                    viewModelGroupState = viewModel.getGroupState();
                }
                // Registers groupState as local field 0, replacing any earlier flow, so group
                // emissions come back through onChangeViewModelGroupState.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelGroupState);

                if (viewModelGroupState != null) {
                    // read viewModel.groupState.value
                    viewModelGroupStateValue = viewModelGroupState.getValue();
                }

                if (viewModelGroupStateValue != null) {
                    // read viewModel.groupState.value.data
                    viewModelGroupStateValueData = viewModelGroupStateValue.getData();
                }

                if ((viewModelGroupStateValueData) != (null)) {
                    // read viewModel.groupState.value.data.admins
                    viewModelGroupStateValueDataAdmins = viewModelGroupStateValueData.getAdmins();
                    // read viewModel.groupState.value.data.visible
                    viewModelGroupStateValueDataVisible = viewModelGroupStateValueData.getVisible();
                    // read viewModel.groupState.value.data.id
                    viewModelGroupStateValueDataId = viewModelGroupStateValueData.getId();
                    // read viewModel.groupState.value.data.image
                    viewModelGroupStateValueDataImage = viewModelGroupStateValueData.getImage();
                    // read viewModel.groupState.value.data.members
                    viewModelGroupStateValueDataMembers = viewModelGroupStateValueData.getMembers();
                    // read viewModel.groupState.value.data.location
                    viewModelGroupStateValueDataLocation = viewModelGroupStateValueData.getLocation();
                    // read viewModel.groupState.value.data.description
                    viewModelGroupStateValueDataDescription = viewModelGroupStateValueData.getDescription();
                    // read viewModel.groupState.value.data.name
                    viewModelGroupStateValueDataName = viewModelGroupStateValueData.getName();
                }
            if((dirtyFlags & 0x19L) != 0) {
                // When the Group is null, visible stays false, so the visibility card below ends
                // up GONE.
                if(viewModelGroupStateValueDataVisible) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read viewModel.groupState.value.data.admins == null ? 0 : viewModel.groupState.value.data.admins.size()
                viewModelGroupStateValueDataAdminsSize = ((viewModelGroupStateValueDataAdmins) != (null)) ? (viewModelGroupStateValueDataAdmins.size()) : (0);
                // read viewModel.groupState.value.data.visible ? View.VISIBLE : View.GONE
                viewModelGroupStateValueDataVisibleViewVISIBLEViewGONE = ((viewModelGroupStateValueDataVisible) ? (View.VISIBLE) : (View.GONE));
                // read viewModel.groupState.value.data.id == null
                viewModelGroupStateValueDataIdJavaLangObjectNull = (viewModelGroupStateValueDataId) == (null);
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelGroupStateValueDataIdJavaLangObjectNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

                // read viewModel.groupState.value.data.members == null ? 0 : viewModel.groupState.value.data.members.size()
                viewModelGroupStateValueDataMembersSize = ((viewModelGroupStateValueDataMembers) != (null)) ? (viewModelGroupStateValueDataMembers.size()) : (0);

                if ((viewModelGroupStateValueDataLocation) != (null)) {
                    // read viewModel.groupState.value.data.location.place
                    viewModelGroupStateValueDataLocationPlace = viewModelGroupStateValueDataLocation.getPlace();
                }

                // A null admins list counts as 0; for example three admin ids give the summary
                // string formatted with 3.
                rootResourcesGetStringCommunityGroupAdminsSummary = getRoot().getResources().getString(R.string.community_group_admins_summary, viewModelGroupStateValueDataAdminsSize);
                // read viewModel.groupState.value.data.id == null ? View.VISIBLE : View.GONE
                viewModelGroupStateValueDataIdJavaLangObjectNullViewVISIBLEViewGONE = ((viewModelGroupStateValueDataIdJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
                // Members are counted the same way: a null list gives 0 and a list of 12 ids gives
                // 12.
                rootResourcesGetStringCommunityGroupMembersSummary = getRoot().getResources().getString(R.string.community_group_members_summary, viewModelGroupStateValueDataMembersSize);

                // read viewModel.groupState.value.data.location.place == null
                viewModelGroupStateValueDataLocationPlaceJavaLangObjectNull = (viewModelGroupStateValueDataLocationPlace) == (null);
            if((dirtyFlags & 0x19L) != 0) {
                // A missing location or a null place both leave the place null and select the
                // fixed fallback text below.
                if(viewModelGroupStateValueDataLocationPlaceJavaLangObjectNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

            // read viewModel.groupState.value.data.location.place == null ? "A place somewhere" : viewModel.groupState.value.data.location.place
            viewModelGroupStateValueDataLocationPlaceJavaLangObjectNullAPlaceSomewhere = ((viewModelGroupStateValueDataLocationPlaceJavaLangObjectNull) ? ("A place somewhere") : (viewModelGroupStateValueDataLocationPlace));
        }
        // Bit 0x10 is set only by invalidateAll, so listeners, text watchers and the owner, admins
        // and members titles are attached once per full invalidate, not on every emission.
        if ((dirtyFlags & 0x10L) != 0) {

            this.btnChangeMapPosition.setOnClickListener(mCallback42);
            this.mboundView111.setAdmin(false);
            this.mboundView111.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), no.melbetra.app.R.drawable.ic_owner_24));
            this.mboundView111.setSubtitle(getRoot().getResources().getString(no.melbetra.app.R.string.community_group_create_owner));
            this.mboundView111.setTitle(getRoot().getResources().getString(no.melbetra.app.R.string.community_group_owner_title));
            // The owner summary is set non-admin with no edit callback, while the admins and
            // members summaries get edit callbacks with ids 4 and 5.
            this.mboundView112.setAdmin(true);
            this.mboundView112.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), no.melbetra.app.R.drawable.ic_admin_24));
            this.mboundView112.setOnEditClicked(mCallback43);
            this.mboundView112.setTitle(getRoot().getResources().getString(no.melbetra.app.R.string.community_group_admins_title));
            this.mboundView113.setAdmin(true);
            this.mboundView113.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), no.melbetra.app.R.drawable.ic_24_members));
            this.mboundView113.setOnEditClicked(mCallback44);
            this.mboundView113.setTitle(getRoot().getResources().getString(no.melbetra.app.R.string.community_group_members_title));
            this.mboundView12.setOnClickListener(mCallback45);
            this.mboundView13.setOnClickListener(mCallback46);
            this.mboundView17.setOnClickListener(mCallback47);
            this.mboundView3.setOnClickListener(mCallback40);
            // Routes checked changes in the visibility toggle group to the listener with source id
            // 2.
            MaterialButtonToggleGroupBindingAdaptersKt.setToggleGroupChangedListener(this.mboundView4, mCallback41);
            // Attaches the inverse listener so every text change in the name field runs the
            // write-back into the Group.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView8, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView8androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView9, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView9androidTextAttrChanged);
        }
        // Group views are refreshed together from the values computed above, so a null view model
        // or state clears them all to their defaults.
        if ((dirtyFlags & 0x19L) != 0) {

            // The progress include gets the whole response state, not just its data, so it can
            // react to the state itself.
            this.mboundView01.setResponseState(viewModelGroupStateValue);
            // The same group image feeds two views: a blurred copy in slot 1 and a plain one in
            // slot 2.
            ImageBindingAdaptersKt.bindLoadBlurredImage(this.mboundView1, viewModelGroupStateValueDataImage);
            // This container is visible only when the Group id is null, including when no Group is
            // loaded.
            this.mboundView10.setVisibility(viewModelGroupStateValueDataIdJavaLangObjectNullViewVISIBLEViewGONE);
            this.mboundView112.setSubtitle(rootResourcesGetStringCommunityGroupAdminsSummary);
            this.mboundView113.setSubtitle(rootResourcesGetStringCommunityGroupMembersSummary);
            ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(this.mboundView2, viewModelGroupStateValueDataImage, null, null, false, null, null);
            // Shown only when the Group's visible flag is true.
            this.mboundView5.setVisibility(viewModelGroupStateValueDataVisibleViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.mboundView6, viewModelGroupStateValueDataLocationPlaceJavaLangObjectNullAPlaceSomewhere);
            // Setting text that matches what the field already holds is skipped by the text
            // adapter, which keeps this push from re-firing the inverse listener in a loop.
            TextViewBindingAdapter.setText(this.mboundView8, viewModelGroupStateValueDataName);
            TextViewBindingAdapter.setText(this.mboundView9, viewModelGroupStateValueDataDescription);
        }
        // Contest views are pushed from values computed in the first section, under the same 0x16
        // mask.
        if ((dirtyFlags & 0x16L) != 0) {

            this.mboundView12.setIcon(contestViewModelContestStateValueDataJavaLangObjectNullIc24PlusIcMinus24);
            TextViewBindingAdapter.setText(this.mboundView12, contestViewModelContestStateValueDataJavaLangObjectNullAddCommunityGroupContestRemoveCommunityGroupContest);
            // With no contest, the card showing the contest image, title and description is
            // hidden.
            this.mboundView13.setVisibility(contestViewModelContestStateValueDataJavaLangObjectNullViewGONEViewVISIBLE);
            ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(this.mboundView14, contestViewModelContestStateValueDataImage, null, null, false, null, null);
            TextViewBindingAdapter.setText(this.mboundView15, contestViewModelContestStateValueDataTitle);
            TextViewBindingAdapter.setText(this.mboundView16, contestViewModelContestStateValueDataDescription);
        }
        // Runs the included bindings after their variables were set in this pass, so they show the
        // new values without waiting for their own frame.
        executeBindingsOn(mboundView111);
        executeBindingsOn(mboundView112);
        executeBindingsOn(mboundView113);
        executeBindingsOn(mboundView01);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            // Id 1, attached to the view in slot 3, asks the group view model to select an image;
            // nothing happens while the view model is null.
            case 1: {
                // viewModel
                no.melbetra.app.ui.community.group.CommunityGroupEditViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.action(no.melbetra.app.ui.community.group.GroupAction.SelectImage.INSTANCE);
                }
                break;
            }
            // Id 3, from the change-map-position button, sends the change location action.
            case 3: {
                // viewModel
                no.melbetra.app.ui.community.group.CommunityGroupEditViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.action(no.melbetra.app.ui.community.group.GroupAction.ChangeLocation.INSTANCE);
                }
                break;
            }
            // Id 4, from the admins summary edit callback, opens admin management.
            case 4: {
                // viewModel
                no.melbetra.app.ui.community.group.CommunityGroupEditViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.action(no.melbetra.app.ui.community.group.GroupAction.ManageAdmins.INSTANCE);
                }
                break;
            }
            // Id 5, from the members summary edit callback, sends the manage users action.
            case 5: {
                // viewModel
                no.melbetra.app.ui.community.group.CommunityGroupEditViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.action(no.melbetra.app.ui.community.group.GroupAction.ManageUsers.INSTANCE);
                }
                break;
            }
            // Id 6, from the contest button, toggles the contest: it adds when there is none and
            // removes when there is one, matching the label chosen in executeBindings.
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // contestViewModel != null
                boolean contestViewModelJavaLangObjectNull = false;
                // contestViewModel
                no.melbetra.app.ui.community.contest.CommunityContestViewModel contestViewModel = mContestViewModel;
                // viewModel
                no.melbetra.app.ui.community.group.CommunityGroupEditViewModel viewModel = mViewModel;
                // contestViewModel.contestState
                kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Contest>> contestViewModelContestState = null;
                // contestViewModel.contestState.value
                no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Contest> contestViewModelContestStateValue = null;
                // contestViewModel.contestState.value != null
                boolean contestViewModelContestStateValueJavaLangObjectNull = false;
                // contestViewModel.contestState.value.data
                no.melbetra.app.data.models.Contest contestViewModelContestStateValueData = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                contestViewModelJavaLangObjectNull = (contestViewModel) != (null);
                // Both view models must be set, and the contest state and its value non-null,
                // before any action is sent; otherwise the click does nothing.
                if (viewModelJavaLangObjectNull && contestViewModelJavaLangObjectNull) {


                    contestViewModelContestState = contestViewModel.getContestState();
                    if (contestViewModelContestState != null) {


                        contestViewModelContestStateValue = contestViewModelContestState.getValue();

                        contestViewModelContestStateValueJavaLangObjectNull = (contestViewModelContestStateValue) != (null);
                        if (contestViewModelContestStateValueJavaLangObjectNull) {


                            contestViewModelContestStateValueData = contestViewModelContestStateValue.getData();
                            // Data null means no contest is linked, so ContestAdd; for example a
                            // loaded contest sends ContestRemove.
                            if ((contestViewModelContestStateValueData) == (null)) {
                                viewModel.action(no.melbetra.app.ui.community.group.GroupAction.ContestAdd.INSTANCE);
                            }
                            else {
                                viewModel.action(no.melbetra.app.ui.community.group.GroupAction.ContestRemove.INSTANCE);
                            }
                        }
                    }
                }
                break;
            }
            // Id 7, from the contest card, always sends ContestAdd when the group view model
            // exists, whether or not a contest is present.
            case 7: {
                // viewModel
                no.melbetra.app.ui.community.group.CommunityGroupEditViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.action(no.melbetra.app.ui.community.group.GroupAction.ContestAdd.INSTANCE);
                }
                break;
            }
            // Id 8, from the floating action button, saves the group together with the current
            // contest.
            case 8: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // contestViewModel != null
                boolean contestViewModelJavaLangObjectNull = false;
                // contestViewModel
                no.melbetra.app.ui.community.contest.CommunityContestViewModel contestViewModel = mContestViewModel;
                // viewModel
                no.melbetra.app.ui.community.group.CommunityGroupEditViewModel viewModel = mViewModel;
                // contestViewModel.contestState
                kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Contest>> contestViewModelContestState = null;
                // contestViewModel.contestState.value
                no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Contest> contestViewModelContestStateValue = null;
                // contestViewModel.contestState.value != null
                boolean contestViewModelContestStateValueJavaLangObjectNull = false;
                // contestViewModel.contestState.value.data
                no.melbetra.app.data.models.Contest contestViewModelContestStateValueData = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                contestViewModelJavaLangObjectNull = (contestViewModel) != (null);
                if (viewModelJavaLangObjectNull && contestViewModelJavaLangObjectNull) {


                    contestViewModelContestState = contestViewModel.getContestState();
                    if (contestViewModelContestState != null) {


                        contestViewModelContestStateValue = contestViewModelContestState.getValue();

                        contestViewModelContestStateValueJavaLangObjectNull = (contestViewModelContestStateValue) != (null);
                        if (contestViewModelContestStateValueJavaLangObjectNull) {


                            // Data may be null here while the value itself is not, so save can
                            // receive null; if the state value is null, save is not called at all.
                            contestViewModelContestStateValueData = contestViewModelContestStateValue.getData();


                            // viewModel.save(contestViewModel.contestState.value.data)
                            viewModel.save(contestViewModelContestStateValueData);
                        }
                    }
                }
                break;
            }
        }
    }
    /**
     * Receives toggle group changes (source id 2) and passes the checked button id and its checked
     * flag to the group view model; both the check and the uncheck of a button arrive as separate
     * calls.
     */
    @Override
    public final void _internalCallbackOnButtonChecked(int sourceId , com.google.android.material.button.MaterialButtonToggleGroup callbackArg_0, int callbackArg_1, boolean callbackArg_2) {
        // localize variables for thread safety
        // viewModel
        no.melbetra.app.ui.community.group.CommunityGroupEditViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // The id is the toggled button's view id, which the view model can compare against the
            // private and public buttons.
            viewModel.visibilityChanged(callbackArg_1, callbackArg_2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
