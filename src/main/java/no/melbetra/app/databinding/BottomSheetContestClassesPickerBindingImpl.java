/*
 * Tracks which bound values changed in a bitmask. Each setter stores its value, sets its bit and
 * schedules a rebind. executeBindings later takes and clears the bits under the object's lock and
 * touches only the views whose bits are set. Bit 0x4 is set only by invalidateAll, which the
 * constructor calls, so the first pass applies everything.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Sets the sheet title and close listener on the toolbar and spaces the list items by 16 dp.
 */
public class BottomSheetContestClassesPickerBindingImpl extends BottomSheetContestClassesPickerBinding {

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
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BottomSheetContestClassesPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has three bound views, which mapBindings collects into an array by index: 0
        // is the root, 1 the list and 2 the toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BottomSheetContestClassesPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags mapBindings used to locate these views; setRootTag then marks the root
        // with this binding so a later bind on that view can find it.
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any pending listener or title bits, which
                // loses nothing because 0x4 alone matches every test in executeBindings.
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
        // 23 and 36 are the ids routed to the listener and title setters; any other id leaves the
        // binding unchanged and returns false.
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
        // Copying and clearing the flags inside the lock means a setter that runs during binding
        // sets a fresh bit and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.appcompat.widget.Toolbar.OnMenuItemClickListener onMenuClickListener = mOnMenuClickListener;
        java.lang.String title = mTitle;
        // The spacing depends on no variable, so it is applied only on full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {
            RecyclerViewBindingAdapters.setSpaceDpItemDecoration(this.recyclerView, (int) 16);
        }
        // 0x6 matches a title change or full invalidation; after setTitle alone the flags are 0x2,
        // so 0x2 & 0x4 skips the spacing, 0x2 & 0x6 sets the title and 0x2 & 0x5 leaves the
        // listener alone.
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
