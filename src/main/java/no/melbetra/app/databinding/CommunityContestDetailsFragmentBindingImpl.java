/*
 * Implements the contest details binding by mapping the inflated view tree into fields, watching
 * the view model's contestState flow and copying the current contest into the header views on each
 * rebind. Three bits in mDirtyFlags carry changes: 0x2 from setViewModel, 0x1 from a new flow
 * value through onFieldChange, and 0x4 from invalidateAll. executeBindings takes and clears those
 * bits under the lock, reads the view model chain one null check at a time, then pushes the
 * images, title, duration and classes text to the views. An included progress layout receives the
 * whole response state and is rebound at the end of every pass.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import no.melbetra.app.R;

public class CommunityContestDetailsFragmentBindingImpl extends CommunityContestDetailsFragmentBinding {

    /**
     * Marks slot 0, the root, as containing one included view_progress layout whose binding is
     * stored at index 6 of a 14-entry bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"view_progress"},
            new int[] {6},
            new int[] {R.layout.view_progress});
        // Maps view ids to fixed indices 7 to 13 in the bindings array so the constructor can pick
        // each view by position; indices 1 to 5 hold the bound image and text views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 7);
        sViewsWithIds.put(R.id.toolbar_layout, 8);
        sViewsWithIds.put(R.id.details_contest, 9);
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.tlPages, 11);
        sViewsWithIds.put(R.id.vp_pages, 12);
        sViewsWithIds.put(R.id.fab_dial, 13);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final no.melbetra.app.databinding.ViewProgressBinding mboundView01;
    @NonNull
    private final com.google.android.material.imageview.ShapeableImageView mboundView1;
    @NonNull
    private final com.google.android.material.imageview.ShapeableImageView mboundView2;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView3;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView4;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView5;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CommunityContestDetailsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 14-entry array indexed by the tables above, and
        // the private constructor then casts each entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CommunityContestDetailsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[13]
            , (com.google.android.material.tabs.TabLayout) bindings[11]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[10]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[8]
            , (androidx.viewpager2.widget.ViewPager2) bindings[12]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The tags used to locate views during mapping are cleared once each reference is held.
        this.mboundView0.setTag(null);
        this.mboundView01 = (no.melbetra.app.databinding.ViewProgressBinding) bindings[6];
        // Registering the included progress binding lets this binding manage it as a child, so its
        // pending state and rebinding go through this parent.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (com.google.android.material.imageview.ShapeableImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.imageview.ShapeableImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textview.MaterialTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.textview.MaterialTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.google.android.material.textview.MaterialTextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Runs last so the first rebind sees every field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full refresh and replaces the initial all-ones value; together with
                // 0x1 (new contest state) and 0x2 (new view model) it forms the 0x7 mask that
                // executeBindings tests.
                mDirtyFlags = 0x4L;
        }
        // The included progress layout is invalidated as well, so a full refresh reaches both
        // layouts.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the included layout also counts, so hasPendingBindings covers both
        // layouts.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 39 is recognised, the same id that setViewModel announces; any other id
        // returns false and leaves the binding unchanged.
        if (39 == variableId) {
            // A value of any other type fails this cast instead of being ignored.
            setViewModel((no.melbetra.app.ui.community.contest.CommunityContestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable no.melbetra.app.ui.community.contest.CommunityContestViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 records that the view model itself changed, so the next pass rereads
            // contestState and moves the flow registration to the new flow.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        // requestRebind schedules executeBindings instead of running it at once, so several
        // setters called before the next pass share a single update.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes with the same lifecycle owner as this one.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the contestState StateFlow registered in executeBindings; the base was
            // built with a count of 1, so no other slot exists.
            case 0 :
                return onChangeViewModelContestState((kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Contest>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelContestState(kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Contest>> ViewModelContestState, int fieldId) {
        // fieldId 0 stands for the whole object changing; only then is bit 0x1 set and true
        // returned, which causes a rebind.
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
        // Copying and zeroing the flags in one locked step means a change flagged while the views
        // are being updated lands in mDirtyFlags and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Contest>> viewModelContestState = null;
        java.lang.String viewModelContestStateGetDataTitle = null;
        java.lang.String viewModelContestStateGetDataClassesStringViewGetContext = null;
        no.melbetra.app.ui.community.contest.CommunityContestViewModel viewModel = mViewModel;
        java.lang.String viewModelContestStateDataGetDurationToDurationString = null;
        java.lang.String MboundView4AndroidStringContestDetailsHeaderDurationViewModelContestStateDataGetDurationToDurationString = null;
        java.lang.String MboundView5AndroidStringContestDetailsHeaderClassesViewModelContestStateDataGetDataClassesStringViewGetContext = null;
        no.melbetra.app.data.models.Image viewModelContestStateDataGetDataImage = null;
        no.melbetra.app.data.models.Contest.Duration viewModelContestStateDataGetDataDuration = null;
        no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.Contest> viewModelContestStateData = null;
        no.melbetra.app.data.models.Contest viewModelContestStateDataGetData = null;

        // Any of the three bits forces a full reread, so the same chain is evaluated whether the
        // view model, the flow value or everything changed.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.contestState
                    viewModelContestState = viewModel.getContestState();
                }
                // Called even when the flow is null, so replacing or clearing the view model drops
                // the old flow's subscription in slot 0 and subscribes to the new flow, if there
                // is one.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelContestState);


                if (viewModelContestState != null) {
                    // read viewModel.contestState.getValue()
                    viewModelContestStateData = viewModelContestState.getValue();
                }


                if (viewModelContestStateData != null) {
                    // read viewModel.contestState.getValue().getData()
                    viewModelContestStateDataGetData = viewModelContestStateData.getData();
                }


                // When the state carries no contest, all four contest values stay null and the
                // views receive nulls instead of values from an earlier contest.
                if (viewModelContestStateDataGetData != null) {
                    // read viewModel.contestState.getValue().getData().getTitle() and getClassesString()
                    viewModelContestStateGetDataTitle = viewModelContestStateDataGetData.getTitle();
                    // Building the classes text needs a Context, which is taken from the root
                    // view.
                    viewModelContestStateGetDataClassesStringViewGetContext = viewModelContestStateDataGetData.getClassesString(getRoot().getContext());
                    // read viewModel.contestState.getValue().getData().getImage()
                    viewModelContestStateDataGetDataImage = viewModelContestStateDataGetData.getImage();
                    // read viewModel.contestState.getValue().getData().getDuration()
                    viewModelContestStateDataGetDataDuration = viewModelContestStateDataGetData.getDuration();
                }


                if (viewModelContestStateDataGetDataDuration != null) {
                    // read viewModel.contestState.getValue().getData().getDuration().toDurationString()
                    viewModelContestStateDataGetDurationToDurationString = viewModelContestStateDataGetDataDuration.toDurationString();
                }


                // read @string/contest_details_header_classes
                MboundView5AndroidStringContestDetailsHeaderClassesViewModelContestStateDataGetDataClassesStringViewGetContext = mboundView5.getResources().getString(R.string.contest_details_header_classes, viewModelContestStateGetDataClassesStringViewGetContext);
                // read @string/contest_details_header_duration
                MboundView4AndroidStringContestDetailsHeaderDurationViewModelContestStateDataGetDurationToDurationString = mboundView4.getResources().getString(R.string.contest_details_header_duration, viewModelContestStateDataGetDurationToDurationString);
        }
        // The two header strings are built even when their arguments are null, so the duration and
        // classes views always receive text, while the title and the images may receive null.
        if ((dirtyFlags & 0x7L) != 0) {

            // The progress layout gets the whole response state, not only its data, so it also
            // receives states that hold no contest.
            this.mboundView01.setResponseState(viewModelContestStateData);
            ImageBindingAdaptersKt.bindLoadBlurredImage(this.mboundView1, viewModelContestStateDataGetDataImage);
            // The same image goes to both image views: a blurred copy in the first and a copy
            // loaded from Firebase Storage in the second, with the remaining options passed as
            // null or false.
            ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(this.mboundView2, viewModelContestStateDataGetDataImage, null, null, false, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelContestStateGetDataTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, MboundView4AndroidStringContestDetailsHeaderDurationViewModelContestStateDataGetDurationToDurationString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, MboundView5AndroidStringContestDetailsHeaderClassesViewModelContestStateDataGetDataClassesStringViewGetContext);
        }
        // Runs the included binding's pending work after this pass, so it applies the response
        // state set above.
        executeBindingsOn(mboundView01);
    }
}
