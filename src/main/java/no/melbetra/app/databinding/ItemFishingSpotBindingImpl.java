/*
 * Fills a fishing spot card: the title and description views take the spot's texts, and the card
 * is handed to a click adapter together with the spot and the ProfileAction channel. Each setter
 * stores its value, sets one bit in mDirtyFlags under the object's lock and requests a rebind;
 * executeBindings takes and clears the bits and reruns only the blocks whose inputs changed.
 * Unlike the feed owner item, the adapter is called even when the spot or the channel is null.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows the spot title and description; a click on the card sends SelectedFishingSpot through the
 * actor.
 */
public class ItemFishingSpotBindingImpl extends ItemFishingSpotBinding {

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

    public ItemFishingSpotBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Index 0 is the card, 1 the title, 2 the description.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemFishingSpotBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textview.MaterialTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textview.MaterialTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-rebind bit 0x4, which both masks in
        // executeBindings include.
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
        // Id 1 is also the actor id of item_feed, where it carries a channel of Action; the cast
        // only checks SendChannel, so a channel of the wrong action type is not caught here.
        if (1 == variableId) {
            setActor((kotlinx.coroutines.channels.SendChannel<no.melbetra.app.ui.profile.tabs.ProfileAction>) variable);
        }
        else if (32 == variableId) {
            setSpot((no.melbetra.app.data.FishingSpot) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActor(@Nullable kotlinx.coroutines.channels.SendChannel<no.melbetra.app.ui.profile.tabs.ProfileAction> Actor) {
        this.mActor = Actor;
        synchronized(this) {
            // Under the lock, so a setter that runs during a pass keeps its bit for the following
            // pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setSpot(@Nullable no.melbetra.app.data.FishingSpot Spot) {
        this.mSpot = Spot;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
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
        kotlinx.coroutines.channels.SendChannel<no.melbetra.app.ui.profile.tabs.ProfileAction> actor = mActor;
        no.melbetra.app.data.FishingSpot spot = mSpot;
        // 0x6 is spot or full rebind; a call to setActor alone sets only 0x1 and leaves the texts
        // as they are.
        if ((dirtyFlags & 0x6L) != 0) {
            java.lang.String spotTitle = null;
            java.lang.String spotDescription = null;
            // A null spot empties both texts.
            if (spot != null) {
                // read spot.title
                spotTitle = spot.getTitle();
                // read spot.description
                spotDescription = spot.getDescription();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, spotTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, spotDescription);
        }
        // 0x7 covers either setter. Example: setSpot then setActor before the pending pass runs
        // leaves the flags at 0x3, and the adapter runs once with both new values.
        if ((dirtyFlags & 0x7L) != 0) {
            no.melbetra.app.ui.profile.databinding.ProfileBindingAdaptersKt.bindSelectedFishingSpot(this.mboundView0, spot, actor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actor
        flag 1 (0x2L): spot
        flag 2 (0x4L): null
    flag mapping end*/
}
