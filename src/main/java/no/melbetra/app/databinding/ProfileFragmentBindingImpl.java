/*
 * Concrete binding for the profile layout. It maps the views into slots, observes two StateFlows
 * from the view model and the included progress binding, and pushes user and catch data into the
 * views. Observers and setViewModel only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes a snapshot of those bits and recomputes only the groups of views
 * whose inputs changed. Bit 0x1 marks the catch flow, 0x2 the progress binding, 0x4 the user flow,
 * 0x8 a new view model and 0x10 a full invalidation. Higher bits are set only in the local copy
 * during a pass, to record which side of a condition was taken.
 */
package no.melbetra.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import no.melbetra.app.R;

public class ProfileFragmentBindingImpl extends ProfileFragmentBinding {

    /**
     * Describes the include at slot 14 under root slot 0, so mapBindings creates a nested binding
     * there instead of storing a plain view.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * mapBindings stores each view whose resource id appears here at the mapped slot. A new view
     * that the constructor reads by id needs an entry with a free slot below 40.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // There are 40 slots. Slot 0 is the root, 1 to 13 are views with bound expressions, 14 is
        // the included progress layout, and 15 to 39 are views that only have ids.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(40);
        // The include's layout name, slot and layout resource are given as parallel one-element
        // arrays.
        sIncludes.setIncludes(0, new String[]{"view_progress"}, new int[]{14}, new int[]{R.layout.view_progress});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 15);
        sViewsWithIds.put(R.id.toolbar_layout, 16);
        sViewsWithIds.put(R.id.profile_info_container, 17);
        sViewsWithIds.put(R.id.profile, 18);
        sViewsWithIds.put(R.id.nameContainer, 19);
        sViewsWithIds.put(R.id.levelImage, 20);
        sViewsWithIds.put(R.id.levelValue, 21);
        sViewsWithIds.put(R.id.levelLabel, 22);
        sViewsWithIds.put(R.id.levelGroup, 23);
        sViewsWithIds.put(R.id.catchesLabel, 24);
        sViewsWithIds.put(R.id.speciesLabel, 25);
        sViewsWithIds.put(R.id.followersLabel, 26);
        sViewsWithIds.put(R.id.xpLabel, 27);
        sViewsWithIds.put(R.id.updateHomeLocationButton, 28);
        sViewsWithIds.put(R.id.updateInterestsButton, 29);
        sViewsWithIds.put(R.id.updateMyLinksButton, 30);
        sViewsWithIds.put(R.id.updateAboutMeButton, 31);
        sViewsWithIds.put(R.id.buttonBar, 32);
        sViewsWithIds.put(R.id.catchMapButton, 33);
        sViewsWithIds.put(R.id.tlPages, 34);
        sViewsWithIds.put(R.id.toolbar, 35);
        sViewsWithIds.put(R.id.stateText, 36);
        sViewsWithIds.put(R.id.cardNoInterests, 37);
        sViewsWithIds.put(R.id.cardFavouriteSpecies, 38);
        sViewsWithIds.put(R.id.rvFavouriteSpecies, 39);
    }

    /**
     * The root and the image views at slots 2 and 3 carry bound expressions but have no public
     * field in the parent class, so they are kept privately here.
     */
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    /**
     * All bits start set; the constructor's invalidateAll then replaces them with 0x10. Every read
     * and write happens under this binding's lock, so a bit set while executeBindings copies and
     * clears the field is not lost.
     */
    private long mDirtyFlags = -1;

