/*
 * Binds the simple species-details bottom sheet: a coordinator root, a toolbar, a tab layout and a
 * view pager. The title and menu-listener setters each set a dirty bit, announce the change and
 * request a rebind. executeBindings snapshots and clears the bits and pushes the changed values
 * into the toolbar. The main view model setter only stores the reference: it sets no bit, requests
 * no rebind, and executeBindings never reads it. The tab layout and the pager are located but not
 * bound here.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import no.melbetra.app.R;

public class BottomSheetSpeciesSimpleDetailsBindingImpl extends BottomSheetSpeciesSimpleDetailsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The tab layout and the pager get slots 2 and 3 by id; the toolbar (slot 1) and the root
        // (slot 0) are placed from their binding tags, which is why the array below has 4 slots.
        sViewsWithIds.put(R.id.tl_pages, 2);
        sViewsWithIds.put(R.id.vp_pages, 3);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public BottomSheetSpeciesSimpleDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 must cover the highest slot index used, 3 for the pager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BottomSheetSpeciesSimpleDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order (tabs, toolbar, pager), not the slot
        // order, hence indexes 2, 1 and 3.
        super(bindingComponent, root, 0
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Scheduling a pass here applies the initial title and listener without any setter being
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside both masks 0xc and 0xa, so the first pass sets both the title
                // and the listener.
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
        // Unknown ids leave this false, so the caller can tell the variable is not part of this
        // layout.
        boolean variableSet = true;
        // 19: mainViewModel
        if (19 == variableId) {
            setMainViewModel((no.melbetra.app.MainViewModel) variable);
        }
        // 36: title
        else if (36 == variableId) {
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
    public void setMainViewModel(@Nullable no.melbetra.app.MainViewModel MainViewModel) {
        // Unlike the other two setters, this sets no dirty bit and calls neither
        // notifyPropertyChanged nor requestRebind, so changing the view model later triggers no
        // rebind.
        this.mMainViewModel = MainViewModel;
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Bit 0x2 selects the title branch (mask 0xa).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setOnMenuClickListener(@Nullable androidx.appcompat.widget.Toolbar.OnMenuItemClickListener OnMenuClickListener) {
        this.mOnMenuClickListener = OnMenuClickListener;
        synchronized(this) {
            // Bit 0x4 selects the listener branch (mask 0xc).
            mDirtyFlags |= 0x4L;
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
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock keeps a setter called mid-pass from losing its
            // bit.
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        androidx.appcompat.widget.Toolbar.OnMenuItemClickListener onMenuClickListener = mOnMenuClickListener;

        // Example: setOnMenuClickListener alone leaves 0x4; 0x4 & 0xc is nonzero, so the listener
        // is rebound, while 0x4 & 0xa is 0, so the title is left as it is.
        if ((dirtyFlags & 0xcL) != 0) {

            ToolbarDataBindingAdaptersKt.bindMenuItemClickListener(this.toolbar, onMenuClickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.toolbar.setTitle(title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mainViewModel
        flag 1 (0x2L): title
        flag 2 (0x4L): onMenuClickListener
        flag 3 (0x8L): null
    flag mapping end*/
}
