/*
 * Binds the item_feed_groups layout, whose only bound view is its root, held in mboundView0.
 * setVariable routes id 11 to setGroups, which stores the Feed.Groups value in the field from the
 * base type. executeBindings clears the pending flags under the lock, so hasPendingBindings
 * reports false after each pass.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemFeedGroupsBindingImpl extends ItemFeedGroupsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    /**
     * All bits are set at construction; the constructor's invalidateAll lowers the value to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemFeedGroupsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one view, the root, is collected, so the array has a single slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemFeedGroupsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 11 is the only accepted variable, and any other id returns false; a value that is not
        // a Feed.Groups throws ClassCastException.
        if (11 == variableId) {
            setGroups((no.melbetra.app.data.models.Feed.Groups) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGroups(@Nullable no.melbetra.app.data.models.Feed.Groups Groups) {
        this.mGroups = Groups;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Writes under the same monitor as invalidateAll, so a concurrent full refresh is either
        // seen before this clear or sets its bit afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
