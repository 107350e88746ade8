/*
 * Connects the catch-created bottom sheet views to a community post view model, a toolbar title
 * and a menu-click listener, and updates the views lazily through a dirty-bit mask. Setters and
 * flow-change callbacks OR a bit into mDirtyFlags and request a rebind. executeBindings later
 * takes and clears the mask under the object lock and recomputes only the view groups whose bits
 * are set. The view model's postState flow drives the progress overlay and its message, and its
 * postGroup flow switches between the chosen-group details and the group list. Clicks on the clear
 * button come back through _internalCallbackOnClick and call clearSelectedGroup on the current
 * view model.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import no.melbetra.app.R;

/**
 * Implements the callback listener so the click object built in the constructor can forward clicks
 * to _internalCallbackOnClick along with its source id.
 */
public class BottomSheetCatchCreatedBindingImpl extends BottomSheetCatchCreatedBinding implements no.melbetra.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 13 to 17 of the bindings array; those views have no bound values and
     * are found by id, while slots 0 to 12 are filled from the layout's binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.animation_view, 13);
        sViewsWithIds.put(R.id.share_header, 14);
        sViewsWithIds.put(R.id.btn_share, 15);
        sViewsWithIds.put(R.id.card_view, 16);
        sViewsWithIds.put(R.id.btn_done, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView progressMessage;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat shareDetails;
    @NonNull
    private final com.google.android.material.imageview.ShapeableImageView groupImage;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView groupName;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat groupInfo;
    @NonNull
    private final com.google.android.material.chip.Chip groupTypeChip;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView groupMembersText;
    /**
     * Created once in the constructor with source id 1, and attached to btnClear only during a
     * full rebind.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback2;

    /**
     * Starts as -1 with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows it to 0x20. Bit meanings: 0x1 postState changed, 0x2 postGroup
     * changed, 0x4 menu listener, 0x8 title, 0x10 view model, 0x20 full rebind.
     */
    private long mDirtyFlags = -0x1L;
    public BottomSheetCatchCreatedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 18 is the size of the bindings array, covering slots 0 to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private BottomSheetCatchCreatedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 as the local field count for the two observed flows, postState in slot 0 and
        // postGroup in slot 1; each array index matches the view's slot from sViewsWithIds or its
        // binding tag.
        super(bindingComponent, root, 2
            , (com.airbnb.lottie.LottieAnimationView) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[17]
            , (com.google.android.material.button.MaterialButton) bindings[15]
            , (com.google.android.material.card.MaterialCardView) bindings[16]
            , (android.widget.FrameLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[14]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            );
        // Clearing the tags once the views are found leaves only the root tagged, through
        // setRootTag below.
        this.btnClear.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressMessage = (com.google.android.material.textview.MaterialTextView) bindings[12];
        this.progressMessage.setTag(null);
        this.shareDetails = (androidx.appcompat.widget.LinearLayoutCompat) bindings[3];
        this.shareDetails.setTag(null);
        this.groupImage = (com.google.android.material.imageview.ShapeableImageView) bindings[4];
        this.groupImage.setTag(null);
        this.groupName = (com.google.android.material.textview.MaterialTextView) bindings[5];
        this.groupName.setTag(null);
        this.groupInfo = (androidx.appcompat.widget.LinearLayoutCompat) bindings[6];
        this.groupInfo.setTag(null);
        this.groupTypeChip = (com.google.android.material.chip.Chip) bindings[7];
        this.groupTypeChip.setTag(null);
        this.groupMembersText = (com.google.android.material.textview.MaterialTextView) bindings[8];
        this.groupMembersText.setTag(null);
        this.progressContainer.setTag(null);
        this.recyclerView.setTag(null);
        this.shareSubHeader.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new no.melbetra.app.generated.callback.OnClickListener(this, 1);
        // Queues the first rebind so every view group gets its initial values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 lies inside every mask tested in
                // executeBindings (0x31, 0x32, 0x24, 0x28 and 0x20), so one full pass covers any
                // earlier partial bits.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the setters use, so a bit written on another thread is
            // seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An id that matches none of the three returns false, which tells the caller the variable
        // does not belong to this layout; a value of the wrong type fails the cast with a
        // ClassCastException, while null passes through to the setter.
        if (23 == variableId) {
            setOnMenuClickListener((androidx.appcompat.widget.Toolbar.OnMenuItemClickListener) variable);
        }
        else if (36 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (39 == variableId) {
            setViewModel((no.melbetra.app.ui.community.post.CommunityPostViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnMenuClickListener(@Nullable androidx.appcompat.widget.Toolbar.OnMenuItemClickListener OnMenuClickListener) {
        this.mOnMenuClickListener = OnMenuClickListener;
        synchronized(this) {
            // Bit 0x4 selects only the toolbar menu-listener block (mask 0x24) on the next pass.
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding with the same id that setVariable dispatches on for
        // this property.
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Bit 0x8 refreshes only the toolbar title (mask 0x28); for example, setTitle("X")
            // leaves the progress and group views untouched.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable no.melbetra.app.ui.community.post.CommunityPostViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in both 0x31 and 0x32, so a new view model re-reads both flows and
            // re-registers observation on them.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the registration calls in executeBindings, 0 for postState and 1 for
        // postGroup; returning true tells ViewDataBinding that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPostState((kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Post>>) object, fieldId);
            case 1 :
                return onChangeViewModelPostGroup((kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.models.Group>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPostState(kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Post>> ViewModelPostState, int fieldId) {
        // field id 0 stands for a change of the whole object
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPostGroup(kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.models.Group> ViewModelPostGroup, int fieldId) {
        // As with postState, only a whole-value change (field id 0) counts, and the 0x2 bit then
        // recomputes the group views alone.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void executeBindings() {
        // Taking and zeroing the mask in one synchronized step means a setter that runs during
        // this pass sets fresh bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals once, so every computation in this pass sees the same values
        // even if a setter runs meanwhile.
        androidx.appcompat.widget.Toolbar.OnMenuItemClickListener onMenuClickListener = mOnMenuClickListener;
        java.lang.String title = mTitle;
        no.melbetra.app.ui.community.post.CommunityPostViewModel viewModel = mViewModel;
        java.lang.String postStateGetMessageAndMessageIsNullStringLoading = null;
        int postStateStatusStatusLoadingViewVISIBLEViewGONE = 0;
        java.lang.String viewsGroupTypeChipAndroidStringCommunity_group_publicViewsGrou = null;
        kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Post>> viewModelPostState = null;
        no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Post> viewModelPostStateValue = null;
        no.melbetra.app.data.models.Group viewModelGroupValue = null;
        no.melbetra.app.data.Status viewModelPostStateStatus = null;
        java.lang.String viewModelPostStateMessage = null;
        java.lang.String viewModelGroupValueName = null;
        no.melbetra.app.data.models.Image viewModelGroupValueImage = null;
        java.util.List<java.lang.String> viewModelGroupValueMembers = null;
        boolean viewModelGroupValueIsPublic = false;
        java.lang.String quantityStringGroupMembersTextResourcesViewswrapperViewModelGr = null;
        kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.models.Group> viewModelPostGroup = null;
        boolean viewModelPostStateStatusStatusLoading = false;
        int shareDetailsVisibility = 0;
        int groupInfoVisibility = 0;
        int groupListVisibility = 0;
        int viewModelGroupValueMembersSize = 0;

        // Runs for a postState change, a new view model or a full rebind.
        if ((dirtyFlags & 0x31L) != 0) {



                if (viewModel != null) {
                    // read viewModel.postState
                    viewModelPostState = viewModel.getPostState();
                }
                // Re-registers slot 0 on the current flow, or with null when there is no view
                // model, so no earlier flow stays observed.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelPostState);


                if (viewModelPostState != null) {
                    // read viewModel.postState.getValue()
                    viewModelPostStateValue = viewModelPostState.getValue();
                }


                // A null state leaves status and message null, which hides the overlay and falls
                // back to the default text. For example, status LOADING with a null message shows
                // progressContainer with the default_loading_message string, while any other
                // status hides it with GONE.
                if (viewModelPostStateValue != null) {
                    // read viewModel.postState.getValue().getStatus()
                    viewModelPostStateStatus = viewModelPostStateValue.getStatus();
                    // read viewModel.postState.getValue().getMessage()
                    viewModelPostStateMessage = viewModelPostStateValue.getMessage();
                }


                // read viewModel.postState.getValue().getStatus() == Status.LOADING
                viewModelPostStateStatusStatusLoading = (viewModelPostStateStatus) == (no.melbetra.app.data.Status.LOADING);
            if((dirtyFlags & 0x31L) != 0) {
                if(viewModelPostStateStatusStatusLoading) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x31L) != 0) {
                if(viewModelPostStateMessage != null) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
                // read viewModel.postState.getValue().getStatus() == Status.LOADING ? View.VISIBLE : View.GONE
                postStateStatusStatusLoadingViewVISIBLEViewGONE = ((viewModelPostStateStatusStatusLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.postState.getValue().getMessage() != null ? message : @string/default_loading_message
                postStateGetMessageAndMessageIsNullStringLoading = viewModelPostStateMessage != null ? viewModelPostStateMessage : progressMessage.getResources().getString(R.string.default_loading_message);
        }
        // Runs for a postGroup change, a new view model or a full rebind.
        if ((dirtyFlags & 0x32L) != 0) {



                if (viewModel != null) {
                    // read viewModel.postGroup
                    viewModelPostGroup = viewModel.getPostGroup();
                }
                // Slot 1 is re-registered the same way for postGroup.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelPostGroup);


                if (viewModelPostGroup != null) {
                    // read viewModel.postGroup.getValue()
                    viewModelGroupValue = viewModelPostGroup.getValue();
                }


                // With no group, isPublic stays false and members stay null, so the chip shows the
                // private label, groupInfo is visible and the member count is 0.
                if (viewModelGroupValue != null) {
                    // read viewModel.postGroup.getValue().isPublic()
                    viewModelGroupValueIsPublic = viewModelGroupValue.isPublic();
                    // read viewModel.postGroup.getValue().getMembers()
                    viewModelGroupValueMembers = viewModelGroupValue.getMembers();
                    // read viewModel.postGroup.getValue().getImage()
                    viewModelGroupValueImage = viewModelGroupValue.getImage();
                    // read viewModel.postGroup.getValue().getName()
                    viewModelGroupValueName = viewModelGroupValue.getName();
                }


            if((dirtyFlags & 0x32L) != 0) {
                if(viewModelGroupValueIsPublic) {
                        dirtyFlags |= 0x20800L;
                }
                else {
                        dirtyFlags |= 0x10400L;
                }
            }
            if((dirtyFlags & 0x32L) != 0) {
                if(viewModelGroupValue == null) {
                        dirtyFlags |= 0x280L;
                }
                else {
                        dirtyFlags |= 0x140L;
                }
            }
                // read viewModel.postGroup.getValue().isPublic() ? @string/community_group_public : @string/community_group_private
                viewsGroupTypeChipAndroidStringCommunity_group_publicViewsGrou = groupTypeChip.getResources().getString(viewModelGroupValueIsPublic ? R.string.community_group_public : R.string.community_group_private);
                // read viewModel.postGroup.getValue().isPublic() ? View.GONE : View.VISIBLE
                groupInfoVisibility = ((viewModelGroupValueIsPublic) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // the group details show once a group is chosen, the group list while none is
                shareDetailsVisibility = ((viewModelGroupValue) == (null) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // The list's visibility is the opposite of the details' visibility, and both use
                // INVISIBLE rather than GONE, so the hidden side keeps its space in the layout.
                groupListVisibility = ((viewModelGroupValue) == (null) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            // A null member list counts as 0 members.
            if(viewModelGroupValueMembers != null) {
                // read viewModel.postGroup.getValue().getMembers().size()
                viewModelGroupValueMembersSize = viewModelGroupValueMembers.size();
            }

                // The count is passed both as the plural quantity and as the format argument. For
                // example, a public group with 3 members gets the group_members_count form for 3,
                // the community_group_public chip label and groupInfo set to GONE.
                quantityStringGroupMembersTextResourcesViewswrapperViewModelGr = groupMembersText.getResources().getQuantityString(R.plurals.group_members_count, viewModelGroupValueMembersSize, viewModelGroupValueMembersSize);
        }


        // Uses the same mask as the computation above, because when that block is skipped the
        // locals still hold their null or 0 defaults and must not reach the views.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.progressMessage, postStateGetMessageAndMessageIsNullStringLoading);
            this.progressContainer.setVisibility(postStateStatusStatusLoadingViewVISIBLEViewGONE);
        }
        // Only a full rebind attaches the click listener, so it is set after construction and
        // again on any later invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {

            this.btnClear.setOnClickListener(mCallback2);
        }
        // Guarded by 0x32 for the same reason as the progress block: otherwise the group views
        // would receive the locals' defaults.
        if ((dirtyFlags & 0x32L) != 0) {

            this.shareDetails.setVisibility(shareDetailsVisibility);
            // Hands the group's image, which is null when there is no group, to the image adapter
            // with every other option left null or false.
            ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(this.groupImage, viewModelGroupValueImage, null, null, false, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.groupName, viewModelGroupValueName);
            this.groupInfo.setVisibility(groupInfoVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.groupTypeChip, viewsGroupTypeChipAndroidStringCommunity_group_publicViewsGrou);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.groupMembersText, quantityStringGroupMembersTextResourcesViewswrapperViewModelGr);
            this.recyclerView.setVisibility(groupListVisibility);
            // The sub-header shares the list's visibility, so it appears only while no group is
            // chosen.
            this.shareSubHeader.setVisibility(groupListVisibility);
        }
        // Mask 0x24 covers a new listener or a full rebind.
        if ((dirtyFlags & 0x24L) != 0) {

            ToolbarDataBindingAdaptersKt.bindMenuItemClickListener(this.toolbar, onMenuClickListener);
        }
        // Mask 0x28 covers a new title or a full rebind.
        if ((dirtyFlags & 0x28L) != 0) {

            this.toolbar.setTitle(title);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        no.melbetra.app.ui.community.post.CommunityPostViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // With a null view model the click does nothing; sourceId is not checked because
        // btnClear's callback is the only one built here.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // read viewModel::clearSelectedGroup
            viewModel.clearSelectedGroup();
        }
    }

}
