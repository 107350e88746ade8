/*
 * Connects the AR overlay layout's views to typed fields. The constructor resolves nine view slots
 * from the root views, passes them to the ArOverlayBinding superclass in a fixed order, and
 * schedules a first rebind. The layout has no variables or observed fields, so a rebind only
 * clears the dirty flag and changes no view.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import no.melbetra.app.R;

public class ArOverlayBindingImpl extends ArOverlayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 8 are looked up by view id. Slots 0 and 1, the graphic overlay and the static
        // overlay container, are not in this table; they are the two views whose tags the
        // constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_progress_bar, 2);
        sViewsWithIds.put(R.id.bottom_prompt_chip, 3);
        sViewsWithIds.put(R.id.product_search_button, 4);
        sViewsWithIds.put(R.id.confirm_depth_button, 5);
        sViewsWithIds.put(R.id.lbl_ar_text, 6);
        sViewsWithIds.put(R.id.measuring_frame, 7);
        sViewsWithIds.put(R.id.product_search_button2, 8);
    }

    public ArOverlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] root) {
        // The slot count 9 covers indices 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ArOverlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // Each cast depends on the slot numbers above: bottom_prompt_chip is put at 3 and read
        // from bindings[3], so moving an id means changing its index here too. Only root[0] is
        // passed as the binding root.
        super(bindingComponent, root[0], 0
            , (com.google.android.material.chip.Chip) bindings[3]
            , (no.melbetra.app.ui.scan.ar.common.rendering.GraphicOverlay) bindings[0]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[4]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[8]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.cameraPreviewGraphicOverlay.setTag(null);
        this.staticOverlayContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This read uses the lock that guards every write. The field starts with all bits set, so
        // this returns true even before invalidateAll narrows it to 0x1.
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
            // Stores nothing and returns true for any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
