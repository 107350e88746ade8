/*
 * Fills the common group details header from the view model's groupState flow. That covers the
 * group's image, name and description, the join or leave button text, and the visibility of the
 * edit and join buttons. setViewModel, invalidateAll and flow emissions set bits in mDirtyFlags
 * and request a rebind. executeBindings then takes and clears the bits under the lock, follows the
 * current flow value down to its group, and writes every bound view in one step. The flow is
 * registered as local field 0 during each binding pass, so its later emissions reach onFieldChange
 * and start the next pass.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBindingKtx;

import no.melbetra.app.R;
import no.melbetra.app.ui.community.group.CommunityGroupViewModel;

public class IncludeCommunityGroupDetailsCommonBindingImpl extends IncludeCommunityGroupDetailsCommonBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding expressions are found by id and given slots 6 to 12. Slots 1 to 5
        // hold the bound views and slot 0 the root, giving the 13 slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 6);
        sViewsWithIds.put(R.id.toolbar_layout, 7);
        sViewsWithIds.put(R.id.details_group, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.tlPages, 10);
        sViewsWithIds.put(R.id.vp_pages, 11);
        sViewsWithIds.put(R.id.fab_dial, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    private final com.google.android.material.imageview.ShapeableImageView imageView;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView nameView;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView descriptionView;

    public IncludeCommunityGroupDetailsCommonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private IncludeCommunityGroupDetailsCommonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (android.widget.ImageButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[12]
            , (com.google.android.material.tabs.TabLayout) bindings[10]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[9]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[7]
            , (androidx.viewpager2.widget.ViewPager2) bindings[11]
            );
        // Slots 4 and 5 back the inherited btnJoin and btnEditGroup fields. Their tags, like those
        // of the private views below, are reset to null once captured.
        this.btnEditGroup.setTag(null);
        this.btnJoin.setTag(null);
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        this.imageView = (com.google.android.material.imageview.ShapeableImageView) bindings[1];
        this.imageView.setTag(null);
        this.nameView = (com.google.android.material.textview.MaterialTextView) bindings[2];
        this.nameView.setTag(null);
        this.descriptionView = (com.google.android.material.textview.MaterialTextView) bindings[3];
        this.descriptionView.setTag(null);
        setRootTag(root);
        // Schedules the first full pass. With bit 0x4 set, the flow is registered and every view
        // is filled even before a view model exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // There is no contained binding here, so a full refresh is just this single bit
                // plus a rebind request.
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

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 39 is the id of the viewModel variable
        if (39 == variableId) {
            setViewModel((CommunityGroupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable CommunityGroupViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the groupState flow registered in executeBindings, and the cast
                // matches that registration.
                return onChangeViewModelGroupState((kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Group>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGroupState(kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Group>> ViewModelGroupState, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks bit 0x1 and returns true; any other id is ignored and
            // schedules nothing.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommunityGroupViewModel viewModel = mViewModel;
        // These defaults stand whenever the chain below stops at a null: no view model, no flow, a
        // null flow value, or a state with no data.
        java.lang.String viewModelGroupJoinText = null;
        no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Group> viewModelGroupStateValue = null;
        int viewModelGroupAdminVisibility = 0;
        int viewModelGroupJoinVisibility = 0;
        no.melbetra.app.data.models.Image viewModelGroupImage = null;
        no.melbetra.app.data.models.Group viewModelGroupStateDataResponseStateGroup = null;
        java.lang.String viewModelGroupStateDataResponseStateGroupName = null;
        java.lang.String viewModelGroupStateDataResponseStateGroupDescription = null;
        kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Group>> viewModelGroupState = null;
        boolean viewModelGroupStateDataResponseStateGroupIsUserMember = false;
        boolean viewModelGroupStateDataResponseStateGroupIsUserOwner = false;

        // Mask 0x7 covers the flow bit, the view model bit and the full-refresh bit, so any of the
        // three recomputes every value below.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.groupState
                    viewModelGroupState = viewModel.getGroupState();
                }
                // Runs on every pass, before the value is read, so slot 0 follows the flow of
                // whichever view model is current.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelGroupState);

                if (viewModelGroupState != null) {
                    // read viewModel.groupState.getValue()
                    viewModelGroupStateValue = viewModelGroupState.getValue();
                }

                if (viewModelGroupStateValue != null) {
                    // read viewModel.groupState.getValue().getData()
                    viewModelGroupStateDataResponseStateGroup = viewModelGroupStateValue.getData();
                }

                // Both flags come from the group itself, so while the state has no data the user
                // counts as neither member nor owner.
                if (viewModelGroupStateDataResponseStateGroup != null) {
                    // read viewModel.groupState.getValue().getData().getImage()
                    viewModelGroupImage = viewModelGroupStateDataResponseStateGroup.getImage();
                    // read viewModel.groupState.getValue().getData().isUserMember()
                    viewModelGroupStateDataResponseStateGroupIsUserMember = viewModelGroupStateDataResponseStateGroup.isUserMember();
                    // read viewModel.groupState.getValue().getData().isUserOwner()
                    viewModelGroupStateDataResponseStateGroupIsUserOwner = viewModelGroupStateDataResponseStateGroup.isUserOwner();
                    // read viewModel.groupState.getValue().getData().getDescription()
                    viewModelGroupStateDataResponseStateGroupDescription = viewModelGroupStateDataResponseStateGroup.getDescription();
                    // read viewModel.groupState.getValue().getData().getName()
                    viewModelGroupStateDataResponseStateGroupName = viewModelGroupStateDataResponseStateGroup.getName();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelGroupStateDataResponseStateGroupIsUserMember) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelGroupStateDataResponseStateGroupIsUserOwner) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
            }
                // Example: a group with isUserMember true and isUserOwner false yields the
                // leave_group text, an INVISIBLE edit button and a VISIBLE join button. Without
                // data, the text falls back to join_group.
                if (viewModelGroupStateDataResponseStateGroupIsUserMember) {

                        // read btnJoin.getResources()
                        viewModelGroupJoinText = btnJoin.getResources().getString(R.string.leave_group);
                }
                else {

                        // read btnJoin.getResources()
                        viewModelGroupJoinText = btnJoin.getResources().getString(R.string.join_group);
                }
                // only the owner sees the edit button; the join button is hidden for the owner
                viewModelGroupAdminVisibility = ((viewModelGroupStateDataResponseStateGroupIsUserOwner) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // INVISIBLE rather than GONE, so the hidden button still keeps its space in the
                // layout.
                viewModelGroupJoinVisibility = ((viewModelGroupStateDataResponseStateGroupIsUserOwner) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // All six view updates share this one 0x7 check, so they are applied together from the
        // same computed values.
        if ((dirtyFlags & 0x7L) != 0) {
            this.btnEditGroup.setVisibility(viewModelGroupAdminVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnJoin, viewModelGroupJoinText);
            this.btnJoin.setVisibility(viewModelGroupJoinVisibility);
            // Only the group's image is supplied, and it is null when no group data is present.
            // The remaining adapter arguments are passed as null or false.
            ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(this.imageView, viewModelGroupImage, null, null, false, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, viewModelGroupStateDataResponseStateGroupName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, viewModelGroupStateDataResponseStateGroupDescription);
            // The content description repeats the button's join or leave text, so accessibility
            // services announce the current action.
            if(getBuildSdkInt() >= 4) {
                this.btnJoin.setContentDescription(viewModelGroupJoinText);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.groupState
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
