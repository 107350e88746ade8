/*
 * Puts a group's image and name into a row: setGroup stores the group, sets bit 0x1 under the
 * object's lock and requests a rebind, and executeBindings later passes the image to an
 * image-loading adapter and the name to the text view. A pass takes and clears the flags in one
 * locked step, so several setGroup calls between passes bind only the last group.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows the group image and name.
 */
public class ItemGroupShareBindingImpl extends ItemGroupShareBinding {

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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.google.android.material.imageview.ShapeableImageView mboundView1;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView2;

    public ItemGroupShareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Index 0 is the root LinearLayout, 1 the shaped image view, 2 the name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemGroupShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.imageview.ShapeableImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textview.MaterialTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2, so the first pass binds, with a null group
        // if none is set yet.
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
        // Any other id returns false; a value of another type throws ClassCastException at the
        // cast.
        if (10 == variableId) {
            setGroup((no.melbetra.app.data.models.Group) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroup(@Nullable no.melbetra.app.data.models.Group Group) {
        this.mGroup = Group;
        synchronized(this) {
            // Under the lock shared with executeBindings.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        no.melbetra.app.data.models.Group group = mGroup;
        // 0x3 is the group bit or the full-rebind bit, so both setGroup and invalidateAll reach
        // this block.
        if ((dirtyFlags & 0x3L) != 0) {
            no.melbetra.app.data.models.Image groupImage = null;
            java.lang.String groupName = null;
            // A null group shows the placeholder image and no name.
            if (group != null) {
                // read group.image
                groupImage = group.getImage();
                // read group.name
                groupName = group.getName();
            }
            // The five trailing arguments are constants; the adapter runs on every pass that
            // reaches here, with a null image when there is no group.
            ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(this.mboundView1, groupImage, true, null, false, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, groupName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): group
        flag 1 (0x2L): null
    flag mapping end*/
}
