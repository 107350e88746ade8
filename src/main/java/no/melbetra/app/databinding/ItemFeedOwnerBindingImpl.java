/*
 * Fills the owner view of a post: the toolbar title and the description text come from the feed
 * when it is a Post, and the toolbar menu is wired to the actor channel. Each setter stores its
 * value, sets one bit in mDirtyFlags and asks for a rebind; executeBindings later takes and clears
 * the bits under the same lock and reruns only the blocks whose inputs changed. The setters may
 * run in either order, but the menu is bound only once both values are non-null.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds a post of the signed-in user: its title on a toolbar that carries the owner menu (edit,
 * delete, share sent through the actor) and its description.
 */
public class ItemFeedOwnerBindingImpl extends ItemFeedOwnerBinding {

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
    private final com.google.android.material.appbar.MaterialToolbar mboundView1;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView2;

    public ItemFeedOwnerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's three bound views into an array by binding index, with no included
        // layouts and no extra view ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemFeedOwnerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // The tags that marked the bound views are cleared once the views are held in fields;
        // setRootTag then tags the root so bind can later find this binding from the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.appbar.MaterialToolbar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textview.MaterialTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags with the full-rebind bit 0x4, which both masks in
        // executeBindings include, so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // An id that matches neither variable returns false and changes nothing.
        if (1 == variableId) {
            // The cast only checks SendChannel, since the element type is erased, so a channel of
            // another action type passes here.
            setActor((kotlinx.coroutines.channels.SendChannel<no.melbetra.app.data.Action>) variable);
        }
        else if (9 == variableId) {
            setFeed((no.melbetra.app.data.models.Feed) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActor(@Nullable kotlinx.coroutines.channels.SendChannel<no.melbetra.app.data.Action> Actor) {
        this.mActor = Actor;
        synchronized(this) {
            // Set under the lock because executeBindings reads and clears the flags under it; a
            // setter that lands during a pass keeps its bit for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setFeed(@Nullable no.melbetra.app.data.models.Feed Feed) {
        this.mFeed = Feed;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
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
        kotlinx.coroutines.channels.SendChannel<no.melbetra.app.data.Action> actor = mActor;
        no.melbetra.app.data.models.Feed feed = mFeed;
        // 0x6 is feed or full rebind: a call to setActor alone sets only 0x1, skips this block and
        // leaves the texts as they are.
        if ((dirtyFlags & 0x6L) != 0) {
            java.lang.String feedTitle = null;
            java.lang.String feedDescription = null;
            // Feed rows of this layout are posts, as in item_feed.
            if (feed instanceof no.melbetra.app.data.models.Post) {
                // read ((Post) feed).title
                feedTitle = ((no.melbetra.app.data.models.Post) feed).getTitle();
                // read ((Post) feed).description
                feedDescription = ((no.melbetra.app.data.models.Post) feed).getDescription();
            }
            // Both views are set even when the values are null, so a null or non-Post feed blanks
            // the title and the description.
            this.mboundView1.setTitle(feedTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, feedDescription);
        }
        // 0x7 covers actor, feed and full rebind, so either setter reruns the menu binding. If
        // either value is null, the adapter is not called and the toolbar keeps what it was last
        // given.
        if ((dirtyFlags & 0x7L) != 0) {
            // The owner menu needs both the post and the channel its actions go to.
            if (actor != null && feed != null) {
                no.melbetra.app.ui.profile.databinding.ProfileBindingAdaptersKt.bindItemMenuOwnerActor(this.mboundView1, actor, feed);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actor
        flag 1 (0x2L): feed
        flag 2 (0x4L): null
    flag mapping end*/
}
