/*
 * Fills a group card with the group's image, name and summary. setGroup stores the value, sets
 * dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings takes and
 * clears the flags under the lock; if either bit is set, it reads the three values from the group
 * and passes them to the image loader and the two text views. A null group binds null to all three
 * views.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemFeedGroupBindingImpl extends ItemFeedGroupBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView2;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView3;

    /**
     * Starts all-ones, so the binding is pending until the first pass; the constructor's
     * invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemFeedGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are collected, at indices 0 to 3, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemFeedGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textview.MaterialTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textview.MaterialTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, since a full refresh covers whatever setGroup had
                // marked.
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
        // Only id 10 is accepted, the same id setGroup passes to notifyPropertyChanged; any other
        // id returns false, and a non-Group value throws ClassCastException.
        if (10 == variableId) {
            setGroup((no.melbetra.app.data.models.Group) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGroup(@Nullable no.melbetra.app.data.models.Group Group) {
        this.mGroup = Group;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen together, so a setGroup during this pass sets a new bit and
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        no.melbetra.app.data.models.Group mGroup = this.mGroup;
        java.lang.String mGroupName = null;
        no.melbetra.app.data.models.Image mGroupImage = null;
        java.lang.String mGroupSummary = null;

        // 0x3 covers both a new group and a full refresh; either way, all three views are rebound.
        if ((dirtyFlags & 0x3L) != 0) {



                // Without a group, the name, image and summary all stay null and are bound as
                // null.
                if (mGroup != null) {
                    // read mGroup.name
                    mGroupName = mGroup.getName();
                    // read mGroup.image
                    mGroupImage = mGroup.getImage();
                    // read mGroup.summary
                    mGroupSummary = mGroup.getSummary();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Unlike the feed row's avatar, this call passes null as the placeholder argument.
            ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(this.mboundView1, mGroupImage, null, null, false, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mGroupName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mGroupSummary);
        }
    }
    /* flag mapping
        flag 0 (0x1L): group
        flag 1 (0x2L): null
    flag mapping end*/
}
