/*
 * Concrete binding for the input dialog. It finds the buttons and edit text by id, keeps the root
 * and the TextInputLayout around the field, and copies the hint and suffix onto that layout.
 * mDirtyFlags has three bits: 0x1 for the hint, 0x2 for the suffix and 0x4 for a full rebind. Each
 * setter stores its value, raises its bit, notifies and requests a rebind. executeBindings then
 * snapshots and clears the bits under the lock, and applies only the values whose own bit or the
 * full-rebind bit is set.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Puts the hint and the unit suffix on the input layout.
 */
public class DialogInputBindingImpl extends DialogInputBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The id slots start at 2 because slot 0 is the root and slot 1 is the TextInputLayout,
        // which has no id entry and is found through its binding tag.
        sViewsWithIds.put(no.melbetra.app.R.id.btn_cancel, 2);
        sViewsWithIds.put(no.melbetra.app.R.id.btn_ok, 3);
        sViewsWithIds.put(no.melbetra.app.R.id.input, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Kept privately because the hint and suffix are set on it, not on the edit text.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView1;

    public DialogInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array length: root, the TextInputLayout and three views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputLayout) bindings[1];
        // Clears the lookup tag on the wrapping layout, as done for the root above.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit 0x4 replaces any pending bits because it makes both values
                // apply.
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
        // Ids 12 and 35 are those the two setters pass to notifyPropertyChanged; any other id
        // returns false.
        if (12 == variableId) {
            setHint((java.lang.String) variable);
        }
        else if (35 == variableId) {
            setSuffix((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHint(@Nullable java.lang.String Hint) {
        // Stores the value before raising bit 0x1 so the scheduled pass reads it.
        this.mHint = Hint;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setSuffix(@Nullable java.lang.String Suffix) {
        // Same sequence as setHint, with bit 0x2 and property id 35.
        this.mSuffix = Suffix;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and reset inside the lock; a setter called after this point
        // raises its bit again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String hint = mHint;
        java.lang.String suffix = mSuffix;
        // Mask 0x5 is the hint bit plus the full-rebind bit. Example: after only setSuffix the
        // flags are 0x2, and 0x2 & 0x5 is 0, so the hint is left alone. After invalidateAll the
        // flags are 0x4, so the hint is applied.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView1.setHint(hint);
        }
        // Mask 0x6 is the suffix bit plus the full-rebind bit. After only setHint the flags are
        // 0x1, and 0x1 & 0x6 is 0, so the suffix is not touched. A null suffix is passed to
        // setSuffixText as is.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.setSuffixText(suffix);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hint
        flag 1 (0x2L): suffix
        flag 2 (0x4L): null
    flag mapping end*/
}
