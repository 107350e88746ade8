/*
 * Concrete binding for species_details_fragment: it takes the root NestedScrollView and one
 * MaterialTextView, and copies the country specific text into that view. Each setter stores its
 * value, sets its dirty bit, notifies observers and asks for a rebind. executeBindings later reads
 * and clears the bits under the lock, and it writes the text only when the text bit or the
 * full-refresh bit is set.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows the country specific information; the view model is held for the layout but no view
 * reads it.
 */
public class SpeciesDetailsFragmentBindingImpl extends SpeciesDetailsFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView1;

    public SpeciesDetailsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two slots, index 0 for the root and 1 for the text view; sViewsWithIds is
        // null, so no view is looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SpeciesDetailsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textview.MaterialTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit, and it passes the 0x5 test in executeBindings (0x4
                // & 0x5 = 0x4), so the text is written on the first pass even if no setter has
                // run.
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
        // Ids 8 and 39 are the same ones the setters pass to notifyPropertyChanged; any other id
        // returns false and changes nothing.
        if (8 == variableId) {
            setCountrySpecificInfo((java.lang.String) variable);
        }
        else if (39 == variableId) {
            setViewModel((no.melbetra.app.ui.map.filter.MapFilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCountrySpecificInfo(@Nullable java.lang.String CountrySpecificInfo) {
        this.mCountrySpecificInfo = CountrySpecificInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable no.melbetra.app.ui.map.filter.MapFilterViewModel ViewModel) {
        // This sets bit 0x2, which the 0x5 mask ignores (0x2 & 0x5 = 0), so a new view model alone
        // triggers a pass that writes no view.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and the reset happen together under the lock, so a bit that a setter ORs in on
        // another thread during the pass is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String countrySpecificInfo = mCountrySpecificInfo;
        no.melbetra.app.ui.map.filter.MapFilterViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, countrySpecificInfo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): countrySpecificInfo
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
