/*
 * Shows a DisplayUser as a row with an image and a full name. setUser stores the user, sets dirty
 * bit 0x1 and schedules a rebind. executeBindings takes and clears the bits under the object lock.
 * When the user bit or the full-invalidate bit 0x2 is set, it passes the image to the storage
 * image loader and the full name to the text view. There is no click handling.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows the user's image and full name.
 */
public class ItemUserBindingImpl extends ItemUserBinding {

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

    public ItemUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the three views (root LinearLayout, image, name) into an array by layout index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the lookup tag once the view has been found.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.imageview.ShapeableImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textview.MaterialTextView) bindings[2];
        this.mboundView2.setTag(null);
        // Lets DataBindingUtil.getBinding return this binding from the root view.
        setRootTag(root);
        // Schedules the first pass, so the views are written even if setUser is never called.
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
        // Accepts only the user id, 37; any other id returns false and leaves the binding
        // unchanged.
        if (37 == variableId) {
            setUser((no.melbetra.app.data.models.DisplayUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable no.melbetra.app.data.models.DisplayUser User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable matches, so observers of the binding see the new user.
        notifyPropertyChanged(37);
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
            // Copy and clear happen together, so a setUser racing with this pass keeps its bit for
            // the next one.
            mDirtyFlags = 0;
        }
        no.melbetra.app.data.models.DisplayUser user = mUser;
        // 0x3 covers a user change and a full invalidate; for example, setUser gives 0x1, 0x1 &
        // 0x3 is non-zero, and both views update.
        if ((dirtyFlags & 0x3L) != 0) {
            no.melbetra.app.data.models.Image userImage = null;
            java.lang.String userFullName = null;
            // A null user leaves the image and the name empty.
            if (user != null) {
                // read user.image
                userImage = user.getImage();
                // read user.fullName
                userFullName = user.getFullName();
            }
            // Same loader call as the species card except that the second argument is true; the
            // image view is rewritten even when the image is null.
            ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(this.mboundView1, userImage, true, null, false, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, userFullName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
