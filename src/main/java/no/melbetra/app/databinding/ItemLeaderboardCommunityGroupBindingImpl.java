/*
 * Binds one group leaderboard row by recording changes to the callback and entry as bits in a mask
 * and requesting a rebind. executeBindings then reads and clears the mask, refreshing the
 * position, user image and name, title and subtitle when the entry changes. The card's click
 * listener is attached only on a full refresh, because it is a fixed object built with this
 * binding as its Listener. The listener reaches _internalCallbackOnClick, which fetches the
 * current callback and entry at click time.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows position, user image and name, and the leaderboard title and subtitle. A click passes the
 * entry to the callback.
 */
public class ItemLeaderboardCommunityGroupBindingImpl extends ItemLeaderboardCommunityGroupBinding implements no.melbetra.app.generated.callback.OnClickListener.Listener {

    /**
     * Both are null because the layout has no included layouts and no views bound only by id.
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
    private final com.google.android.material.card.MaterialCardView mboundView0;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView1;
    @NonNull
    private final com.google.android.material.imageview.ShapeableImageView mboundView2;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView3;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView4;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView5;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback73;

    public ItemLeaderboardCommunityGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's views and returns a 6-slot array that the private
        // constructor casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemLeaderboardCommunityGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textview.MaterialTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.imageview.ShapeableImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textview.MaterialTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.textview.MaterialTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.google.android.material.textview.MaterialTextView) bindings[5];
        this.mboundView5.setTag(null);
        // Tags the root with this binding so a later DataBindingUtil lookup on the same view finds
        // this instance.
        setRootTag(root);
        // listeners
        mCallback73 = new no.melbetra.app.generated.callback.OnClickListener(this, 1);
        // Forces an initial full bind, which is also the only pass that attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones mask with just the full-refresh bit 0x4, which
                // both checks in executeBindings include.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a setter or invalidateAll has marked work that executeBindings has not
            // consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids match those the setters pass to notifyPropertyChanged; any other id returns false,
        // and a wrongly typed value fails the cast.
        if (4 == variableId) {
            setCallback((kotlin.jvm.functions.Function1<no.melbetra.app.data.Leaderboard, kotlin.Unit>) variable);
        }
        else if (17 == variableId) {
            setLeaderboard((no.melbetra.app.data.Leaderboard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallback(@Nullable kotlin.jvm.functions.Function1<no.melbetra.app.data.Leaderboard, kotlin.Unit> Callback) {
        // Bit 0x1 appears in neither mask in executeBindings, so a new callback changes no view;
        // clicks pick it up from the field.
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setLeaderboard(@Nullable no.melbetra.app.data.Leaderboard Leaderboard) {
        // Bit 0x2 is in the 0x6 mask, so a new entry refreshes the five display views but not the
        // listener.
        this.mLeaderboard = Leaderboard;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so edits inside an entry object need setLeaderboard
        // again to show.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the mask under the lock keeps bits set by a concurrent setter
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kotlin.jvm.functions.Function1<no.melbetra.app.data.Leaderboard, kotlin.Unit> callback = mCallback;
        no.melbetra.app.data.Leaderboard leaderboard = mLeaderboard;
        // 0x6 is the entry bit plus full refresh; after only setCallback the mask is 0x1, and 0x1
        // & 0x6 is 0, so no view is touched.
        if ((dirtyFlags & 0x6L) != 0) {
            no.melbetra.app.data.models.DisplayUser leaderboardUser = null;
            java.lang.String leaderboardUserFullName = null;
            no.melbetra.app.data.models.Image leaderboardUserImage = null;
            java.lang.String leaderboardPosition = null;
            // A null entry or user leaves the user views empty.
            if (leaderboard != null) {
                // read leaderboard.user
                leaderboardUser = leaderboard.getUser();
                // read "" + leaderboard.position
                leaderboardPosition = "" + leaderboard.getPosition();
            }
            if (leaderboardUser != null) {
                // read leaderboard.user.fullName
                leaderboardUserFullName = leaderboardUser.getFullName();
                // read leaderboard.user.image
                leaderboardUserImage = leaderboardUser.getImage();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, leaderboardPosition);
            // The image is passed even when null, so the adapter decides what a missing user image
            // shows.
            ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(this.mboundView2, leaderboardUserImage, true, null, false, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, leaderboardUserFullName);
            no.melbetra.app.ui.community.databinding.CommunityBindingAdaptersKt.bindLeaderboardTitle(this.mboundView4, leaderboard);
            no.melbetra.app.ui.community.databinding.CommunityBindingAdaptersKt.bindLeaderboardSubTitle(this.mboundView5, leaderboard);
        }
        // The listener only needs attaching once, since it always reads mCallback on click; later
        // rebinds skip this.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback73);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        kotlin.jvm.functions.Function1<no.melbetra.app.data.Leaderboard, kotlin.Unit> callback = mCallback;
        // Reading both fields here uses whatever was set most recently, even if the rebind for it
        // is still pending.
        no.melbetra.app.data.Leaderboard leaderboard = mLeaderboard;
        // A null callback ignores the click.
        if (callback != null) {
            callback.invoke(leaderboard);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): leaderboard
        flag 2 (0x4L): null
    flag mapping end*/
}
