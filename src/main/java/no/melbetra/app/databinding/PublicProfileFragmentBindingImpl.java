/*
 * Binds the public profile layout to a PublicProfileViewModel. It observes two StateFlows, one
 * holding a user and one holding a list of catches, and turns their current values into texts,
 * visibilities, an image and a loading indicator. Setters and flow emissions only set bits in
 * mDirtyFlags and request a rebind. executeBindings takes those bits, recomputes just the user
 * branch or the catch branch they cover, and writes the results to the views. The included
 * progress layout has its own binding, which this class invalidates, checks for pending work,
 * hands the lifecycle owner to, and executes at the end of every pass.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBindingKtx;

import no.melbetra.app.R;

public class PublicProfileFragmentBindingImpl extends PublicProfileFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 28 is the total number of binding slots, the same count passed to mapBindings.
        // setIncludes tells mapBindings that the root in slot 0 contains the view_progress layout,
        // whose binding goes into slot 12.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(28);
        sIncludes.setIncludes(0, 
            new String[] {"view_progress"},
            new int[] {12},
            new int[] {no.melbetra.app.R.layout.view_progress});
        // Views with ids but no bound expressions are found by id and stored in slots 13 to 27.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 13);
        sViewsWithIds.put(R.id.toolbar_layout, 14);
        sViewsWithIds.put(R.id.profile_info_container, 15);
        sViewsWithIds.put(R.id.profile, 16);
        sViewsWithIds.put(R.id.nameContainer, 17);
        sViewsWithIds.put(R.id.levelImage, 18);
        sViewsWithIds.put(R.id.levelValue, 19);
        sViewsWithIds.put(R.id.levelLabel, 20);
        sViewsWithIds.put(R.id.levelGroup, 21);
        sViewsWithIds.put(R.id.catchesLabel, 22);
        sViewsWithIds.put(R.id.speciesLabel, 23);
        sViewsWithIds.put(R.id.followersLabel, 24);
        sViewsWithIds.put(R.id.updateInterestsButton, 25);
        sViewsWithIds.put(R.id.feedScreenComposeView, 26);
        sViewsWithIds.put(R.id.toolbar, 27);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;

    /**
     * Bits: 0x1 catch flow emitted, 0x2 progress binding changed, 0x4 user flow emitted, 0x8 view
     * model set, 0x10 full invalidation. Bits 0x20 and above appear in this field only through its
     * all-ones start value, which the constructor's invalidateAll replaces.
     */
    private long mDirtyFlags = -1L;
    public PublicProfileFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private PublicProfileFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: 0 for the catch flow, 1 for the included progress binding and 2
        // for the user flow. The numbered casts pick each named view out of the array that
        // mapBindings filled.
        super(bindingComponent, root, 3
            , (com.google.android.material.textview.MaterialTextView) bindings[11]
            , (com.google.android.material.appbar.AppBarLayout) bindings[13]
            , (com.google.android.material.textview.MaterialTextView) bindings[22]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (androidx.compose.ui.platform.ComposeView) bindings[26]
            , (com.google.android.material.textview.MaterialTextView) bindings[24]
            , (com.google.android.material.textview.MaterialTextView) bindings[8]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[9]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[21]
            , (android.widget.ImageView) bindings[18]
            , (com.google.android.material.textview.MaterialTextView) bindings[20]
            , (com.google.android.material.textview.MaterialTextView) bindings[19]
            , (com.google.android.material.textview.MaterialTextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (no.melbetra.app.databinding.ViewProgressBinding) bindings[12]
            , (com.google.android.material.textview.MaterialTextView) bindings[23]
            , (com.google.android.material.textview.MaterialTextView) bindings[7]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[27]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[14]
            , (com.google.android.material.button.MaterialButton) bindings[25]
            );
        this.aboutMe.setTag(null);
        this.catchesValue.setTag(null);
        this.followersValue.setTag(null);
        this.fullName.setTag(null);
        this.homeLocation.setTag(null);
        this.joinedDate.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.myLinks.setTag(null);
        this.profileImage.setTag(null);
        // Links the included binding to this one so that the progress binding's rebind requests
        // are passed up to this binding.
        setContainedBinding(this.progress);
        this.speciesValue.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x10 and invalidates the progress binding, so the
        // first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // The included binding keeps its own dirty bits, so it has to be invalidated separately;
        // invalidating only this binding would leave the progress views untouched.
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the progress binding counts as pending here too, because it is executed
        // from this binding's executeBindings.
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 39 is accepted; any other id leaves the binding unchanged and returns false.
        if (39 == variableId) {
            setViewModel((no.melbetra.app.ui.profile.shared.PublicProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable no.melbetra.app.ui.profile.shared.PublicProfileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in both the 0x19 and 0x1c masks, so a new view model makes the next pass
            // re-read and re-register both flows.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner as this one, so its lifecycle-bound observation
        // follows the same lifecycle.
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used at registration: 0 is the catch flow, 1 is progress, 2 is
        // the user flow. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCatchState((kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<java.util.List<no.melbetra.app.data.models.Catch>>>) object, fieldId);
            case 1 :
                return onChangeProgress((no.melbetra.app.databinding.ViewProgressBinding) object, fieldId);
            case 2 :
                return onChangeViewModelUserState((kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCatchState(kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<java.util.List<no.melbetra.app.data.models.Catch>>> ViewModelCatchState, int fieldId) {
        // Only a whole-object change (BR._all) sets the catch bit; a change reported for a single
        // field id returns false.
        if (fieldId == no.melbetra.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgress(no.melbetra.app.databinding.ViewProgressBinding Progress, int fieldId) {
        if (fieldId == no.melbetra.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserState(kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User>> ViewModelUserState, int fieldId) {
        // Follows the same rule as the catch flow, here setting bit 0x4, which drives the user
        // branch.
        if (fieldId == no.melbetra.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter or emission that arrives during
            // this pass sets fresh bits and triggers another pass, instead of being cleared by
            // this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        no.melbetra.app.ui.profile.shared.PublicProfileViewModel viewModel = mViewModel;
        kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User>> viewModelUserState = null;
        java.lang.String viewModelUserValueProfileHomepage = null;
        java.util.Date viewModelUserValueCreated = null;
        java.lang.String userProfileAboutme = null;
        // Every result starts at null, false or 0, so a branch that is skipped or a null link in a
        // chain still leaves a defined value, and that default is what the view receives.
        int viewModelUserValueHasPremiumViewVISIBLEViewGONE = 0;
        java.lang.String viewModelUserValueLocationName = null;
        int userLoadingViewVISIBLEViewGONE = 0;
        no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User> stateFlowUserValue = null;
        boolean viewModelUserValueHasCitizenScientist = false;
        no.melbetra.app.data.models.User user = null;
        no.melbetra.app.data.models.User.SimpleLocation viewModelUserValueProfileHomewaters = null;
        no.melbetra.app.data.models.User.Profile viewModelUserValueProfile = null;
        no.melbetra.app.data.models.Image viewModelUserValueImage = null;
        no.melbetra.app.data.Status stateFlowUserStatus = null;
        boolean viewModelUserValueHasPremium = false;
        no.melbetra.app.data.models.User.Social viewModelUserValueSocial = null;
        java.util.List viewModelUserValueSocialFollowers = null;
        java.lang.String userValueProfileHomewatersIsNullViewModelUserValueLocationNameViewModelUserValueProfileHomewatersName = null;
        java.lang.String viewModelUserValueFullName = null;
        int viewModelUserValueHasCitizenScientistViewVISIBLEViewGONE = 0;
        kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<java.util.List<no.melbetra.app.data.models.Catch>>> viewModelCatchState = null;
        java.util.List<no.melbetra.app.data.models.Catch> catchList = null;
        boolean userLoading = false;
        boolean viewModelUserValueProfileHomewatersIsNull = false;
        java.lang.String viewModelUserValueProfileHomewatersName = null;
        no.melbetra.app.data.models.Location userLocation = null;
        no.melbetra.app.data.DataResponseState<java.util.List<no.melbetra.app.data.models.Catch>> stateFlowCatchValue = null;

        // 0x1d is the union of the catch mask 0x19 and the user mask 0x1c, so a change to the
        // progress binding alone (0x2) skips both branches.
        if ((dirtyFlags & 0x1dL) != 0) {


            // Runs on a catch emission, a new view model or a full invalidation, but not on a user
            // emission alone.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.catchState
                        viewModelCatchState = viewModel.getCatchState();
                    }
                    // Registers the catch flow, which is null when there is no view model, in slot
                    // 0 so its later emissions reach onFieldChange with localFieldId 0.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelCatchState);


                    if (viewModelCatchState != null) {
                        // read viewModel.catchState.getValue()
                        stateFlowCatchValue = viewModelCatchState.getValue();
                    }

                    if (stateFlowCatchValue != null) {
                        // read viewModel.catchState.getValue().getData()
                        catchList = stateFlowCatchValue.getData();
                    }
            }

            // Runs on a user emission, a new view model or a full invalidation; a catch emission
            // alone leaves the user views as they are.
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.userState
                        viewModelUserState = viewModel.getUserState();
                    }
                    // Slot 2 holds the user flow; slot 1 stays reserved for the progress binding.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelUserState);


                    if (viewModelUserState != null) {
                        // read viewModel.userState.getValue()
                        stateFlowUserValue = viewModelUserState.getValue();
                    }

                    if (stateFlowUserValue != null) {
                        // read viewModel.userState.getValue().getData()
                        user = stateFlowUserValue.getData();
                        // read viewModel.userState.getValue().getStatus()
                        stateFlowUserStatus = stateFlowUserValue.getStatus();
                    }

                    // With no user, every derived field stays null or false, so the two badge
                    // images end up GONE and the text views are given null.
                    if (user != null) {
                        // read viewModel.userState.getValue().getData().getProfile()
                        viewModelUserValueProfile = user.getProfile();
                        // read viewModel.userState.getValue().getData().getImage()
                        viewModelUserValueImage = user.getImage();
                        // read viewModel.userState.getValue().getData().getFullName()
                        viewModelUserValueFullName = user.getFullName();
                        // read viewModel.userState.getValue().getData().getCreated()
                        viewModelUserValueCreated = user.getCreated();
                        // read viewModel.userState.getValue().getData().hasCitizenScientist()
                        viewModelUserValueHasCitizenScientist = user.hasCitizenScientist();
                        // read viewModel.userState.getValue().getData().getSocial()
                        viewModelUserValueSocial = user.getSocial();
                        // read viewModel.userState.getValue().getData().hasPremium()
                        viewModelUserValueHasPremium = user.hasPremium();
                    }

                    // Records which way the citizen-scientist choice went (0x40 true, 0x20 false)
                    // in the local dirtyFlags only, never in mDirtyFlags.
                    if ((dirtyFlags & 0x1cL) != 0) {
                        if (viewModelUserValueHasCitizenScientist) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                    // Records the premium choice (0x100 true, 0x80 false) in the same local copy.
                    if ((dirtyFlags & 0x1cL) != 0) {
                        if (viewModelUserValueHasPremium) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                    // read viewModel.userState.value.status == Status.LOADING
                    userLoading = stateFlowUserStatus == no.melbetra.app.data.Status.LOADING;
                    // A null state or a null status counts as not loading, so the progress root is
                    // hidden unless the status is exactly Status.LOADING.
                    if ((dirtyFlags & 0x1cL) != 0) {
                        if (userLoading) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }

                    // Homepage, home waters and about-me stay null when the user has no profile.
                    if (viewModelUserValueProfile != null) {
                        // read viewModel.userState.getValue().getData().getProfile().getHomepage()
                        viewModelUserValueProfileHomepage = viewModelUserValueProfile.getHomepage();
                        // read viewModel.userState.getValue().getData().getProfile().getHomewaters()
                        viewModelUserValueProfileHomewaters = viewModelUserValueProfile.getHomewaters();
                        // read viewModel.userState.getValue().getData().getProfile().getAboutme()
                        userProfileAboutme = viewModelUserValueProfile.getAboutme();
                    }

                    // read viewModel.userState.getValue().getData().hasCitizenScientist() ? View.VISIBLE : View.GONE
                    viewModelUserValueHasCitizenScientistViewVISIBLEViewGONE = ((viewModelUserValueHasCitizenScientist) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.userState.getValue().getData().hasPremium() ? View.VISIBLE : View.GONE
                    viewModelUserValueHasPremiumViewVISIBLEViewGONE = ((viewModelUserValueHasPremium) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.userState.value.status == Status.LOADING ? View.VISIBLE : View.GONE
                    userLoadingViewVISIBLEViewGONE = ((userLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.userState.getValue().getData().getSocial().getFollowers()
                    viewModelUserValueSocialFollowers = viewModelUserValueSocial != null ? viewModelUserValueSocial.getFollowers() : null;
                    // read viewModel.userState.getValue().getData().getProfile().getHomewaters().getName()
                    viewModelUserValueProfileHomewatersName = viewModelUserValueProfileHomewaters != null ? viewModelUserValueProfileHomewaters.getName() : null;
                    // read viewModel.userState.getValue().getData().getProfile().getHomewaters().getName() == null
                    viewModelUserValueProfileHomewatersIsNull = (viewModelUserValueProfileHomewatersName) == (null);

                    // Bit 0x400 marks a missing home waters name, whether the profile, the home
                    // waters or the name itself is null. It is the bit the location lookup below
                    // tests.
                    if ((dirtyFlags & 0x1cL) != 0) {
                        if (viewModelUserValueProfileHomewatersIsNull) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
            }
        }
        // the user's location is only read when no home waters name is set
        if ((dirtyFlags & 0x400L) != 0) {

                // Bit 0x400 is set only inside the user branch above, so user has always been
                // read, possibly as null, by the time this runs.
                if (user != null) {
                    // read viewModel.userState.getValue().getData().getLocation()
                    userLocation = user.getLocation();
                }

                if (userLocation != null) {
                    // read viewModel.userState.getValue().getData().getLocation().getName()
                    viewModelUserValueLocationName = userLocation.getName();
                }
        }
        // Picks the home waters name when there is one, and otherwise the location name read
        // above, which is null when the user or its location is missing. For example, home waters
        // named "North Lake" gives "North Lake"; no home waters and a location named "Harbor"
        // gives "Harbor".
        if ((dirtyFlags & 0x1cL) != 0) {

                // read viewModel.userState.getValue().getData().getProfile().getHomewaters().getName() == null ? viewModel.userState.getValue().getData().getLocation().getName() : viewModel.userState.getValue().getData().getProfile().getHomewaters().getName()
                userValueProfileHomewatersIsNullViewModelUserValueLocationNameViewModelUserValueProfileHomewatersName = ((viewModelUserValueProfileHomewatersIsNull) ? (viewModelUserValueLocationName) : (viewModelUserValueProfileHomewatersName));
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.aboutMe, userProfileAboutme);
        }
        if ((dirtyFlags & 0x19L) != 0) {

                // Both counts receive the same catch list, which is null when the view model, the
                // catch flow, its value or its data is missing.
                no.melbetra.app.ui.profile.databinding.ProfileBindingAdaptersKt.bindTotalCatchesCountValue(this.catchesValue, catchList);
                no.melbetra.app.ui.profile.databinding.ProfileBindingAdaptersKt.bindTotalSpeciesCountValue(this.speciesValue, catchList);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                // The followers list is null when the user or its social data is missing.
                no.melbetra.app.ui.profile.databinding.ProfileBindingAdaptersKt.bindTotalFollowersCountValue(this.followersValue, viewModelUserValueSocialFollowers);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fullName, viewModelUserValueFullName);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeLocation, userValueProfileHomewatersIsNullViewModelUserValueLocationNameViewModelUserValueProfileHomewatersName);
                StringBindingAdaptersKt.bindJoinedDate(this.joinedDate, viewModelUserValueCreated);
            // mboundView2 follows hasPremium and mboundView3 follows hasCitizenScientist: VISIBLE
            // when true and GONE otherwise, so a hidden image takes no layout space.
            this.mboundView2.setVisibility(viewModelUserValueHasPremiumViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(viewModelUserValueHasCitizenScientistViewVISIBLEViewGONE);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.myLinks, viewModelUserValueProfileHomepage);
                // The placeholder drawable is resolved from the image view's context on every pass
                // through the user branch. It is passed to the adapter together with the user's
                // image, which is null when there is no user.
                ImageBindingAdaptersKt.bindLoadImageWithGlide(this.profileImage, viewModelUserValueImage, false, true, false, false, AppCompatResources.getDrawable(this.profileImage.getContext(), R.drawable.placeholder_circle), null, false);
                // The visibility is set on the included layout's root view, so the whole progress
                // layout shows or hides at once.
                this.progress.getRoot().setVisibility(userLoadingViewVISIBLEViewGONE);
        }
        // Runs the included binding's pending bindings after this binding's own, on every pass
        // regardless of which bits were set.
        executeBindingsOn(progress);
    }

}
