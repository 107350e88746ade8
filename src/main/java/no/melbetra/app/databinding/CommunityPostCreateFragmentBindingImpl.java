/*
 * Keeps the post-creation screen's views in step with the view model's post state flow and two
 * flags, and sends user input back. Each setter and each flow change sets a bit in mDirtyFlags and
 * requests a rebind; executeBindings takes and clears the bits under the lock, then updates only
 * the views whose inputs changed. The description field writes its text back into the current
 * post, and three click callbacks forward image selection, catch add or remove, and save to the
 * view model. The included progress view shares the lifecycle owner, invalidation and pending
 * state with this binding and receives the response state.
 */
package no.melbetra.app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

import no.melbetra.app.R;
import no.melbetra.app.data.DataResponseState;
import no.melbetra.app.data.models.Catch;
import no.melbetra.app.data.models.Image;
import no.melbetra.app.data.models.Location;
import no.melbetra.app.data.models.Post;
import no.melbetra.app.data.models.Species;
import no.melbetra.app.ui.community.post.CommunityPostViewModel;

/**
 * Implements the click callback interface so that each OnClickListener created in the constructor,
 * identified by its number, routes taps into _internalCallbackOnClick.
 */
public class CommunityPostCreateFragmentBindingImpl extends CommunityPostCreateFragmentBinding implements no.melbetra.app.generated.callback.OnClickListener.Listener {

    /**
     * Describes the one included layout, the progress view, placed inside the root at binding slot
     * 17.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 23 slots match the array size passed to mapBindings: indexes 0 to 16 are tagged views,
        // 17 is the include and 18 to 22 are views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(0, 
            new String[] {"view_progress"},
            new int[] {17},
            new int[] {no.melbetra.app.R.layout.view_progress});
        // Maps layout ids to the slots 18 to 22 that the superclass constructor reads as appBar,
        // toolbarLayout, toolbar, autocompleteGroups and switchCatchImage.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(no.melbetra.app.R.id.app_bar, 18);
        sViewsWithIds.put(no.melbetra.app.R.id.toolbar_layout, 19);
        sViewsWithIds.put(no.melbetra.app.R.id.toolbar, 20);
        sViewsWithIds.put(no.melbetra.app.R.id.autocomplete_groups, 21);
        sViewsWithIds.put(no.melbetra.app.R.id.switch_catch_image, 22);
    }
    // views
    @NonNull
    private final ViewProgressBinding mboundView01;
    @NonNull
    private final MaterialTextView mboundView10;
    @NonNull
    private final MaterialTextView mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    @NonNull
    private final TextInputLayout mboundView14;
    @NonNull
    private final TextInputEditText mboundView15;
    @NonNull
    private final ExtendedFloatingActionButton mboundView16;
    @NonNull
    private final MaterialButton mboundView2;
    @NonNull
    private final TextInputLayout mboundView3;
    @NonNull
    private final MaterialButton mboundView4;
    @NonNull
    private final MaterialCardView mboundView5;
    @NonNull
    private final com.google.android.material.imageview.ShapeableImageView mboundView6;
    @NonNull
    private final MaterialTextView mboundView7;
    @NonNull
    private final MaterialTextView mboundView8;
    @NonNull
    private final MaterialTextView mboundView9;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Click listeners for slots 16, 2 and 4; their numbers 3, 1 and 2 select the case in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    // listeners
    private InverseBindingListener mboundView15androidTextAttrChanged = new InverseBindingListener() {
        // Runs whenever the description field's text changes and writes the new text into the post
        // held by the current post state; if the view model, flow, state value or post is null,
        // the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.post.description
            //         is viewModel.post.setDescription((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView15);
            // localize variables for thread safety
            // viewModel
            no.melbetra.app.ui.community.post.CommunityPostViewModel viewModel = mViewModel;
            // viewModel.getPostState()
            kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Post>> viewModelPostState = null;
            // viewModel.post
            no.melbetra.app.data.models.Post viewModelPost = null;
            // viewModel.getPostState().getValue()
            no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Post> viewModelPostStateGetValue = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // Reads mViewModel once into a local so a concurrent setViewModel cannot swap it
            // between the null check and the calls.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPostState = viewModel.getPostState();

                if (viewModelPostState != null) {
                    // read viewModel.getPostState().getValue()
                    viewModelPostStateGetValue = viewModelPostState.getValue();

                    if (viewModelPostStateGetValue != null) {
                        // read viewModel.getPostState().getValue().getData()
                        viewModelPost = viewModelPostStateGetValue.getData();
                        // read viewModel.getPostState().getValue().getData() != null
                        boolean viewModelPostJavaLangObjectNull = (viewModelPost) != (null);
                        if (viewModelPostJavaLangObjectNull) {



                            // Changes the Post object in place; the flow does not emit a new value
                            // for this, so the view is not rebound from it.
                            viewModelPost.setDescription(((java.lang.String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };

    /**
     * Bits: 0x1 post state flow changed, 0x2 isPostContest, 0x4 isPostToSet, 0x8 viewModel, 0x10
     * full rebind including listeners. Starting at -1 marks everything pending until the
     * constructor's invalidateAll sets 0x10.
     */
    private long mDirtyFlags = -1L;

