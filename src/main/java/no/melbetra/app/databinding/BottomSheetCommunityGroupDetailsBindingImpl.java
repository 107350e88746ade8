/*
 * Keeps the group details sheet in step with three values through a bit mask of dirty flags. Each
 * setter stores its value, sets its bit, notifies listeners with the BR id and asks for a rebind.
 * executeBindings later reads and clears the mask under the lock and updates only the views whose
 * bits are set. The constructor finds the four bound views, clears their tags and marks everything
 * dirty, so the first pass fills every view.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows the group name and description. Nothing is observed, so a later change of the group
 * needs another setGroup call.
 */
public class BottomSheetCommunityGroupDetailsBindingImpl extends BottomSheetCommunityGroupDetailsBinding {

    /**
     * Both are null: the layout has no included layouts and no views kept only by id.
     */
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
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView2;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView3;

    /**
     * mapBindings collects the layout's 4 bound views into an array by index: 0 is the root, 1 the
     * toolbar, and 2 and 3 the two texts.
     */
    public BottomSheetCommunityGroupDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BottomSheetCommunityGroupDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clearing the tags drops the markers mapBindings read to find each view.
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        this.mboundView2 = (com.google.android.material.textview.MaterialTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textview.MaterialTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // The flags start with every bit set, but invalidateAll replaces them with 0x8 alone,
        // which every check in executeBindings accepts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than or-ing is enough, because bit 3 alone selects all three
                // updates: 0x8 & 0x9, 0x8 & 0xc and 0x8 & 0xa are all non-zero.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock that the setters and executeBindings use.
     */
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
     * The numbers are BR ids: 10 is group, 23 onMenuClickListener and 36 title. Any other id, such
     * as 37 for user, sets nothing and returns false, telling the caller this layout has no such
     * variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setGroup((no.melbetra.app.data.models.Group) variable);
        }
        else if (23 == variableId) {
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

    /**
     * All three setters share the same steps: store, mark, notify, rebind. requestRebind schedules
     * executeBindings rather than running it immediately.
     */
    @Override
    public void setGroup(@Nullable no.melbetra.app.data.models.Group Group) {
        this.mGroup = Group;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setOnMenuClickListener(@Nullable androidx.appcompat.widget.Toolbar.OnMenuItemClickListener OnMenuClickListener) {
        this.mOnMenuClickListener = OnMenuClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    /**
     * No local field is observed (the count is 0), so no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a setter that runs during the pass
        // marks a new rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        no.melbetra.app.data.models.Group group = mGroup;
        androidx.appcompat.widget.Toolbar.OnMenuItemClickListener onMenuClickListener = mOnMenuClickListener;
        java.lang.String title = mTitle;
        // 0x9 means the group changed or a full refresh. After setTitle alone (0x4), 0x4 & 0x9 is
        // 0, so the texts stay as they are.
        if ((dirtyFlags & 0x9L) != 0) {
            java.lang.String groupName = null;
            java.lang.String groupDescription = null;
            // A null group empties both texts.
            if (group != null) {
                // read group.name
                groupName = group.getName();
                // read group.formattedDescription
                groupDescription = group.getFormattedDescription();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, groupName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, groupDescription);
        }
        // 0xc means the title changed or a full refresh.
        if ((dirtyFlags & 0xcL) != 0) {
            this.toolbar.setTitle(title);
        }
        // 0xa means the listener changed or a full refresh; the adapter is called with the current
        // listener, null included.
        if ((dirtyFlags & 0xaL) != 0) {
            ToolbarDataBindingAdaptersKt.bindMenuItemClickListener(this.toolbar, onMenuClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): group
        flag 1 (0x2L): onMenuClickListener
        flag 2 (0x4L): title
        flag 3 (0x8L): null
    flag mapping end*/
}
