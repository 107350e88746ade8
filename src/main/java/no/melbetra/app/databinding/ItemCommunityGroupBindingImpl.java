/*
 * Maps a group item's card, image, name text, publicity chip and button, and rebinds them from the
 * group and actor fields. Each setter records a dirty bit, announces the change and requests a
 * rebind. executeBindings copies and clears the bits under the lock, then updates the views. The
 * image, name and chip depend only on the group. The card and button adapters get both the group
 * and the actor, so a new actor alone reaches only those two views.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one group. A click on the card sends GroupSelected and a click on the join button sends
 * a membership request through the actor.
 */
public class ItemCommunityGroupBindingImpl extends ItemCommunityGroupBinding {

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
    private final com.google.android.material.imageview.ShapeableImageView mboundView1;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView2;
    @NonNull
    private final com.google.android.material.chip.Chip mboundView3;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView4;

    public ItemCommunityGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, one for each view, with no includes and no extra ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemCommunityGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.imageview.ShapeableImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textview.MaterialTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.chip.Chip) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.button.MaterialButton) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit; it falls inside both the 0x6 and 0x7 masks, so the
                // first pass sets every view.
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
        // Ids 1 and 11 match what setActor and setGroups pass to notifyPropertyChanged; any other
        // id returns false.
        if (1 == variableId) {
            setActor((kotlinx.coroutines.channels.SendChannel<no.melbetra.app.ui.community.tabs.CommunityFeedAction>) variable);
        }
        else if (11 == variableId) {
            setGroups((no.melbetra.app.data.models.Group) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActor(@Nullable kotlinx.coroutines.channels.SendChannel<no.melbetra.app.ui.community.tabs.CommunityFeedAction> Actor) {
        this.mActor = Actor;
        synchronized(this) {
            // Bit 0x1 marks a changed actor.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setGroups(@Nullable no.melbetra.app.data.models.Group Groups) {
        this.mGroups = Groups;
        synchronized(this) {
            // Bit 0x2 marks a changed group.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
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
            // Zeroing under the lock means a setter called during the pass sets a fresh bit for
            // the next pass.
            mDirtyFlags = 0;
        }
        kotlinx.coroutines.channels.SendChannel<no.melbetra.app.ui.community.tabs.CommunityFeedAction> actor = mActor;
        no.melbetra.app.data.models.Group groups = mGroups;
        // Example: setActor alone leaves the flags at 0x1, and 0x1 & 0x6 = 0, so the image is not
        // reloaded and the texts are left alone.
        if ((dirtyFlags & 0x6L) != 0) {
            no.melbetra.app.data.models.Image groupsImage = null;
            java.lang.String groupsName = null;
            java.lang.Boolean groupsIsPublic = null;
            // A null group shows the placeholder image, no name and the fallback publicity label.
            if (groups != null) {
                // read groups.image
                groupsImage = groups.getImage();
                // read groups.name
                groupsName = groups.getName();
                // read groups.isPublic
                groupsIsPublic = groups.isPublic();
            }
            // Only the image argument depends on the group; the other arguments are the same for
            // every row.
            ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(this.mboundView1, groupsImage, true, null, false, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, groupsName);
            // Gets the boxed Boolean, which stays null when there is no group.
            no.melbetra.app.ui.community.databinding.CommunityBindingAdaptersKt.bindSelectedPostComments(this.mboundView3, groupsIsPublic);
        }
        // 0x7 matches any bit, so both adapters run again when the group or the actor changes.
        if ((dirtyFlags & 0x7L) != 0) {
            no.melbetra.app.ui.community.databinding.CommunityBindingAdaptersKt.bindSelectedGroup(this.mboundView0, groups, actor);
            // Gets the same group and actor as the card.
            no.melbetra.app.ui.community.databinding.CommunityBindingAdaptersKt.bindSelectedGroupMembershipRequested(this.mboundView4, groups, actor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actor
        flag 1 (0x2L): groups
        flag 2 (0x4L): null
    flag mapping end*/
}
