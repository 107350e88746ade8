/*
 * Binds the scan result control layout. The constructor gathers eight view slots, four found by
 * binding tag and four by id, passes six of them to the parent and marks everything dirty. Setters
 * store a value, set one dirty bit, notify observers and request a rebind. executeBindings clears
 * the bits under the lock, then runs up to three updates: the input-and-slider helper when the
 * range changes, the title text, and the slider helper whenever the range, weight or length
 * changes. Full-refresh bit 0x10 is in every mask.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import no.melbetra.app.R;
import no.melbetra.app.data.models.Species;

public class IncludeScanResultControlBindingImpl extends IncludeScanResultControlBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no bound expression get fixed slots 4 to 7, after the tagged
        // slots 0 to 3, so the constructor can hand them to the parent.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.valueInputText, 4);
        sViewsWithIds.put(R.id.labelMin, 5);
        sViewsWithIds.put(R.id.labelCenter, 6);
        sViewsWithIds.put(R.id.labelMax, 7);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView1;

    public IncludeScanResultControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots in all: 0 to 3 come from binding tags and 4 to 7 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private IncludeScanResultControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is input 2, center label 6, max label 7, min label 5, slider 3 and input
        // layout 4; this must line up with the parent constructor's parameters.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (com.google.android.material.slider.Slider) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            );
        // Only the views located by binding tag have their tag cleared; slots 4 to 7 were found by
        // id.
        this.inputValue.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textview.MaterialTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.slider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit, included in every mask in executeBindings.
                mDirtyFlags = 0x10L;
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

    /**
     * Ids 20, 40, 36 and 18 map to range, weight, title and length; any other id returns false,
     * and a value of the wrong type fails at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (20 == variableId) {
            setMinMax((no.melbetra.app.data.models.Species.MinMax) variable);
        }
        else if (40 == variableId) {
            setWeight((java.lang.Float) variable);
        }
        else if (36 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (18 == variableId) {
            setLength((java.lang.Float) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMinMax(@Nullable Species.MinMax MinMax) {
        this.mMinMax = MinMax;
        synchronized(this) {
            // Bit 0x1 marks the range.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setWeight(@Nullable Float Weight) {
        this.mWeight = Weight;
        synchronized(this) {
            // Bit 0x2 marks the weight.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Bit 0x4 marks the title.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setLength(@Nullable Float Length) {
        this.mLength = Length;
        synchronized(this) {
            // Bit 0x8 marks the length.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so no field change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear inside the lock, so a setter that runs during the pass is kept for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        no.melbetra.app.data.models.Species.MinMax minMax = mMinMax;
        java.lang.Float weight = mWeight;
        java.lang.String title = mTitle;
        java.lang.Float length = mLength;

        // 0x11 is the range bit plus 0x10, so this helper runs only when the range changes or on a
        // full refresh, not when only the weight or length changes.
        if ((dirtyFlags & 0x11L) != 0) {

            no.melbetra.app.ui.scan.databinding.ScanDatabindingAdaptersKt.bindSliderValue(this.inputValue, this.slider, minMax, this.valueInputText);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // 0x14 is the title bit plus 0x10.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title);
        }
        // 0x1b is 0x1|0x2|0x8|0x10. For example, setWeight alone sets 0x2: 0x2 & 0x1b is nonzero,
        // so this runs, but 0x2 & 0x11 is zero, so the input helper above is skipped. When both
        // run, the input helper goes first.
        if ((dirtyFlags & 0x1bL) != 0) {

            SliderBindingAdaptersKt.bind(this.slider, minMax, weight, length, this.labelMin, this.labelCenter, this.labelMax);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): minMax
        flag 1 (0x2L): weight
        flag 2 (0x4L): title
        flag 3 (0x8L): length
        flag 4 (0x10L): null
    flag mapping end*/
}
