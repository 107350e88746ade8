/*
 * Keeps a group-member row in step with a User and a click callback. The setters store the value,
 * set dirty bit 0x1 or 0x2 under the object lock and schedule a rebind. executeBindings takes and
 * clears the bits and rewrites the image and full name when the user bit or the full-invalidate
 * bit is set. It attaches the row's click listener only on a full invalidate. Clicks go from that
 * listener to _internalCallbackOnClick, which reads the current callback and user, so changing
 * only the callback redraws nothing.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows the member's image and full name; a click passes the user to the callback.
 */
public class ItemUserCommunityGroupBindingImpl extends ItemUserCommunityGroupBinding implements no.melbetra.app.generated.callback.OnClickListener.Listener {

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
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback76;

    public ItemUserCommunityGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped by layout index: root row, image and name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemUserCommunityGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // listeners
        mCallback76 = new no.melbetra.app.generated.callback.OnClickListener(this, 1);
        // Must follow creation of the listener: the 0x4 pass it schedules is the only place the
        // listener is attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With flags at 0x4, both 0x4 & 0x6 and 0x4 & 0x4 are non-zero, so the views and
                // the listener are all set.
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
        // Id 4 is the callback and 37 the user; any other id returns false, and a value of the
        // wrong type throws at the cast.
        if (4 == variableId) {
            setCallback((kotlin.jvm.functions.Function1<no.melbetra.app.data.models.User, kotlin.Unit>) variable);
        }
        else if (37 == variableId) {
            setUser((no.melbetra.app.data.models.User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallback(@Nullable kotlin.jvm.functions.Function1<no.melbetra.app.data.models.User, kotlin.Unit> Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // 0x1 is tested by neither mask in executeBindings; the new callback is used on the
            // next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setUser(@Nullable no.melbetra.app.data.models.User User) {
        this.mUser = User;
        synchronized(this) {
            // 0x2 makes the next pass rewrite the image and name, but not the listener.
            mDirtyFlags |= 0x2L;
        }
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
            // Cleared inside the lock, so a setter running during the pass keeps its bit.
            mDirtyFlags = 0;
        }
        kotlin.jvm.functions.Function1<no.melbetra.app.data.models.User, kotlin.Unit> callback = mCallback;
        no.melbetra.app.data.models.User user = mUser;
        if ((dirtyFlags & 0x6L) != 0) {
            no.melbetra.app.data.models.Image userImage = null;
            java.lang.String userFullName = null;
            // A null user leaves the image and the name empty.
            if (user != null) {
                // read user.image
                userImage = user.getImage();
                // read user.fullName
                userFullName = user.getFullName();
            }
            // The image view is rewritten on every user change, a null image included.
            ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(this.mboundView1, userImage, true, null, false, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, userFullName);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The root row, not a child view, receives the click.
            this.mboundView0.setOnClickListener(mCallback76);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        kotlin.jvm.functions.Function1<no.melbetra.app.data.models.User, kotlin.Unit> callback = mCallback;
        // Read at click time: the callback gets the user bound at that moment, which may be null.
        no.melbetra.app.data.models.User user = mUser;
        // A null callback ignores the click.
        if (callback != null) {
            callback.invoke(user);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): user
        flag 2 (0x4L): null
    flag mapping end*/
}
