/*
 * Implements the leaderboard tab binding by capturing the tab's views, tracking the view model's
 * shouldSortByAscending ObservableBoolean and keeping the sort button's icon in step with it.
 * setViewModel sets bit 0x2, a change of the observable sets 0x1 through onFieldChange, and
 * invalidateAll sets 0x4. executeBindings clears the bits under the lock, swaps the icon when any
 * of them is set and installs the list divider only on a full refresh.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import no.melbetra.app.R;

public class CommunityContestDetailsTabLeaderboardFragmentBindingImpl extends CommunityContestDetailsTabLeaderboardFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts; views with ids are placed at indices 3 to 9, while the
        // sort button and the list, which carry bindings, are found at indices 1 and 2 without
        // appearing in this table.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.input_filter_classes, 3);
        sViewsWithIds.put(R.id.autocomplete_filter_classes, 4);
        sViewsWithIds.put(R.id.toggle_group, 5);
        sViewsWithIds.put(R.id.btn_length, 6);
        sViewsWithIds.put(R.id.btn_weight, 7);
        sViewsWithIds.put(R.id.btn_total, 8);
        sViewsWithIds.put(R.id.btn_grand_slam, 9);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CommunityContestDetailsTabLeaderboardFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at index 0 followed by the indices used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CommunityContestDetailsTabLeaderboardFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.google.android.material.button.MaterialButtonToggleGroup) bindings[5]
            );
        // The tags used to find the bound views are cleared once each reference is held.
        this.btnSort.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit and the only one that also installs the divider
                // decoration.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 39 maps to the view model, matching the id that setViewModel announces;
        // any other id returns false.
        if (39 == variableId) {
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
            // 0x2 makes the next pass reread shouldSortByAscending from the new view model and
            // move the registration in slot 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the shouldSortByAscending observable that is registered in
                // executeBindings.
                return onChangeViewModelShouldSortByAscending((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShouldSortByAscending(androidx.databinding.ObservableBoolean ViewModelShouldSortByAscending, int fieldId) {
        // Only a whole-object change (fieldId 0) sets bit 0x1, and ObservableBoolean.set reports
        // its change with that id.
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
        androidx.databinding.ObservableBoolean viewModelShouldSortByAscending = null;
        no.melbetra.app.ui.community.contest.CommunityContestViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable viewModelShouldSortByAscendingBtnSortAndroidContentContextGetDrawableViewModelShouldSortByAscendingBooleanR24SortUpR24SortDown = null;
        boolean viewModelShouldSortByAscendingGet = false;
        android.content.Context viewModelShouldSortByAscendingBooleanR24SortUpR24SortDownBtnSortGetContext = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.shouldSortByAscending
                    viewModelShouldSortByAscending = viewModel.getShouldSortByAscending();
                }
                // Re-registering on every pass drops the old observable when the view model is
                // replaced or null and listens to the new one.
                updateRegistration(0, viewModelShouldSortByAscending);


                // With no view model or no observable the flag stays false, so the button shows
                // ic_24_sort_down.
                if (viewModelShouldSortByAscending != null) {
                    // read viewModel.shouldSortByAscending.get()
                    viewModelShouldSortByAscendingGet = viewModelShouldSortByAscending.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelShouldSortByAscendingGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read btnSort.getContext()
                viewModelShouldSortByAscendingBooleanR24SortUpR24SortDownBtnSortGetContext = btnSort.getContext();
                // read AppCompatResources.getDrawable(btnSort.getContext(), viewModel.shouldSortByAscending.get() ? @drawable/ic_24_sort_up : @drawable/ic_24_sort_down)
                viewModelShouldSortByAscendingBtnSortAndroidContentContextGetDrawableViewModelShouldSortByAscendingBooleanR24SortUpR24SortDown = androidx.appcompat.content.res.AppCompatResources.getDrawable(viewModelShouldSortByAscendingBooleanR24SortUpR24SortDownBtnSortGetContext, viewModelShouldSortByAscendingGet ? R.drawable.ic_24_sort_up : R.drawable.ic_24_sort_down);
        }
        // The icon is replaced on every pass that has any bit set: true selects ic_24_sort_up and
        // false selects ic_24_sort_down, both loaded through AppCompatResources with the button's
        // context.
        if ((dirtyFlags & 0x7L) != 0) {

            this.btnSort.setIcon(viewModelShouldSortByAscendingBtnSortAndroidContentContextGetDrawableViewModelShouldSortByAscendingBooleanR24SortUpR24SortDown);
        }
        // The vertical divider is added only when 0x4 is set, which happens through invalidateAll,
        // including the call in the constructor, so setting a view model or toggling the sort
        // order does not add it again.
        if ((dirtyFlags & 0x4L) != 0) {

            RecyclerViewBindingAdapters.setDividerItemDecoration(this.recyclerview, androidx.recyclerview.widget.RecyclerView.VERTICAL);
        }
    }
}
