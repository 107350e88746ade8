/*
 * Binds a Post and a Kotlin callback to a card with two text views. Each setter stores its value,
 * sets its bit in mDirtyFlags and requests a rebind. executeBindings later copies and clears the
 * flags under the lock and updates only the views whose inputs changed. The click listener is
 * created once in the constructor and attached on the first full pass. Each click reads the
 * current callback and post fields, so a later setCallback takes effect without touching any view.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows a registration post by title and user name. A click on the card passes the post to the
 * callback.
 */
public class ItemCommunityContestRegistrationBindingImpl extends ItemCommunityContestRegistrationBinding implements no.melbetra.app.generated.callback.OnClickListener.Listener {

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
    private final com.google.android.material.textview.MaterialTextView mboundView2;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback71;

    public ItemCommunityContestRegistrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the card root and the two text views, with no includes and no extra ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCommunityContestRegistrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textview.MaterialTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textview.MaterialTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback71 = new no.melbetra.app.generated.callback.OnClickListener(this, 1);
        // Runs after the listener is built, so the full pass has a listener to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x4 bit, the full-rebind bit; it passes both checks in
                // executeBindings, since 0x4 & 0x6 and 0x4 & 0x4 are both non-zero.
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
        // Ids 4 and 25 match the values the setters pass to notifyPropertyChanged for callback and
        // post.
        if (4 == variableId) {
            setCallback((kotlin.jvm.functions.Function1<no.melbetra.app.data.models.Post, kotlin.Unit>) variable);
        }
        else if (25 == variableId) {
            setPost((no.melbetra.app.data.models.Post) variable);
        }
        else {
            // Unknown ids return false, so the caller can tell the variable does not belong to
            // this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallback(@Nullable kotlin.jvm.functions.Function1<no.melbetra.app.data.models.Post, kotlin.Unit> Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x1 matches neither mask in executeBindings, so a new callback alone updates no
            // view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setPost(@Nullable no.melbetra.app.data.models.Post Post) {
        this.mPost = Post;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 mask, so a new post rewrites both texts on the next
            // pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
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
            // Because the flags are copied and then zeroed under the lock, a setter that runs
            // during the pass sets a bit for the next pass instead of losing it.
            mDirtyFlags = 0;
        }
        kotlin.jvm.functions.Function1<no.melbetra.app.data.models.Post, kotlin.Unit> callback = mCallback;
        no.melbetra.app.data.models.Post post = mPost;
        // Example: after setPost alone the flags are 0x2, and 0x2 & 0x6 = 0x2, so the texts are
        // set while the listener block is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            java.lang.String postTitle = null;
            no.melbetra.app.data.models.DisplayUser postUser = null;
            java.lang.String postUserUserName = null;
            // A null post or user empties the texts.
            if (post != null) {
                // read post.title
                postTitle = post.getTitle();
                // read post.user
                postUser = post.getUser();
            }
            // postUser can be non-null only when post was non-null, so this one check covers both.
            if (postUser != null) {
                // read post.user.userName
                postUserUserName = postUser.getUserName();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, postTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, postUserUserName);
        }
        // mCallback71 never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback71);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        kotlin.jvm.functions.Function1<no.melbetra.app.data.models.Post, kotlin.Unit> callback = mCallback;
        // Read at click time, so a click uses the post and callback set last, even before a rebind
        // has run.
        no.melbetra.app.data.models.Post post = mPost;
        // A null callback ignores the click.
        if (callback != null) {
            // The post passed on is null if none has been set.
            callback.invoke(post);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): post
        flag 2 (0x4L): null
    flag mapping end*/
}
