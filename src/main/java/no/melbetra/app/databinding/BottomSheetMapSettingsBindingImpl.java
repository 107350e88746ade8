/*
 * Keeps the toolbar title and menu-click listener in step with the bindable variables through a
 * dirty-flag bitmask. Setters store a value, set a bit and schedule a rebind. executeBindings
 * takes and clears the bits under the lock and updates the toolbar for each set bit. Bit 0x4 is
 * set only by invalidateAll, which the constructor calls, so the first pass applies both values.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Sets the sheet title and close listener on the toolbar; the tabs and pager are found by id.
 */
public class BottomSheetMapSettingsBindingImpl extends BottomSheetMapSettingsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The tab row and pager carry no binding expressions, so mapBindings locates them by view
        // id into slots 2 and 3 instead of by binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(no.melbetra.app.R.id.tl_pages, 2);
        sViewsWithIds.put(no.melbetra.app.R.id.vp_pages, 3);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public BottomSheetMapSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 the toolbar, 2 the tabs and 3 the pager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BottomSheetMapSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only views found by binding tag need their tags cleared; the id-matched tabs and pager
        // are left as inflated.
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough: 0x4 alone satisfies both tests in executeBindings,
                // so dropping pending bits loses nothing.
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
        // Unknown variable ids return false and change nothing.
        if (23 == variableId) {
            setOnMenuClickListener((androidx.appcompat.widget.Toolbar.OnMenuItemClickListener) variable);
        }
        else if (36 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnMenuClickListener(@Nullable androidx.appcompat.widget.Toolbar.OnMenuItemClickListener OnMenuClickListener) {
        this.mOnMenuClickListener = OnMenuClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        // The lock guards the flags, which executeBindings reads and clears under the same lock.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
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
            mDirtyFlags = 0;
        }
        androidx.appcompat.widget.Toolbar.OnMenuItemClickListener onMenuClickListener = mOnMenuClickListener;
        java.lang.String title = mTitle;
        // After setOnMenuClickListener alone the flags are 0x1, so 0x1 & 0x6 is 0 and the title is
        // kept, while 0x1 & 0x5 rebinds the listener.
        if ((dirtyFlags & 0x6L) != 0) {
            this.toolbar.setTitle(title);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ToolbarDataBindingAdaptersKt.bindMenuItemClickListener(this.toolbar, onMenuClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onMenuClickListener
        flag 1 (0x2L): title
        flag 2 (0x4L): null
    flag mapping end*/
}
