/*
 * Binds a bottom-sheet layout (a coordinator root, a toolbar and a recycler view) to two
 * variables, a title string and a toolbar menu-item listener. Each setter stores its value, sets
 * one bit in mDirtyFlags, announces the change and requests a rebind. executeBindings later
 * snapshots and clears the bits and pushes only the changed values into the toolbar. invalidateAll
 * sets a separate bit that matches both masks, so the first pass applies both values. The recycler
 * view is located but never bound here.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import no.melbetra.app.R;

public class BottomSheetSpeciesDetailsMulipleBindingImpl extends BottomSheetSpeciesDetailsMulipleBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the recycler view is found by id, at slot 2; the toolbar (slot 1) and the root
        // (slot 0) are not listed here and are placed by mapBindings from their binding tags,
        // which the constructor then clears with setTag(null).
        sViewsWithIds.put(R.id.recycler_view, 2);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public BottomSheetSpeciesDetailsMulipleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 3-slot array, one slot per bound view, and the private constructor
        // casts the slots by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BottomSheetSpeciesDetailsMulipleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields; nothing observable is tracked, which
        // matches onFieldChange returning false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Scheduling a pass at the end of construction gives the toolbar its initial title and
        // listener even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any earlier bits; 0x4 falls inside both
                // masks 0x6 and 0x5 in executeBindings, so both toolbar updates run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids leave this false, so the caller can tell that the variable does not belong
        // to this layout.
        boolean variableSet = true;
        // 36: title
        if (36 == variableId) {
            setTitle((String) variable);
        }
        // 23: onMenuClickListener
        else if (23 == variableId) {
            setOnMenuClickListener((androidx.appcompat.widget.Toolbar.OnMenuItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Bit 0x1 selects the title branch (mask 0x5) in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setOnMenuClickListener(@Nullable androidx.appcompat.widget.Toolbar.OnMenuItemClickListener OnMenuClickListener) {
        this.mOnMenuClickListener = OnMenuClickListener;
        synchronized(this) {
            // Bit 0x2 selects the listener branch (mask 0x6) in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under one lock, so a setter called during the pass
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        androidx.appcompat.widget.Toolbar.OnMenuItemClickListener onMenuClickListener = mOnMenuClickListener;

        // Example: after only setTitle, dirtyFlags is 0x1; 0x1 & 0x6 is 0, so the listener is
        // skipped, while 0x1 & 0x5 is nonzero, so the title is set.
        if ((dirtyFlags & 0x6L) != 0) {

            ToolbarDataBindingAdaptersKt.bindMenuItemClickListener(this.toolbar, onMenuClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.toolbar.setTitle(title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): onMenuClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
