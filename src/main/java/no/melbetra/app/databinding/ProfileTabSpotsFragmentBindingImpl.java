/*
 * Keeps a profile tab's views in step with a ProfileViewModel by reading the view model's
 * spot-state flow and showing the size of its data list, through a formatted string resource, in
 * the one text view. Setting the view model, or an emission from the observed flow, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * object's lock and updates only the views the bits cover. The recycler view's spacing decoration
 * is applied only on a full invalidation, which the constructor triggers once.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBindingKtx;

import no.melbetra.app.R;

public class ProfileTabSpotsFragmentBindingImpl extends ProfileTabSpotsFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The button has an id but no bound expression, so mapBindings finds it by id and puts it
        // in slot 3 of the four-slot bindings array.
        sViewsWithIds.put(R.id.btn_fishing_spots, 3);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView1;

    /**
     * Bits: 0x1 means the spot-state flow emitted, 0x4 means the view model was set, 0x8 means a
     * full invalidation. The field starts with every bit set until the constructor's invalidateAll
     * replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;
    public ProfileTabSpotsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ProfileTabSpotsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one observable slot, index 0, which executeBindings uses for the spot-state
        // flow; array slots 3 and 2 become the base class's button and recycler view.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textview.MaterialTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only ids 33 and 39 are accepted; any other id returns false so the caller can tell the
        // variable was not taken.
        if (33 == variableId) {
            setSpots((java.util.ArrayList<no.melbetra.app.data.FishingSpot>) variable);
        }
        else if (39 == variableId) {
            setViewModel((no.melbetra.app.ui.profile.ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSpots(@Nullable java.util.ArrayList<no.melbetra.app.data.FishingSpot> Spots) {
        this.mSpots = Spots;
    }

    @Override
    public void setViewModel(@Nullable no.melbetra.app.ui.profile.ProfileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is inside the 0xd mask, so the next pass re-reads the flow from the new view
            // model and moves the slot-0 registration to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSpotState((kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<java.util.List<no.melbetra.app.data.FishingSpot>>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSpotState(kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<java.util.List<no.melbetra.app.data.FishingSpot>>> ViewModelSpotState, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1; any other field id returns false.
        if (fieldId == no.melbetra.app.BR._all) {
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
            // The bits are copied and cleared in one locked step, so a setter running during this
            // pass sets fresh bits that lead to another pass instead of being wiped.
            mDirtyFlags = 0;
        }
        kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<java.util.List<no.melbetra.app.data.FishingSpot>>> viewModelSpotState = null;
        no.melbetra.app.ui.profile.ProfileViewModel viewModel = mViewModel;
        int spotsSize = 0;
        java.util.List<no.melbetra.app.data.FishingSpot> spotsList = null;
        java.lang.String mboundView1Resources = null;
        no.melbetra.app.data.DataResponseState<java.util.List<no.melbetra.app.data.FishingSpot>> spotStateValue = null;

        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.spotState
                    viewModelSpotState = viewModel.getSpotState();
                }
                // Registers the flow just read, which is null when there is no view model, in slot
                // 0 so that its emissions come back through onFieldChange with localFieldId 0.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelSpotState);

                if (viewModelSpotState != null) {
                    // read viewModel.spotState.getValue()
                    spotStateValue = viewModelSpotState.getValue();
                }

                if (spotStateValue != null) {
                    // read viewModel.spotState.getValue().getData()
                    spotsList = spotStateValue.getData();
                }

                if (spotsList != null) {
                    // read viewModel.spotState.getValue().getData().size()
                    spotsSize = spotsList.size();
                }

                // Every step of the chain is null-checked, so a missing view model, state or data
                // list leaves the count at 0. With a five-item list, the string is formatted with
                // 5.
                mboundView1Resources = mboundView1.getResources().getString(R.string.number_of_spots, spotsSize);
        }
        if ((dirtyFlags & 0x8L) != 0) {

                // Runs only on bit 0x8, so a spacing of 16 is added at construction or on an
                // explicit invalidateAll, not on every data change.
                RecyclerViewBindingAdapters.setSpaceDpItemDecoration(this.recyclerview, 16);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mboundView1Resources);
        }
    }

}