    /**
     * Entry point used when the layout is inflated or bound. mapBindings walks the tree once and
     * fills a 40-slot array from binding tags, sIncludes and sViewsWithIds.
     */
    public ProfileFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                      @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }

    private ProfileFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
                                       Object[] bindings) {
        // Slot indices must agree with sViewsWithIds and the tagged slots 1 to 13. For example,
        // aboutMe comes from tagged slot 12, vpPages from slot 13 and appBar from id slot 15. The
        // 3 passed here matches the local ids 0 to 2 handled in onFieldChange.
        super(bindingComponent, root, 3, (MaterialTextView) bindings[12], (AppBarLayout) bindings[15], (LinearLayout) bindings[32],
                (MaterialCardView) bindings[38], (MaterialCardView) bindings[37], (MaterialButton) bindings[33], (MaterialTextView) bindings[24], (MaterialTextView) bindings[6],
                (MaterialTextView) bindings[26], (MaterialTextView) bindings[8], (MaterialTextView) bindings[4],
                (MaterialTextView) bindings[10], (MaterialTextView) bindings[5], (Group) bindings[23], (ImageView) bindings[20],
                (MaterialTextView) bindings[22], (MaterialTextView) bindings[21], (MaterialTextView) bindings[11],
                (ConstraintLayout) bindings[19], (ConstraintLayout) bindings[18], (ImageView) bindings[1],
                (ConstraintLayout) bindings[17], (ViewProgressBinding) bindings[14], (RecyclerView) bindings[39],
                (MaterialTextView) bindings[25], (MaterialTextView) bindings[7], (MaterialTextView) bindings[36],
                (TabLayout) bindings[34], (MaterialToolbar) bindings[35],
                (CollapsingToolbarLayout) bindings[16], (MaterialButton) bindings[31], (MaterialButton) bindings[28],
                (MaterialButton) bindings[29], (MaterialButton) bindings[30], (ViewPager2) bindings[13], (MaterialTextView) bindings[27],
                (MaterialTextView) bindings[9]);
        // Views found through binding tags have their tags cleared once they are stored.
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
        // Marks progress as contained in this binding, so its rebind requests go to this binding
        // and it is executed through executeBindingsOn.
        setContainedBinding(this.progress);
        this.speciesValue.setTag(null);
        this.vpPages.setTag(null);
        this.xpValue.setTag(null);
        // Links this binding to the root view, so later lookups for that view find this instance.
        setRootTag(root);
        // Schedules the first full pass; until it runs, no view shows view-model data.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assignment overwrites the flags instead of ORing into them. 0x10 is included in
            // every mask that executeBindings tests (0x18, 0x19, 0x1c, 0x1d), so every group
            // recomputes even if its own bits were clear.
            mDirtyFlags = 16L;
        }
        // The child keeps its own dirty state apart from mDirtyFlags, so it is invalidated
        // separately.
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if any bit is set here or the included binding reports its own
        // pending work.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 39 is recognised. Any other id returns false, so callers can tell the
        // value was not stored.
        if (39 == variableId) {
            setViewModel((no.melbetra.app.ui.profile.ProfileViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable no.melbetra.app.ui.profile.ProfileViewModel ViewModel) {
        // The field is written before the dirty bit, so the pass requested below reads the new
        // model. Bit 0x8 recomputes every group, since both flows and testIsSelf come from the
        // model.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies property listeners with the same id that setVariable accepts.
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included layout's observations follow the same lifecycle as
        // this binding.
        this.progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the registrations: 0 is the catch flow, 1 the progress binding and 2 the
        // user flow. An unknown id returns false and sets no bit.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelOriginalCatchState((kotlinx.coroutines.flow.MutableStateFlow<no.melbetra.app.data.DataResponseState<java.util.List<no.melbetra.app.data.models.Catch>>>) object, fieldId);
            case 1:
                return onChangeProgress((no.melbetra.app.databinding.ViewProgressBinding) object, fieldId);
            case 2:
                return onChangeViewModelUserState((kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelOriginalCatchState(kotlinx.coroutines.flow.MutableStateFlow<no.melbetra.app.data.DataResponseState<java.util.List<no.melbetra.app.data.models.Catch>>> ViewModelOriginalCatchState, int fieldId) {
        // Only field id 0, a change of the whole observed value, counts. Any other id returns
        // false, so no rebind is requested.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x1 is part of the 0x19 and 0x1d masks only, so a catch emission recomputes just
            // the catch and species counts.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeProgress(no.melbetra.app.databinding.ViewProgressBinding Progress, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x2 records a change in the included binding, which is executed by
            // executeBindingsOn at the end of every pass.
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeViewModelUserState(kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User>> ViewModelUserState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x4 is part of the 0x1c mask, which recomputes all user-derived text,
            // visibility, the image and the progress overlay.
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change flagged during this pass stays in
        // mDirtyFlags and triggers another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<no.melbetra.app.data.models.Catch> ViewModelOriginalCatchStateDataList = null;
        java.lang.String aboutMe = null;
        // Read once, so the whole pass works on one model even if setViewModel runs meanwhile.
        no.melbetra.app.ui.profile.ProfileViewModel viewModel = mViewModel;
        // Each local starts at a default (null, false, 0 or 0.0). That default is what gets bound
        // when the model, a flow, its value or a nested object is null; for example, a user
        // without catch levels shows an xp of 0.0.
        boolean hasPremium = false;
        java.lang.String myLinksViewModelUserStateDataProfileHomepage = null;
        java.lang.String homeLocationTextViewVisibleData = null;
        java.lang.String homewatersName = null;
        no.melbetra.app.data.DataResponseState<java.util.List<no.melbetra.app.data.models.Catch>> viewModelOriginalCatchStateValue = null;
        java.util.List viewModelUserStateDataSocialFollowers = null;
        no.melbetra.app.data.models.User.Social viewModelUserStateDataSocial = null;
        no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User> viewModelUserStateValue = null;
        no.melbetra.app.data.Status viewModelUserStateValueStatus = null;
        java.util.Date viewModelUserStateDataCreated = null;
        double viewModelUserStateDataCatchLevelsXp = 0.0;
        kotlinx.coroutines.flow.MutableStateFlow<no.melbetra.app.data.DataResponseState<java.util.List<no.melbetra.app.data.models.Catch>>> viewModelOriginalCatchState = null;
        no.melbetra.app.data.models.User.Profile viewModelUserStateDataProfile = null;
        no.melbetra.app.data.models.User.CatchLevels viewModelUserStateDataCatchLevels = null;
        kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User>> viewModelUserState = null;
        boolean viewModelTestIsSelf = false;
        int progressViewModelUserStateValueStatusLoadingViewVISIBLEViewGONE = 0;

        no.melbetra.app.data.models.Image viewModelUserStateDataImage = null;
        no.melbetra.app.data.models.User viewModelUserStateData = null;
        java.lang.String fullName = null;
        int viewModelUserStateDataHasCitizenScientistViewVISIBLEViewGONE = 0;
        int viewModelUserStateDataHasPremiumViewVISIBLEViewGONE = 0;
        boolean viewModelUserStateDataHasCitizenScientist = false;
        no.melbetra.app.data.models.User.SimpleLocation viewModelUserStateDataProfileHomewaters = null;

        // 0x1d joins the invalidation, model, user and catch bits. A pass set off only by progress
        // bit 0x2 skips this whole block.
        if ((dirtyFlags & 0x1dL) != 0) {
            // testIsSelf is re-evaluated only when the model is set or everything is invalidated,
            // never when either flow emits.
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    viewModelTestIsSelf = viewModel.testIsSelf();
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    viewModelOriginalCatchState = viewModel.getOriginalCatchState();
                }
                // Registration runs even when the flow is null, which keeps local id 0 in step
                // with the current model's flow. The current value is then read directly, so the
                // catch list stays null until the flow holds a response with data.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelOriginalCatchState);
                if (viewModelOriginalCatchState != null) {
                    viewModelOriginalCatchStateValue = viewModelOriginalCatchState.getValue();
                }
                if (viewModelOriginalCatchStateValue != null) {
                    ViewModelOriginalCatchStateDataList = viewModelOriginalCatchStateValue.getData();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    viewModelUserState = viewModel.getUserState();
                }
                // Same pattern for the user flow, with local id 2. Data and status both come from
                // the current response, and either may be null.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelUserState);
                if (viewModelUserState != null) {
                    viewModelUserStateValue = viewModelUserState.getValue();
                }
                if (viewModelUserStateValue != null) {
                    viewModelUserStateData = viewModelUserStateValue.getData();
                    viewModelUserStateValueStatus = viewModelUserStateValue.getStatus();
                }

                if (viewModelUserStateData != null) {
                    viewModelUserStateDataProfile = viewModelUserStateData.getProfile();
                    viewModelUserStateDataImage = viewModelUserStateData.getImage();
                    fullName = viewModelUserStateData.getFullName();
                    viewModelUserStateDataCreated = viewModelUserStateData.getCreated();
                    viewModelUserStateDataHasCitizenScientist = viewModelUserStateData.hasCitizenScientist();
                    viewModelUserStateDataCatchLevels = viewModelUserStateData.getCatchLevels();
                    viewModelUserStateDataSocial = viewModelUserStateData.getSocial();
                    hasPremium = viewModelUserStateData.hasPremium();
                }
                // The branch bits 0x20/0x40, 0x80/0x100, 0x800/0x1000 and 0x200/0x400 record the
                // outcome in the local copy only. Of these, only 0x400 is read later in this pass.
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModelUserStateDataHasCitizenScientist) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (hasPremium) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                // Comparing references lets a null status count as not loading, so the progress
                // overlay stays GONE until the response reports LOADING.
                boolean viewModelUserStateValueStatusLoading = (viewModelUserStateValueStatus) == (no.melbetra.app.data.Status.LOADING);
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModelUserStateValueStatusLoading) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }

                if (viewModelUserStateDataProfile != null) {
                    myLinksViewModelUserStateDataProfileHomepage = viewModelUserStateDataProfile.getHomepage();
                    viewModelUserStateDataProfileHomewaters = viewModelUserStateDataProfile.getHomewaters();
                    aboutMe = viewModelUserStateDataProfile.getAboutme();
                }
                viewModelUserStateDataHasCitizenScientistViewVISIBLEViewGONE = (viewModelUserStateDataHasCitizenScientist) ? android.view.View.VISIBLE : android.view.View.GONE;
                viewModelUserStateDataHasPremiumViewVISIBLEViewGONE = (hasPremium) ? android.view.View.VISIBLE : android.view.View.GONE;
                progressViewModelUserStateValueStatusLoadingViewVISIBLEViewGONE = (viewModelUserStateValueStatusLoading) ? android.view.View.VISIBLE : android.view.View.GONE;
                if (viewModelUserStateDataCatchLevels != null) {
                    viewModelUserStateDataCatchLevelsXp = viewModelUserStateDataCatchLevels.getXp();
                }

                if (viewModelUserStateDataSocial != null) {
                    viewModelUserStateDataSocialFollowers = viewModelUserStateDataSocial.getFollowers();
                }
                if (viewModelUserStateDataProfileHomewaters != null) {
                    homewatersName = viewModelUserStateDataProfileHomewaters.getName();
                }
                // A null homewaters name sets 0x400, which lets the block below fall back to the
                // user's location name.
                boolean homewatersNameNull = (homewatersName) == (null);
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (homewatersNameNull) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            }
        }

        // Without home waters, the user's own location is shown instead
        no.melbetra.app.data.models.Location viewModelUserStateDataLocation = null;
        // Example: with no homewaters name, 0x400 is set and the location's name becomes the text.
        // If the location is also null, the text stays null. When a homewaters name exists, 0x200
        // is set instead and this lookup is skipped.
        if ((dirtyFlags & 0x400L) != 0) {
            if (viewModelUserStateData != null) {
                viewModelUserStateDataLocation = viewModelUserStateData.getLocation();
            }
            if (viewModelUserStateDataLocation != null) {
                homeLocationTextViewVisibleData = viewModelUserStateDataLocation.getName();
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Recomputed here because the earlier flag was scoped to the inner block. A non-null
            // homewaters name always replaces the location fallback.
            boolean homewatersNameNull = (homewatersName) == (null);
            if (!homewatersNameNull) {
                homeLocationTextViewVisibleData = homewatersName;
            }
        }

        if ((dirtyFlags & 0x19L) != 0) {
            // Both counts come from the same catch list, so a catch emission updates them together
            // without touching user views.
            no.melbetra.app.ui.profile.databinding.ProfileBindingAdaptersKt.bindTotalCatchesCountValue(this.catchesValue, ViewModelOriginalCatchStateDataList);
            no.melbetra.app.ui.profile.databinding.ProfileBindingAdaptersKt.bindTotalSpeciesCountValue(this.speciesValue, ViewModelOriginalCatchStateDataList);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Each setText takes the value computed above, or null when the user, profile or field
            // is missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.aboutMe, aboutMe);
            no.melbetra.app.ui.profile.databinding.ProfileBindingAdaptersKt.bindTotalFollowersCountValue(this.followersValue, viewModelUserStateDataSocialFollowers);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fullName, fullName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeLocation, homeLocationTextViewVisibleData);
            StringBindingAdaptersKt.bindJoinedDate(this.joinedDate, viewModelUserStateDataCreated);
            this.mboundView2.setVisibility(viewModelUserStateDataHasPremiumViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(viewModelUserStateDataHasCitizenScientistViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.myLinks, myLinksViewModelUserStateDataProfileHomepage);
            // Loads through the Glide adapter, with a circular placeholder drawable resolved from
            // this view's context on every user pass.
            ImageBindingAdaptersKt.bindLoadImageWithGlide(this.profileImage, viewModelUserStateDataImage, false, true, false, false, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.profileImage.getContext(), R.drawable.placeholder_circle), null, false);
            // Visibility is set on the included layout's root, because progress is a binding, not
            // a view.
            this.progress.getRoot().setVisibility(progressViewModelUserStateValueStatusLoadingViewVISIBLEViewGONE);
            no.melbetra.app.ui.profile.databinding.ProfileBindingAdaptersKt.bindTotalXpValue(this.xpValue, viewModelUserStateDataCatchLevelsXp);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Pager padding depends only on testIsSelf, so it changes only with the 0x18 bits.
            no.melbetra.app.ui.profile.databinding.ProfileBindingAdaptersKt.bindPaddingToUser(this.vpPages, viewModelTestIsSelf);
        }

        // The included binding runs last whatever bits were set, so its own pending changes are
        // applied in this same pass.
        executeBindingsOn(progress);
    }
}