    public CommunityPostCreateFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the 23-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private CommunityPostCreateFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count, the single observable slot 0 used for the post state
        // flow.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[18]
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[21]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[20]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[19]
            );
        // The progress view is a nested binding; setContainedBinding links it so it is rebound and
        // cleaned up with this one.
        this.mboundView01 = (no.melbetra.app.databinding.ViewProgressBinding) bindings[17];
        setContainedBinding(this.mboundView01);
        this.mboundView10 = (com.google.android.material.textview.MaterialTextView) bindings[10];
        // Clearing each tag removes the tag that mapBindings used to find the view, so the tag is
        // not mistaken for other data later.
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.google.android.material.textview.MaterialTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (com.google.android.material.textfield.TextInputLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (com.google.android.material.textfield.TextInputEditText) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView2 = (com.google.android.material.button.MaterialButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textfield.TextInputLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.button.MaterialButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.google.android.material.card.MaterialCardView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.google.android.material.imageview.ShapeableImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.google.android.material.textview.MaterialTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.google.android.material.textview.MaterialTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.google.android.material.textview.MaterialTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.temp.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the bind() lookup can find it again.
        setRootTag(root);
        // listeners
        mCallback15 = new no.melbetra.app.generated.callback.OnClickListener(this, 3);
        mCallback13 = new no.melbetra.app.generated.callback.OnClickListener(this, 1);
        mCallback14 = new no.melbetra.app.generated.callback.OnClickListener(this, 2);
        // Forces a first full binding pass so the views show the initial state and listeners are
        // attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 is part of every mask tested in executeBindings,
                // so it alone makes every view update and re-sets the listeners.
                mDirtyFlags = 0x10L;
        }
        // The included progress binding is invalidated too, because its state is bound separately.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed; the included binding is checked as well
            // because it keeps its own flags.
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
        // Maps the variable ids used by the layout to the typed setters; an id this binding does
        // not use returns false and changes nothing.
        if (14 == variableId) {
            setIsPostContest((java.lang.Boolean) variable);
        }
        else if (15 == variableId) {
            setIsPostToSet((java.lang.Boolean) variable);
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
    public void setIsPostContest(@Nullable java.lang.Boolean IsPostContest) {
        this.mIsPostContest = IsPostContest;
        synchronized(this) {
            // Bit 0x2 drives the visibility of slots 2, 12, 13 and 14 and which image the temp
            // view shows.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setIsPostToSet(@Nullable java.lang.Boolean IsPostToSet) {
        this.mIsPostToSet = IsPostToSet;
        synchronized(this) {
            // Bit 0x4 only drives whether slot 3 is enabled.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable no.melbetra.app.ui.community.post.CommunityPostViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 re-reads the post state flow, so a new view model also re-registers the
            // observer on its flow.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding needs the same owner so its own observers follow the screen's
        // lifecycle.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the post state flow registered in executeBindings; no other field ids
        // are used here.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPostState((kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Post>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPostState(kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Post>> ViewModelPostState, int fieldId) {
        // fieldId 0 means the whole flow value changed; setting 0x1 and returning true makes the
        // framework request a rebind.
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
        // Takes and clears the flags under the lock, so a change that arrives while views are
        // being updated sets new bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isPostContest = mIsPostContest;
        java.lang.Boolean isPostToSet = mIsPostToSet;
        CommunityPostViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsPostContest = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsPostToSet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsPostToSet1 = false;
        int isPostContestViewINVISIBLEViewVISIBLE = 0;
        int isPostContestViewGONEViewVISIBLE = 0;
        StateFlow<DataResponseState<Post>> viewModelPostState = null;
        DataResponseState<Post> viewModelPostStateGetValue = null;
        Post viewModelPost = null;
        Catch viewModelPostCatch = null;
        boolean viewModelPostCatchJavaLangObjectNull = false;
        Location viewModelPostCatchLocation = null;
        Species viewModelPostCatchSpecies = null;
        Image viewModelPostCatchImage = null;
        double viewModelPostCatchLength = 0.0;
        double viewModelPostCatchWeight = 0.0;
        String viewModelPostDescription = null;
        String viewModelPostCatchLocationAddressLine = null;
        String viewModelPostCatchSpeciesName = null;
        String viewModelPostCatchSpeciesLatinName = null;
        String viewModelPostCatchJavaLangObjectNullCatchAddCatchRemove = null;
        Drawable viewModelPostCatchJavaLangObjectNullIc24PlusIcMinus24 = null;
        int viewModelPostCatchJavaLangObjectNullViewGONEViewVISIBLE = 0;
        List<Image> viewModelPostImages = null;
        Image viewModelPostImagesGetFromList0 = null;
        Image isPostContestViewModelPostCatchImageViewModelPostImages0 = null;

        // Mask 0x1b covers the contest flag, post state, view model and full rebind, the inputs of
        // the temp image choice.
        if ((dirtyFlags & 0x1bL) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(isPostContest)
            androidxDatabindingViewDataBindingSafeUnboxIsPostContest = ViewDataBinding.safeUnbox(isPostContest);

            if ((dirtyFlags & 0x12L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsPostContest) {
                        // Extra derived bits beyond 0x10 are set only inside this local copy, to
                        // record which branches of later expressions need evaluating.
                        dirtyFlags |= 0x1400L;
                }
                else {
                        dirtyFlags |= 0xa00L;
                }
            }
            if ((dirtyFlags & 0x1bL) != 0) {
                // 0x4000 means the contest branch needs the catch image, 0x2000 means the other
                // branch needs the first post image; only the chosen branch is read in the block
                // further down.
                if(androidxDatabindingViewDataBindingSafeUnboxIsPostContest) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // Example: isPostContest true makes slots 2, 12 and 14 GONE and slot 13 INVISIBLE, so
            // it keeps its space; null or false shows all four.
            if ((dirtyFlags & 0x12L) != 0) {
                // read safeUnbox(isPostContest) ? View.INVISIBLE : View.VISIBLE
                isPostContestViewINVISIBLEViewVISIBLE = androidxDatabindingViewDataBindingSafeUnboxIsPostContest ? View.INVISIBLE : View.VISIBLE;
                // read safeUnbox(isPostContest) ? View.GONE : View.VISIBLE
                isPostContestViewGONEViewVISIBLE = androidxDatabindingViewDataBindingSafeUnboxIsPostContest ? View.GONE : View.VISIBLE;
            }
        }
        // Slot 3 is enabled only when isPostToSet is false or null, since safeUnbox turns null
        // into false.
        if ((dirtyFlags & 0x14L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(isPostToSet)
            androidxDatabindingViewDataBindingSafeUnboxIsPostToSet1 = androidx.databinding.ViewDataBinding.safeUnbox(isPostToSet);


            // read !androidx.databinding.ViewDataBinding.safeUnbox(isPostToSet)
            androidxDatabindingViewDataBindingSafeUnboxIsPostToSet = !androidxDatabindingViewDataBindingSafeUnboxIsPostToSet1;
        }

        // Mask 0x19: the flow's value, the view model or a full rebind changed, so the whole post
        // chain is read again.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getPostState()
                    viewModelPostState = viewModel.getPostState();
                }
            // Moves observer slot 0 to the current flow; with a null view model the flow is null
            // and nothing is observed.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelPostState);


                if (viewModelPostState != null) {
                    // read viewModel.getPostState().getValue()
                    viewModelPostStateGetValue = viewModelPostState.getValue();
                }


                if (viewModelPostStateGetValue != null) {
                    // read viewModel.getPostState().getValue().getData()
                    viewModelPost = viewModelPostStateGetValue.getData();
                }


                if (viewModelPost != null) {
                    // read viewModel.getPostState().getValue().getData().getDescription()
                    viewModelPostDescription = viewModelPost.getDescription();
                    // read viewModel.getPostState().getValue().getData().getCatch()
                    viewModelPostCatch = viewModelPost.getCatch();
                }
                // read viewModel.getPostState().getValue().getData().getCatch() == null
                viewModelPostCatchJavaLangObjectNull = (viewModelPostCatch) == (null);
            if ((dirtyFlags & 0x19L) != 0) {
                if(viewModelPostCatchJavaLangObjectNull) {
                        dirtyFlags |= 0x10040L;
                }
                else {
                        dirtyFlags |= 0x8020L;
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if(!viewModelPostCatchJavaLangObjectNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // Length and weight stay 0.0 when there is no catch; they are still passed to the text
            // adapters below.
            if (viewModelPostCatch != null) {
                // read viewModel.getPostState().getValue().getData().getCatch().getLocation()
                viewModelPostCatchLocation = viewModelPostCatch.getLocation();
                // read viewModel.getPostState().getValue().getData().getCatch().getWeight()
                viewModelPostCatchWeight = viewModelPostCatch.getWeight();
                // read viewModel.getPostState().getValue().getData().getCatch().getSpecies()
                viewModelPostCatchSpecies = viewModelPostCatch.getSpecies();
                // read viewModel.getPostState().getValue().getData().getCatch().getImage()
                viewModelPostCatchImage = viewModelPostCatch.getImage();
                // read viewModel.getPostState().getValue().getData().getCatch().getLength()
                viewModelPostCatchLength = viewModelPostCatch.getLength();
            }
            // read (viewModel.getPostState().getValue().getData().getCatch() == null) ? @string/community_group_post_catch_add : @string/community_group_post_catch_remove
            viewModelPostCatchJavaLangObjectNullCatchAddCatchRemove = ((viewModelPostCatchJavaLangObjectNull) ? (mboundView4.getResources().getString(R.string.community_group_post_catch_add)) : (mboundView4.getResources().getString(R.string.community_group_post_catch_remove)));
            // read (viewModel.getPostState().getValue().getData().getCatch() == null) ? @drawable/ic_24_plus : @drawable/ic_minus_24
            viewModelPostCatchJavaLangObjectNullIc24PlusIcMinus24 = AppCompatResources.getDrawable(mboundView4.getContext(), viewModelPostCatchJavaLangObjectNull ? R.drawable.ic_24_plus : R.drawable.ic_minus_24);
            // read (viewModel.getPostState().getValue().getData().getCatch() == null) ? View.GONE : View.VISIBLE
            viewModelPostCatchJavaLangObjectNullViewGONEViewVISIBLE = viewModelPostCatchJavaLangObjectNull ? View.GONE : View.VISIBLE;
            if (viewModelPostCatchLocation != null) {
                // read viewModel.getPostState().getValue().getData().getCatch().getLocation().getAddressLine()
                viewModelPostCatchLocationAddressLine = viewModelPostCatchLocation.getAddressLine();
            }
            if (viewModelPostCatchSpecies != null) {
                // read viewModel.getPostState().getValue().getData().getCatch().getSpecies().getLatinName()
                viewModelPostCatchSpeciesLatinName = viewModelPostCatchSpecies.getLatinName();
                // read viewModel.getPostState().getValue().getData().getCatch().getSpecies().getName()
                viewModelPostCatchSpeciesName = viewModelPostCatchSpecies.getName();
            }
        }

        // Runs when the image choice needs a value not read above, for example when only
        // isPostContest changed and the 0x19 block was skipped.
        if ((dirtyFlags & 0x6000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getPostState()
                    viewModelPostState = viewModel.getPostState();
                }
            // Registers the same flow as the 0x19 block when both ran, so observer slot 0 stays on
            // the current flow.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelPostState);

                if (viewModelPostState != null) {
                    // read viewModel.getPostState().getValue()
                    viewModelPostStateGetValue = viewModelPostState.getValue();
                }

                if (viewModelPostStateGetValue != null) {
                    // read viewModel.getPostState().getValue().getData()
                    viewModelPost = viewModelPostStateGetValue.getData();
                }
            if ((dirtyFlags & 0x2000L) != 0) {
                if (viewModelPost != null) {
                    // read viewModel.getPostState().getValue().getData().getImages()
                    viewModelPostImages = viewModelPost.getImages();
                }
                // getFromList returns null for an index outside the list, so an empty images list
                // leaves the temp image null.
                if (viewModelPostImages != null) {
                    // read viewModel.getPostState().getValue().getData().getImages()[0]
                    viewModelPostImagesGetFromList0 = getFromList(viewModelPostImages, 0);
                }
            }
            if ((dirtyFlags & 0x4000L) != 0) {
                if (viewModelPost != null) {
                    // read viewModel.getPostState().getValue().getData().getCatch()
                    viewModelPostCatch = viewModelPost.getCatch();
                }
                if (viewModelPostCatch != null) {
                    // read viewModel.getPostState().getValue().getData().getCatch().getImage()
                    viewModelPostCatchImage = viewModelPostCatch.getImage();
                }
            }
        }

        // Example: isPostContest true with a catch shows the catch's image in temp; false shows
        // images[0], or null when the post has no images.
        if ((dirtyFlags & 0x1bL) != 0) {
                // read safeUnbox(isPostContest) ? viewModel.post.catch.image : viewModel.post.images[0]
                isPostContestViewModelPostCatchImageViewModelPostImages0 = ((androidxDatabindingViewDataBindingSafeUnboxIsPostContest) ? (viewModelPostCatchImage) : (viewModelPostImagesGetFromList0));
        }

            if ((dirtyFlags & 0x19L) != 0) {
                // The progress include receives the whole response state, not only the post, so it
                // can reflect the state itself.
                this.mboundView01.setResponseState(viewModelPostStateGetValue);
                StringBindingAdaptersKt.bindSpecieLength(this.mboundView10, viewModelPostCatchLength);
                TextViewBindingAdapter.setText(this.mboundView11, viewModelPostCatchLocationAddressLine);
                // This write does not loop back: the text watcher calls
                // mboundView15androidTextAttrChanged, which only sets the description the view
                // already shows.
                TextViewBindingAdapter.setText(this.mboundView15, viewModelPostDescription);
                TextViewBindingAdapter.setText(this.mboundView4, viewModelPostCatchJavaLangObjectNullCatchAddCatchRemove);
                mboundView4.setIcon(viewModelPostCatchJavaLangObjectNullIc24PlusIcMinus24);
                this.mboundView5.setVisibility(viewModelPostCatchJavaLangObjectNullViewGONEViewVISIBLE);
                ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(this.mboundView6, viewModelPostCatchImage, null, null, false, null, null);
                RecyclerViewBindingAdapters.bindCapitalizeText(this.mboundView7, viewModelPostCatchSpeciesName);
                TextViewBindingAdapter.setText(this.mboundView8, viewModelPostCatchSpeciesLatinName);
                StringBindingAdaptersKt.bindSpecieWeight(this.mboundView9, viewModelPostCatchWeight);
            }
            if ((dirtyFlags & 0x12L) != 0) {
                this.mboundView12.setVisibility(isPostContestViewGONEViewVISIBLE);
                this.mboundView13.setVisibility(isPostContestViewINVISIBLEViewVISIBLE);
                this.mboundView14.setVisibility(isPostContestViewGONEViewVISIBLE);
                this.mboundView2.setVisibility(isPostContestViewGONEViewVISIBLE);
            }
            // Listeners are attached only on a full rebind, because they do not depend on any
            // variable; each reads mViewModel when it runs.
            if ((dirtyFlags & 0x10L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView15, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView15androidTextAttrChanged);
                this.mboundView16.setOnClickListener(mCallback15);
                this.mboundView2.setOnClickListener(mCallback13);
                this.mboundView4.setOnClickListener(mCallback14);
            }
            if ((dirtyFlags & 0x14L) != 0) {
                this.mboundView3.setEnabled(androidxDatabindingViewDataBindingSafeUnboxIsPostToSet);
            }
            if ((dirtyFlags & 0x1bL) != 0) {
                // Reloads the temp image whenever the contest flag or post data changes, using the
                // image chosen above.
                ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(this.temp, isPostContestViewModelPostCatchImageViewModelPostImages0, null, null, false, null, null);
            }
        // Runs pending bindings of the included progress view after this binding's own views.
        executeBindingsOn(mboundView01);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to each callback in the constructor: 1 for slot 2, 2 for
        // slot 4, 3 for slot 16.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                no.melbetra.app.ui.community.post.CommunityPostViewModel viewModel = mViewModel;



                if (viewModel != null) {
                    // Image selection is forwarded only when a view model is set; a tap before
                    // that does nothing.
                    viewModel.action(no.melbetra.app.ui.community.post.PostAction.SelectImage.INSTANCE);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel.post.catch == null
                boolean viewModelPostCatchJavaLangObjectNull = false;
                // viewModel
                no.melbetra.app.ui.community.post.CommunityPostViewModel viewModel = mViewModel;
                // viewModel.getPostState()
                kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Post>> viewModelPostState = null;
                // viewModel.post
                no.melbetra.app.data.models.Post viewModelPost = null;
                // viewModel.getPostState().getValue()
                no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Post> viewModelPostStateGetValue = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelPostState = viewModel.getPostState();

                    if (viewModelPostState != null) {
                        // read viewModel.getPostState().getValue()
                        viewModelPostStateGetValue = viewModelPostState.getValue();

                        if (viewModelPostStateGetValue != null) {
                            // read viewModel.getPostState().getValue().getData()
                            viewModelPost = viewModelPostStateGetValue.getData();

                            // Chooses the action from the catch in the current state value,
                            // matching the add or remove label bound on slot 4; if the post or any
                            // link before it is null, the tap is ignored.
                            if (viewModelPost != null) {
                                // read viewModel.getPostState().getValue().getData().getCatch() == null
                                viewModelPostCatchJavaLangObjectNull = (viewModelPost.getCatch()) == (null);
                                if(viewModelPostCatchJavaLangObjectNull) {
                                    viewModel.action(no.melbetra.app.ui.community.post.PostAction.SelectCatch.INSTANCE);
                                }
                                else {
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



                if (viewModel != null) {
                    // Save is delegated whole to the view model; with no view model the tap is
                    // ignored.
                    viewModel.save();
                }
                break;
            }
        }
    }
}
