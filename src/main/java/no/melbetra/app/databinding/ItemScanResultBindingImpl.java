/*
 * Binds a Group and a SendChannel of CommunityFeedAction onto a card with six views: the card
 * itself, a shaped image, a chip, two text views and a button. Each setter stores its value, sets
 * a dirty bit, notifies listeners and asks for a rebind. executeBindings later takes and clears
 * the bits under the lock, reads the group's fields once, and updates only the views whose inputs
 * changed. The card depends on both variables through bindSelectedGroup, while the other five
 * views depend only on the group.
 */
package no.melbetra.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import no.melbetra.app.R;

public class ItemScanResultBindingImpl extends ItemScanResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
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
    private final com.google.android.material.chip.Chip mboundView2;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView3;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView4;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView5;

    public ItemScanResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 sizes the array mapBindings fills with the tagged views, indexed 0 to 5 as
        // cast below. Both static tables are null, so no layout is included and no view is found
        // by id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemScanResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        // mapBindings finds views by their binding tags, and clearing each tag afterwards leaves
        // the view's tag free for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.imageview.ShapeableImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.chip.Chip) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textview.MaterialTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.textview.MaterialTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.google.android.material.button.MaterialButton) bindings[5];
        this.mboundView5.setTag(null);
        // Links the root view to this binding so the static bind lookups can find it again.
        setRootTag(root);
        // The mDirtyFlags initializer runs before this body, so invalidateAll replaces the
        // all-ones start value with 0x4 and queues the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit, and every mask tested in executeBindings includes
                // it. For example, 0x4 & 0x5 = 0x4, so the first pass also fills every group view.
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
        // 10 and 1 are the variable ids for group and actor. Any other id returns false, which
        // tells the caller this layout has no such variable.
        if (10 == variableId) {
            setGroup((no.melbetra.app.data.models.Group) variable);
        }
        else if (1 == variableId) {
            setActor((kotlinx.coroutines.channels.SendChannel<no.melbetra.app.ui.community.tabs.CommunityFeedAction>) variable);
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
        // Only schedules executeBindings, so several setter calls in a row are applied in a single
        // pass.
        super.requestRebind();
    }
    public void setActor(@Nullable kotlinx.coroutines.channels.SendChannel<no.melbetra.app.ui.community.tabs.CommunityFeedAction> Actor) {
        this.mActor = Actor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered with this binding, so a field change never causes a
        // rebind.
        switch (localFieldId) {
            default:
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared inside the lock. A setter that runs during the pass
            // then marks a fresh bit for the next pass, and its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        no.melbetra.app.data.models.Group group = mGroup;
        kotlinx.coroutines.channels.SendChannel<no.melbetra.app.ui.community.tabs.CommunityFeedAction> actor = mActor;
        java.lang.String groupTypeName = null;
        java.lang.String groupName = null;
        no.melbetra.app.data.models.GroupAdapter.Type groupType = null;
        java.lang.String groupDescription = null;
        no.melbetra.app.data.models.Image groupImage = null;
        boolean groupIsUserMember = false;
        android.graphics.drawable.Drawable groupIsUserMemberMboundView5AndroidDrawableDrawableResIcIc24PersonCheckMboundView5AndroidDrawableDrawableResIcIc24PersonAdd = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // A change to the actor alone (0x2) fails this 0x5 test and skips every group read.
            // For example, 0x2 & 0x5 = 0.
            if ((dirtyFlags & 0x5L) != 0) {

                // With a null group, every local keeps its null or false default. The texts and
                // image are then cleared, and the button falls to the person_add icon.
                if (group != null) {
                    // read group.type
                    groupType = group.getType();
                    // read group.name
                    groupName = group.getName();
                    // read group.description
                    groupDescription = group.getDescription();
                    // read group.image
                    groupImage = group.getImage();
                    // read group.isUserMember
                    groupIsUserMember = group.isUserMember();
                }
                // Bits 0x10 and 0x8 record which membership branch was taken. Nothing later in
                // this method tests them.
                if((dirtyFlags & 0x5L) != 0) {
                    if(groupIsUserMember) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read group.type.name()
                groupTypeName = (groupType) != null ? groupType.name() : null;
                // read AppCompatResources.getDrawable(mboundView5.getContext(), groupIsUserMember ? R.drawable.ic_24_person_check : R.drawable.ic_24_person_add)
                groupIsUserMemberMboundView5AndroidDrawableDrawableResIcIc24PersonCheckMboundView5AndroidDrawableDrawableResIcIc24PersonAdd = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView5.getContext(), groupIsUserMember ? R.drawable.ic_24_person_check : R.drawable.ic_24_person_add);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Uses the wider 0x7 mask because the card needs the actor as well as the group.
            // setActor alone gives 0x2 & 0x7 = 0x2, so only this call runs.
            no.melbetra.app.ui.community.databinding.CommunityBindingAdaptersKt.bindSelectedGroup(this.mboundView0, group, actor);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(this.mboundView1, groupImage, null, null, false, null, null);
            // The chip shows the enum constant's name() of the group type, or null text when the
            // type or the group is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, groupTypeName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, groupName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, groupDescription);
            // The icon is person_check when the user is a member and person_add otherwise, loaded
            // with the button's own context.
            this.mboundView5.setIcon(groupIsUserMemberMboundView5AndroidDrawableDrawableResIcIc24PersonCheckMboundView5AndroidDrawableDrawableResIcIc24PersonAdd);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): group
        flag 1 (0x2L): actor
        flag 2 (0x4L): null
        flag 3 (0x8L): !group.isUserMember
        flag 4 (0x10L): group.isUserMember
    flag mapping end*/
}
