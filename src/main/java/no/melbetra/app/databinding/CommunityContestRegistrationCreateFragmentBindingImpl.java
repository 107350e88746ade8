/*
 * Binds the contest-registration form screen to a CommunityPostViewModel and a nullable
 * isPostContest flag. Setters and postState emissions set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes a snapshot of those bits, clears them, and refreshes only
 * the view groups whose bits are set. Title and description flow both ways: executeBindings writes
 * them into the text fields, and two text watchers write user edits back onto the current Post.
 * Three click wrappers route through _internalCallbackOnClick into view-model actions. An included
 * progress binding is invalidated, checked, bound and given the lifecycle owner alongside this
 * one.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

/**
 * Implements the click-listener callback interface so the OnClickListener wrappers built in the
 * constructor can call back into _internalCallbackOnClick, passing their source id.
 */
public class CommunityContestRegistrationCreateFragmentBindingImpl extends CommunityContestRegistrationCreateFragmentBinding implements no.melbetra.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 24 to match the slot count passed to mapBindings. Slot 1, the coordinator layout,
        // hosts the included view_progress layout, and the binding of that layout is stored in
        // slot 18.
        sIncludes  = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(1, 
            new String[] {"view_progress"},
            new int[] {18},
            new int[] {no.melbetra.app.R.layout.view_progress});
        // Views found by resource id rather than by binding tag, each mapped to its slot in the
        // bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        // app_bar, toolbar_layout, toolbar, autocomplete_groups and switch_catch_image land in
        // slots 19 to 23 and are handed to the base class; none of them is written in
        // executeBindings.
        sViewsWithIds.put(no.melbetra.app.R.id.app_bar, 19);
        sViewsWithIds.put(no.melbetra.app.R.id.toolbar_layout, 20);
        sViewsWithIds.put(no.melbetra.app.R.id.toolbar, 21);
        sViewsWithIds.put(no.melbetra.app.R.id.autocomplete_groups, 22);
        sViewsWithIds.put(no.melbetra.app.R.id.switch_catch_image, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    private final com.google.android.material.card.MaterialCardView catchCard;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat catchDetailsLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView catchImage;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText descriptionInput;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat imageLayout;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView locationText;
    /**
     * Binding of the included progress layout; it receives the post's response state and follows
     * this binding through invalidation, pending checks, bind passes and lifecycle-owner changes.
     */
    @Nullable
    private final no.melbetra.app.databinding.ViewProgressBinding progressBinding;
    @NonNull
    private final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton saveButton;
    @NonNull
    private final com.google.android.material.button.MaterialButton selectCatchButton;
    @NonNull
    private final com.google.android.material.button.MaterialButton selectImageButton;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView specieLengthText;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView specieWeightText;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView speciesLatinText;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView speciesNameText;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText titleInput;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout titleLayout;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Together with mCallback2 and mCallback3, these wrappers carry source ids 1, 2 and 3. They
     * are attached to the select-image, select-catch and save buttons only in the
     * full-invalidation section of executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // listeners
    private InverseBindingListener titleAttrChanged = new InverseBindingListener() {
        // Runs when the title field's text changes. It reads the current text and walks viewModel,
        // postState, its value and its data, stopping silently at the first null. It writes the
        // text onto that Post in place and assigns no new value to postState. Example: typing
        // "Pike" calls setTitle("Pike") on the current Post, but before a view model is set the
        // text stays only in the view.
        @Override
        public void onChange() {
            // Inverse of viewModel.postState.data.title
            //         is viewModel.postState.getValue().getData().setTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(titleInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            no.melbetra.app.ui.community.post.CommunityPostViewModel viewModel = mViewModel;
            // viewModel.postState.getValue().getData() != null
            boolean postStateGetValueDataSetTitleCallbackArg0 = false;
            // viewModel.postState.getValue().getData()
            no.melbetra.app.data.models.Post postStateGetValueData = null;
            // viewModel.postState.getValue() != null
            boolean postStateGetValueJavaLangObjectNull = false;
            // viewModel.postState.getValue()
            no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Post> postStateGetValue = null;
            // viewModel.postState != null
            boolean postStateJavaLangObjectNull = false;
            // viewModel.postState
            kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Post>> postState = null;



            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // viewModel.postState
                postState = viewModel.getPostState();
                // viewModel.postState != null
                postStateJavaLangObjectNull = (postState) != (null);
                if (postStateJavaLangObjectNull) {


                    // viewModel.postState.getValue()
                    postStateGetValue = postState.getValue();
                    // viewModel.postState.getValue() != null
                    postStateGetValueJavaLangObjectNull = (postStateGetValue) != (null);
                    if (postStateGetValueJavaLangObjectNull) {


                        // viewModel.postState.getValue().getData()
                        postStateGetValueData = postStateGetValue.getData();
                        // viewModel.postState.getValue().getData() != null
                        postStateGetValueDataSetTitleCallbackArg0 = (postStateGetValueData) != (null);
                        // The edit is stored only when every link of the chain is present.
                        if (postStateGetValueDataSetTitleCallbackArg0) {
                            // viewModel.postState.getValue().getData().setTitle((java.lang.String) callbackArg_0)
                            postStateGetValueData.setTitle(((java.lang.String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };
    /**
     * Same null-guarded write-back as the title watcher, applied to the description field through
     * Post.setDescription; an edit made while any link is null is kept only in the view.
     */
    private InverseBindingListener descriptionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.postState.data.description
            //         is viewModel.postState.getValue().getData().setDescription((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(descriptionInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            no.melbetra.app.ui.community.post.CommunityPostViewModel viewModel = mViewModel;
            // viewModel.postState.getValue().getData() != null
            boolean postStateGetValueDataSetDescriptionCallbackArg0 = false;
            // viewModel.postState.getValue().getData()
            no.melbetra.app.data.models.Post postStateGetValueData = null;
            // viewModel.postState.getValue() != null
            boolean postStateGetValueJavaLangObjectNull = false;
            // viewModel.postState.getValue()
            no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Post> postStateGetValue = null;
            // viewModel.postState != null
            boolean postStateJavaLangObjectNull = false;
            // viewModel.postState
            kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Post>> postState = null;



            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // viewModel.postState
                postState = viewModel.getPostState();
                // viewModel.postState != null
                postStateJavaLangObjectNull = (postState) != (null);
                if (postStateJavaLangObjectNull) {


                    // viewModel.postState.getValue()
                    postStateGetValue = postState.getValue();
                    // viewModel.postState.getValue() != null
                    postStateGetValueJavaLangObjectNull = (postStateGetValue) != (null);
                    if (postStateGetValueJavaLangObjectNull) {


                        // viewModel.postState.getValue().getData()
                        postStateGetValueData = postStateGetValue.getData();
                        // viewModel.postState.getValue().getData() != null
                        postStateGetValueDataSetDescriptionCallbackArg0 = (postStateGetValueData) != (null);
                        if (postStateGetValueDataSetDescriptionCallbackArg0) {
                            // viewModel.postState.getValue().getData().setDescription((java.lang.String) callbackArg_0)
                            postStateGetValueData.setDescription(((java.lang.String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };

    /**
     * mapBindings walks root and fills a 24-slot array using the binding tags, the id table and
     * the include table; the private constructor then casts each slot to its view type.
     */
    public CommunityContestRegistrationCreateFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the mapped views: slots 2 and 19 to 23 go to the base class, the rest to the final
     * fields here. It must end with invalidateAll so the first pass sees the full-invalidation bit
     * 0x8 and attaches the watchers and click listeners.
     */
    private CommunityContestRegistrationCreateFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; field 0 is the postState StateFlow
        // registered in executeBindings.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[19]
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[22]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[21]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[20]
            );
        this.catchCard = (com.google.android.material.card.MaterialCardView) bindings[6];
        // Clears the tag mapBindings matched on to find this view; each bound view below does the
        // same.
        this.catchCard.setTag(null);
        this.catchDetailsLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[13];
        this.catchDetailsLayout.setTag(null);
        this.catchImage = (androidx.appcompat.widget.AppCompatImageView) bindings[12];
        this.catchImage.setTag(null);
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1];
        this.coordinatorLayout.setTag(null);
        this.descriptionInput = (com.google.android.material.textfield.TextInputEditText) bindings[16];
        this.descriptionInput.setTag(null);
        this.imageLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[4];
        this.imageLayout.setTag(null);
        this.locationText = (com.google.android.material.textview.MaterialTextView) bindings[11];
        this.locationText.setTag(null);
        this.progressBinding = (no.melbetra.app.databinding.ViewProgressBinding) bindings[18];
        // Registers the included binding as contained in this one, so its rebind requests are
        // handled through this binding.
        setContainedBinding(this.progressBinding);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.saveButton = (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[17];
        this.saveButton.setTag(null);
        this.selectCatchButton = (com.google.android.material.button.MaterialButton) bindings[5];
        this.selectCatchButton.setTag(null);
        this.selectImageButton = (com.google.android.material.button.MaterialButton) bindings[3];
        this.selectImageButton.setTag(null);
        this.specieLengthText = (com.google.android.material.textview.MaterialTextView) bindings[10];
        this.specieLengthText.setTag(null);
        this.specieWeightText = (com.google.android.material.textview.MaterialTextView) bindings[9];
        this.specieWeightText.setTag(null);
        this.speciesLatinText = (com.google.android.material.textview.MaterialTextView) bindings[8];
        this.speciesLatinText.setTag(null);
        this.speciesNameText = (com.google.android.material.textview.MaterialTextView) bindings[7];
        this.speciesNameText.setTag(null);
        // temp is held by the base class and only its tag is cleared here; executeBindings loads
        // the post's first image into it.
        this.temp.setTag(null);
        this.titleInput = (com.google.android.material.textfield.TextInputEditText) bindings[14];
        this.titleInput.setTag(null);
        this.titleLayout = (com.google.android.material.textfield.TextInputLayout) bindings[15];
        this.titleLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback2 = new no.melbetra.app.generated.callback.OnClickListener(this, 2);
        // The second argument is the sourceId switched on in _internalCallbackOnClick: 1 selects
        // an image, 2 selects or removes the catch, 3 saves.
        mCallback1 = new no.melbetra.app.generated.callback.OnClickListener(this, 1);
        mCallback3 = new no.melbetra.app.generated.callback.OnClickListener(this, 3);
        // Overwrites the all-ones initial value of mDirtyFlags with only 0x8 and schedules the
        // first bind.
        invalidateAll();
    }

    /**
     * Replaces the dirty bits with 0x8 rather than ORing. Every section of executeBindings tests a
     * mask that includes 0x8 (0xa, 0xd and 0x8), so the next pass rebinds everything. The included
     * progress binding is invalidated too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        progressBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any dirty bit is set here or if the included binding has pending
     * work; the lock covers only the read of mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (progressBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches by variable id: 14 goes to setIsPostContest and 39 to setViewModel. Each does an
     * unchecked cast, so a value of the wrong type throws ClassCastException. Any other id leaves
     * state untouched and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setIsPostContest((java.lang.Boolean) variable);
        }
        else if (39 == variableId) {
            setViewModel((no.melbetra.app.ui.community.post.CommunityPostViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value before marking bit 0x2 so the rebind reads the new value; null is accepted
     * and later unboxed to false. notifyPropertyChanged(14) tells observers of this binding, and
     * requestRebind schedules executeBindings.
     */
    @Override
    public void setIsPostContest(@Nullable java.lang.Boolean IsPostContest) {
        this.mIsPostContest = IsPostContest;
        synchronized(this) {
            // ORs in bit 0x2, keeping any bits already pending from other setters or emissions.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    /**
     * Marks bit 0x4, which falls inside mask 0xd. The next pass then re-reads postState and moves
     * the StateFlow listener to the new view model's flow; passing null removes that listener.
     */
    @Override
    public void setViewModel(@Nullable no.melbetra.app.ui.community.post.CommunityPostViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    /**
     * Forwards the owner to the included binding as well. Collection of the postState flow is tied
     * to this owner, so without one, emissions do not reach onFieldChange.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        progressBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observed field changes. Local field 0 is the postState flow; any other id
     * returns false, which requests no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPostState((kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Post>>) object, fieldId);
        }
        return false;
    }
    /**
     * Any emission with fieldId 0 sets bit 0x1 and returns true, which leads to a rebind; the new
     * flow value is read in executeBindings, not here.
     */
    private boolean onChangeViewModelPostState(kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Post>> ViewModelPostState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the bind pass. The dirty bits are copied and cleared under the lock, so a setter or
     * emission arriving mid-pass sets bits for a later pass instead of being lost. Each section
     * then tests one mask: 0xa (isPostContest or full), 0xd (postState, viewModel or full) and 0x8
     * (full only). Example: after setIsPostContest alone the bits are 0x2, so only the four
     * visibility calls run and no post field is touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once into locals so every section of this pass uses the same
        // values.
        java.lang.Boolean isPostContest = mIsPostContest;
        no.melbetra.app.ui.community.post.CommunityPostViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsPostContest = false;
        int isPostContestViewGONEViewVISIBLE = 0;
        kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Post>> viewModelPostState = null;
        no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Post> viewModelPostStateValue = null;
        no.melbetra.app.data.models.Post viewModelPostStateData = null;
        java.lang.String viewModelPostStateDataTitle = null;
        java.util.List<no.melbetra.app.data.models.Image> viewModelPostStateDataImages = null;
        java.lang.String viewModelPostStateDataDescription = null;
        no.melbetra.app.data.models.Catch viewModelPostStateDataCatch = null;
        no.melbetra.app.data.models.Image firebaseStorageImage = null;
        boolean viewModelPostStateDataCatchJavaLangObjectNull = false;
        no.melbetra.app.data.models.Location viewModelPostStateDataCatchLocation = null;
        double viewModelPostStateDataCatchWeight = 0;
        no.melbetra.app.data.models.Species viewModelPostStateDataCatchSpecies = null;
        no.melbetra.app.data.models.Image viewModelPostStateDataCatchImage = null;
        double viewModelPostStateDataCatchLength = 0;
        android.graphics.drawable.Drawable selectCatchButtonAndroidAppCompatResourcesGetDrawableSelectCatchButtonContextViewModelPostStateDataCatchJavaLangObjectNullRIDrawableIc24PlusRIDrawableIcMinus24 = null;
        android.content.res.Resources selectCatchButtonResources = null;
        java.lang.String selectCatchButtonResourcesGetStringViewModelPostStateDataCatchJavaLangObjectNullRScommunity_group_post_catch_addRScommunity_group_post_catch_remove = null;
        int viewModelPostStateDataCatchJavaLangObjectNullViewGONEViewVISIBLE = 0;
        java.lang.String viewModelPostStateDataCatchLocationAddressLine = null;
        java.lang.String viewModelPostStateDataCatchSpeciesLatinName = null;
        java.lang.String viewModelPostStateDataCatchSpeciesName = null;

        // safeUnbox turns a null isPostContest into false, so with no value set the four
        // contest-dependent views stay VISIBLE; true makes them GONE.
        if ((dirtyFlags & 0xaL) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(isPostContest)
            androidxDatabindingViewDataBindingSafeUnboxIsPostContest = androidx.databinding.ViewDataBinding.safeUnbox(isPostContest);
            if((dirtyFlags & 0xaL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsPostContest) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // read isPostContest ? View.GONE : View.VISIBLE
            isPostContestViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxIsPostContest) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Entered when the view model, a postState emission or a full invalidation is pending.
        // Each read below is guarded, so a null link leaves the later values at their defaults of
        // null, false or 0.
        if ((dirtyFlags & 0xdL) != 0) {
            // A null view model leaves viewModelPostState null, which the registration call below
            // turns into an unregister.
            if (viewModel != null) {
                // read viewModel.postState
                viewModelPostState = viewModel.getPostState();
            }
            // Runs even when the flow is null. It points the local field 0 listener at the current
            // flow or removes it, so a replaced view model's flow stops marking this binding
            // dirty.
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelPostState);
            if (viewModelPostState != null) {
                // read viewModel.postState.getValue()
                viewModelPostStateValue = viewModelPostState.getValue();
            }
            if (viewModelPostStateValue != null) {
                // read viewModel.postState.getValue().getData()
                viewModelPostStateData = viewModelPostStateValue.getData();
            }
            // Title, description, images and catch are all read from this one Post object for the
            // pass.
            if (viewModelPostStateData != null) {
                // read viewModel.postState.getValue().getData().getDescription()
                viewModelPostStateDataDescription = viewModelPostStateData.getDescription();
                // read viewModel.postState.getValue().getData().getImages()
                viewModelPostStateDataImages = viewModelPostStateData.getImages();
                // read viewModel.postState.getValue().getData().getTitle()
                viewModelPostStateDataTitle = viewModelPostStateData.getTitle();
                // read viewModel.postState.getValue().getData().getCatch()
                viewModelPostStateDataCatch = viewModelPostStateData.getCatch();
            }
            // getFromList returns null when the list is empty or shorter than the index, so a post
            // with no images binds null into temp.
            if (viewModelPostStateDataImages != null) {
                // read viewModel.postState.getValue().getData().getImages().get(0)
                firebaseStorageImage = androidx.databinding.ViewDataBinding.getFromList(viewModelPostStateDataImages, 0);
            }
            // read viewModel.postState.getValue().getData().getCatch() == null
            viewModelPostStateDataCatchJavaLangObjectNull = (viewModelPostStateDataCatch) == (null);
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelPostStateDataCatchJavaLangObjectNull) {
                        dirtyFlags |= 0xa00L;
                }
                else {
                        dirtyFlags |= 0x500L;
                }
            }
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelPostStateDataCatchJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // With no catch, location, species and image stay null and length and weight stay
                // 0, so the catch texts are cleared and the catch card is GONE. With a catch, the
                // card is VISIBLE and the button switches from the add string with the plus icon
                // to the remove string with the minus icon.
                if (viewModelPostStateDataCatch != null) {
                    // read viewModel.postState.getValue().getData().getCatch().getLocation()
                    viewModelPostStateDataCatchLocation = viewModelPostStateDataCatch.getLocation();
                    // read viewModel.postState.getValue().getData().getCatch().getWeight()
                    viewModelPostStateDataCatchWeight = viewModelPostStateDataCatch.getWeight();
                    // read viewModel.postState.getValue().getData().getCatch().getSpecies()
                    viewModelPostStateDataCatchSpecies = viewModelPostStateDataCatch.getSpecies();
                    // read viewModel.postState.getValue().getData().getCatch().getImage()
                    viewModelPostStateDataCatchImage = viewModelPostStateDataCatch.getImage();
                    // read viewModel.postState.getValue().getData().getCatch().getLength()
                    viewModelPostStateDataCatchLength = viewModelPostStateDataCatch.getLength();
                }
                // read selectCatchButton.getResources()
                selectCatchButtonResources = selectCatchButton.getResources();
                // read (viewModel.postState.getValue().getData().getCatch() == null) ? (selectCatchButton.getResources().getString(R.string.community_group_post_catch_add)) : (selectCatchButton.getResources().getString(R.string.community_group_post_catch_remove))
                selectCatchButtonResourcesGetStringViewModelPostStateDataCatchJavaLangObjectNullRScommunity_group_post_catch_addRScommunity_group_post_catch_remove = selectCatchButtonResources.getString(viewModelPostStateDataCatchJavaLangObjectNull ? no.melbetra.app.R.string.community_group_post_catch_add : no.melbetra.app.R.string.community_group_post_catch_remove);
                // read androidx.appcompat.content.res.AppCompatResources.getDrawable(selectCatchButton.getContext(), viewModel.postState.getValue().getData().getCatch() == null ? R.drawable.ic_24_plus : R.drawable.ic_minus_24)
                selectCatchButtonAndroidAppCompatResourcesGetDrawableSelectCatchButtonContextViewModelPostStateDataCatchJavaLangObjectNullRIDrawableIc24PlusRIDrawableIcMinus24 = androidx.appcompat.content.res.AppCompatResources.getDrawable(selectCatchButton.getContext(), viewModelPostStateDataCatchJavaLangObjectNull ? no.melbetra.app.R.drawable.ic_24_plus : no.melbetra.app.R.drawable.ic_minus_24);
                // read viewModel.postState.getValue().getData().getCatch() == null ? View.GONE : View.VISIBLE
                viewModelPostStateDataCatchJavaLangObjectNullViewGONEViewVISIBLE = ((viewModelPostStateDataCatchJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            if (viewModelPostStateDataCatchLocation != null) {
                // read viewModel.postState.getValue().getData().getCatch().getLocation().getAddressLine()
                viewModelPostStateDataCatchLocationAddressLine = viewModelPostStateDataCatchLocation.getAddressLine();
            }
            // A catch without species leaves both species texts null, and setText then shows them
            // empty; a missing location does the same for locationText.
            if (viewModelPostStateDataCatchSpecies != null) {
                // read viewModel.postState.getValue().getData().getCatch().getSpecies().getLatinName()
                viewModelPostStateDataCatchSpeciesLatinName = viewModelPostStateDataCatchSpecies.getLatinName();
                // read viewModel.postState.getValue().getData().getCatch().getSpecies().getName()
                viewModelPostStateDataCatchSpeciesName = viewModelPostStateDataCatchSpecies.getName();
            }
        }
        // Pushes post data into the views. On the first pass this runs before the 0x8 section
        // attaches the watchers, so the initial title and description are written before anything
        // listens. On later passes, a text change made here also reaches the watchers, which store
        // the shown text back onto the Post.
        if ((dirtyFlags & 0xdL) != 0) {
            // bindSpecieLength and bindSpecieWeight receive 0.0 when there is no catch; how 0.0 is
            // shown is up to those adapters.
            StringBindingAdaptersKt.bindSpecieLength(this.specieLengthText, viewModelPostStateDataCatchJavaLangObjectNull ? 0.0d : viewModelPostStateDataCatchLength);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.locationText, viewModelPostStateDataCatchLocationAddressLine);
            ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(this.catchImage, viewModelPostStateDataCatchImage, null, null, true, null, null);
            // A null title, for example when the post state has no data, empties the title field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleInput, viewModelPostStateDataTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionInput, viewModelPostStateDataDescription);
            // Hands the whole response state, possibly null, to the included progress layout;
            // executeBindingsOn at the end of this pass binds it.
            this.progressBinding.setResponseState(viewModelPostStateValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectCatchButton, selectCatchButtonResourcesGetStringViewModelPostStateDataCatchJavaLangObjectNullRScommunity_group_post_catch_addRScommunity_group_post_catch_remove);
            this.selectCatchButton.setIcon(selectCatchButtonAndroidAppCompatResourcesGetDrawableSelectCatchButtonContextViewModelPostStateDataCatchJavaLangObjectNullRIDrawableIc24PlusRIDrawableIcMinus24);
            this.catchCard.setVisibility(viewModelPostStateDataCatchJavaLangObjectNullViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.speciesNameText, viewModelPostStateDataCatchSpeciesName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.speciesLatinText, viewModelPostStateDataCatchSpeciesLatinName);
            StringBindingAdaptersKt.bindSpecieWeight(this.specieWeightText, viewModelPostStateDataCatchJavaLangObjectNull ? 0.0d : viewModelPostStateDataCatchWeight);
            // temp shows the post's first image, or receives null when there is none.
            ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(this.temp, firebaseStorageImage, null, null, false, null, null);
        }
        // Contest mode hides the catch details, title field, select-image button and image area
        // together, all from the one visibility computed in the 0xa section.
        if ((dirtyFlags & 0xaL) != 0) {
            this.catchDetailsLayout.setVisibility(isPostContestViewGONEViewVISIBLE);
            this.titleLayout.setVisibility(isPostContestViewGONEViewVISIBLE);
            this.selectImageButton.setVisibility(isPostContestViewGONEViewVISIBLE);
            this.imageLayout.setVisibility(isPostContestViewGONEViewVISIBLE);
        }
        // Only bit 0x8 reaches this block, and only invalidateAll sets it. The watchers and click
        // listeners are therefore attached on the first pass and on later invalidateAll calls,
        // never on ordinary variable or flow changes.
        if ((dirtyFlags & 0x8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleInput, null, null, null, titleAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.descriptionInput, null, null, null, descriptionAttrChanged);
            this.saveButton.setOnClickListener(mCallback3);
            this.selectImageButton.setOnClickListener(mCallback1);
            this.selectCatchButton.setOnClickListener(mCallback2);
        }
        // Runs the included binding's pending work last, after it has received the response state
        // above.
        executeBindingsOn(progressBinding);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor. Every case reads
        // mViewModel at click time and does nothing while it is null.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                no.melbetra.app.ui.community.post.CommunityPostViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.action(no.melbetra.app.ui.community.post.PostAction.SelectImage.INSTANCE);
                }
                break;
            }
            // Re-reads the current post at click time instead of using the last bound value. It
            // sends SelectCatch when the post has no catch and RemoveCatch when it has one, the
            // same test that picks the button's add or remove label. A null view model, flow,
            // value or data makes the click do nothing.
            case 2: {
                // localize variables for thread safety
                // viewModel.postState.getValue()
                no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Post> viewModelPostStateValue = null;
                // viewModel
                no.melbetra.app.ui.community.post.CommunityPostViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.postState
                kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Post>> viewModelPostState = null;
                // viewModel.postState.getValue() != null
                boolean viewModelPostStateValueJavaLangObjectNull = false;
                // viewModel.postState.getValue().getData()
                no.melbetra.app.data.models.Post viewModelPostStateValueData = null;
                // viewModel.postState.getValue().getData() != null
                boolean viewModelPostStateValueDataJavaLangObjectNull = false;
                // viewModel.postState != null
                boolean viewModelPostStateJavaLangObjectNull = false;
                // viewModel.postState.getValue().getData().getCatch()
                no.melbetra.app.data.models.Catch viewModelPostStateValueDataCatch = null;
                // viewModel.postState.getValue().getData().getCatch() == null
                boolean viewModelPostStateValueDataCatchJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // viewModel.postState
                    viewModelPostState = viewModel.getPostState();
                    // viewModel.postState != null
                    viewModelPostStateJavaLangObjectNull = (viewModelPostState) != (null);
                    if (viewModelPostStateJavaLangObjectNull) {


                        // viewModel.postState.getValue()
                        viewModelPostStateValue = viewModelPostState.getValue();
                        // viewModel.postState.getValue() != null
                        viewModelPostStateValueJavaLangObjectNull = (viewModelPostStateValue) != (null);
                        if (viewModelPostStateValueJavaLangObjectNull) {


                            // viewModel.postState.getValue().getData()
                            viewModelPostStateValueData = viewModelPostStateValue.getData();
                            // viewModel.postState.getValue().getData() != null
                            viewModelPostStateValueDataJavaLangObjectNull = (viewModelPostStateValueData) != (null);
                            if (viewModelPostStateValueDataJavaLangObjectNull) {


                                // viewModel.postState.getValue().getData().getCatch()
                                viewModelPostStateValueDataCatch = viewModelPostStateValueData.getCatch();
                                // viewModel.postState.getValue().getData().getCatch() == null
                                viewModelPostStateValueDataCatchJavaLangObjectNull = (viewModelPostStateValueDataCatch) == (null);
                                if (viewModelPostStateValueDataCatchJavaLangObjectNull) {
                                    // viewModel.action(no.melbetra.app.ui.community.post.PostAction.SelectCatch.INSTANCE)
                                    viewModel.action(no.melbetra.app.ui.community.post.PostAction.SelectCatch.INSTANCE);
                                }
                                else {
                                    // viewModel.action(no.melbetra.app.ui.community.post.PostAction.RemoveCatch.INSTANCE)
                                    viewModel.action(no.melbetra.app.ui.community.post.PostAction.RemoveCatch.INSTANCE);
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                no.melbetra.app.ui.community.post.CommunityPostViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // No form field is read here; title and description reach the Post only
                    // through the two text watchers.
                    viewModel.save();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.postState
        flag 1 (0x2L): isPostContest
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
