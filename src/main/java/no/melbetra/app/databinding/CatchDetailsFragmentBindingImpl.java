/*
 * Binds the catch details layout to a CatchDetailsViewModel by observing the view model's
 * catchState StateFlow. Each binding pass reads the flow from the view model and registers it as
 * local field 0, so a new emission reaches onFieldChange, sets flag 0x1 and causes another pass.
 * The pass then unwraps the value, its data and its image one step at a time, stopping at the
 * first null. The whole state goes to an included progress binding and the image goes to two
 * ShapeableImageViews through a Glide adapter. The included binding is invalidated, checked for
 * pending work, given the lifecycle owner and executed together with this one.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import no.melbetra.app.R;

public class CatchDetailsFragmentBindingImpl extends CatchDetailsFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 10 matches the array mapBindings builds below; the highest slot used is 9.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // The view_progress layout is included under the root (entry 0) and its binding is placed
        // in slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"view_progress"},
            new int[] {3},
            new int[] {R.layout.view_progress});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 9 are found by id; the root (slot 0) and the two image views (slots 1 and 2)
        // are placed from their binding tags, which the constructor then clears.
        sViewsWithIds.put(R.id.appBar, 4);
        sViewsWithIds.put(R.id.toolbar_layout, 5);
        sViewsWithIds.put(R.id.imageContainer, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.catchDetailsComposeView, 8);
        sViewsWithIds.put(R.id.bottomBarComposeView, 9);
    }
    // views
    @NonNull
    private final no.melbetra.app.databinding.ViewProgressBinding mboundView0;
    @NonNull
    private final com.google.android.material.imageview.ShapeableImageView mboundView1;
    @NonNull
    private final com.google.android.material.imageview.ShapeableImageView mboundView2;

    public CatchDetailsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CatchDetailsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, the catchState flow registered as id 0 in
        // executeBindings.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (androidx.compose.ui.platform.ComposeView) bindings[9]
            , (androidx.compose.ui.platform.ComposeView) bindings[8]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[6]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[7]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[5]
            );
        this.coordinatorLayoutParent.setTag(null);
        this.mboundView0 = (no.melbetra.app.databinding.ViewProgressBinding) bindings[3];
        // Registers the included binding as a child, so its rebind requests go through this
        // binding.
        setContainedBinding(this.mboundView0);
        this.mboundView1 = (com.google.android.material.imageview.ShapeableImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.imageview.ShapeableImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is inside the mask 0x7, so the first pass runs the whole read chain.
                mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated too, so its own views refresh in the same pass.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 39: viewModel
        if (39 == variableId) {
            setViewModel((no.melbetra.app.ui.profile.catch_details.CatchDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable no.melbetra.app.ui.profile.catch_details.CatchDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Because both branches in executeBindings use the mask 0x7, setting this bit reruns
            // the whole chain, including the flow registration.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner so any lifecycle-aware observation inside it
        // follows this binding's owner.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast holds because local field 0 is only ever registered with the catchState
                // flow in executeBindings.
                return onChangeViewModelCatchState((kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Catch>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCatchState(kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Catch>> ViewModelCatchState, int fieldId) {
        // 0: any property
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        no.melbetra.app.ui.profile.catch_details.CatchDetailsViewModel viewModel = mViewModel;
        // Every local starts null, so a null at any step leaves all later steps null and the views
        // receive null.
        no.melbetra.app.data.models.Catch viewModelCatchValueData = null;
        no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Catch> viewModelCatchValue1 = null;
        kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Catch>> viewModelCatchState = null;
        no.melbetra.app.data.models.Image viewModelCatchValueDataImage = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.catchState
                    viewModelCatchState = viewModel.getCatchState();
                }
                // Runs even when the flow is null: a null registration drops the previous one, so
                // a replaced or cleared view model stops triggering passes.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelCatchState);


                // The value is read directly from the flow, so each pass uses the latest state.
                if (viewModelCatchState != null) {
                    // read viewModel.catchState.getValue()
                    viewModelCatchValue1 = viewModelCatchState.getValue();
                }


                if (viewModelCatchValue1 != null) {
                    // read viewModel.catchState.getValue().getData()
                    viewModelCatchValueData = viewModelCatchValue1.getData();
                }


                if (viewModelCatchValueData != null) {
                    // read viewModel.catchState.getValue().getData().getImage()
                    viewModelCatchValueDataImage = viewModelCatchValueData.getImage();
                }
        }
        // Example: a new catch state emission sets 0x1; 0x1 & 0x7 is nonzero, so the progress
        // state and both images are refreshed from the new value.
        if ((dirtyFlags & 0x7L) != 0) {

            // The progress binding gets the whole state object, which may be null.
            this.mboundView0.setResponseState(viewModelCatchValue1);
            // Both image views get the same image; the two calls differ only in the fourth boolean
            // argument.
            ImageBindingAdaptersKt.bindLoadImageWithGlide(this.mboundView1, viewModelCatchValueDataImage, false, false, false, true, null, null, false);
            ImageBindingAdaptersKt.bindLoadImageWithGlide(this.mboundView2, viewModelCatchValueDataImage, false, false, false, false, null, null, false);
        }
        // The included binding runs its pending work after the new state has been pushed into it,
        // in the same pass.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.catchState
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
