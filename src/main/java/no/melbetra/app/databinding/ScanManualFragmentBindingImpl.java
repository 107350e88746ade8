/*
 * Concrete binding for scan_manual_fragment: it looks up the layout's views once, passes them to
 * the parent, and keeps a dirty flag for pending rebinds. The static table sViewsWithIds gives
 * each view id a slot. mapBindings walks the root and fills an 11-slot array, with slot 0 holding
 * the root layout, and the constructor casts each slot to its field. No layout expression reads
 * the view model, so executeBindings only clears the flag, and setting the model changes no view.
 */
package no.melbetra.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import no.melbetra.app.R;
import no.melbetra.app.ui.scan.ScanViewModel;

public class ScanManualFragmentBindingImpl extends ScanManualFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the casts in the private constructor. For example,
        // view_finder goes to slot 3 and is read back from bindings[3] as the AutoFitSurfaceView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardScanButtons, 1);
        sViewsWithIds.put(R.id.camera_box, 2);
        sViewsWithIds.put(R.id.view_finder, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.arCoreSwitch, 5);
        sViewsWithIds.put(R.id.guideline_ar, 6);
        sViewsWithIds.put(R.id.art1, 7);
        sViewsWithIds.put(R.id.art2, 8);
        sViewsWithIds.put(R.id.guideline_ar_btn, 9);
        sViewsWithIds.put(R.id.progress_data_view, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ScanManualFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size: one root slot plus the ten ids in the table. sIncludes is null, so
        // the nested card buttons layout is bound from its root view in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ScanManualFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If no card buttons view was found, slot 1 is null and the nested binding passed up is
        // null too.
        super(bindingComponent, root, 0
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[2]
            , bindings[1] != null ? CardScanButtonsBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.FrameLayout) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[4]
            , (no.melbetra.app.utils.AutoFitSurfaceView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the root layout view. setRootTag then stores this binding on the root
        // so it can later be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks work as pending and asks for a rebind, so executeBindings runs once after
        // construction even though nothing is bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks work as pending. requestRebind is called outside the
                // lock and schedules executeBindings, which resets the flag to 0.
                mDirtyFlags = 0x2L;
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
        // Only the id matched to setScanViewModel is accepted, and any other id returns false. A
        // matching id with an object that is not a ScanViewModel throws ClassCastException at the
        // cast.
        if (29 == variableId) {
            setScanViewModel((ScanViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setScanViewModel(@Nullable ScanViewModel ScanViewModel) {
        // Only stores the reference. No dirty bit is set and no rebind is requested, which fits
        // with no view reading the model.
        this.mScanViewModel = ScanViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given a local field count of 0, so no observable fields are registered
        // and there is no change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
