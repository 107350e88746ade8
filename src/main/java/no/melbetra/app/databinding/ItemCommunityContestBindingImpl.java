/*
 * Binds a community contest to a card row. The card gets a selection adapter fed with the contest
 * and the action channel, the image view gets the contest image, and two text views get the title
 * and the description. setContest, setActor and invalidateAll each set their own bit in
 * mDirtyFlags and request a rebind. executeBindings takes and clears the bits, so an actor-only
 * change reruns only the card adapter, while a contest change or a full refresh also redraws the
 * image and texts. A null or empty title is shown as the R.string.contest label.
 */
package no.melbetra.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import kotlinx.coroutines.channels.SendChannel;

import no.melbetra.app.R;
import no.melbetra.app.data.models.Contest;
import no.melbetra.app.data.models.Image;
import no.melbetra.app.ui.community.databinding.CommunityBindingAdaptersKt;
import no.melbetra.app.ui.community.tabs.CommunityFeedAction;

/**
 * Binding implementation for the community contest list item.
 */
public class ItemCommunityContestBindingImpl extends ItemCommunityContestBinding {

    /**
     * All four views are found through their binding tags; none is looked up by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final MaterialCardView mboundView0;

    @NonNull
    private final ShapeableImageView mboundView1;

    @NonNull
    private final MaterialTextView mboundView2;

    @NonNull
    private final MaterialTextView mboundView3;

    /**
     * Bits: 0x1 means the contest changed, 0x2 the actor changed and 0x4 a full refresh. Starting
     * at -1 holds every bit until invalidateAll sets 0x4.
     */
    private long mDirtyFlags = -1L;

    /**
     * Maps the views of {@code root} and binds them.
     */
    public ItemCommunityContestBindingImpl(
            @NonNull DataBindingComponent bindingComponent, @NonNull View root
    ) {
        // Four slots: the card, the image and the two text views, at indices 0 to 3.
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds)
        );
    }

    private ItemCommunityContestBindingImpl(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root,
            Object[] bindings
    ) {
        // Passes 0 observable fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);

        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ShapeableImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (MaterialTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (MaterialTextView) bindings[3];
        this.mboundView3.setTag(null);

        setRootTag(root);
        // Invalidate all
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 falls inside both the 0x7 and the 0x5 masks, so a full refresh redraws every
            // view.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Id 6 is the contest and id 1 is the actor; any other id returns false.
        boolean variableSet = true;
        switch (variableId) {
            case 6:
                setContest((Contest) value);
                break;
            case 1:
                // The cast is unchecked: only the SendChannel type is checked at runtime, not its
                // element type.
                setActor((SendChannel<CommunityFeedAction>) value);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets the contest and schedules a rebind.
     */
    @Override
    public void setContest(@Nullable Contest contest) {
        this.mContest = contest;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the change with the same id that setVariable maps to the contest.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Sets the feed action channel and schedules a rebind.
     */
    @Override
    public void setActor(@Nullable SendChannel<CommunityFeedAction> actor) {
        this.mActor = actor;

        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Reports the change with the same id that setVariable maps to the actor.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Applies the bound contest and actor to the views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlagsOrEmpty;

        // Snapshots and clears the flags under the lock, so a setter called during this pass
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlagsOrEmpty = dirtyFlags;
        }
        Contest contest = mContest;
        SendChannel<CommunityFeedAction> actor = mActor;
        // field initializations (if any)
        boolean isContestTitleEmpty = false;
        String contestDescription = null;
        boolean androidStringJavaLangStringadapterText6 = false;
        boolean isContestTitleNull = false;
        String androidStringJavaLangStringadapterText = null;
        String contestTitle = null;
        Image contestImage = null;

        // code to run if any flag including the initialization flag is set.
        if ((dirtyFlagsOrEmpty & 0x7L) != 0) {
            // Field initializations
            if ((dirtyFlagsOrEmpty & 0x5L) != 0) {
                // A null contest leaves the description, image and title null, and the null title
                // then takes the fallback label.
                if (contest != null) {
                    // Conditions before field initializations (if any)
                    contestDescription = contest.getDescription();
                    contestImage = contest.getImage();
                    contestTitle = contest.getTitle();
                }
                isContestTitleNull = contestTitle == null;
                // Conditions after field initializations (if any)
                if ((dirtyFlagsOrEmpty & 0x5L) != 0) {
                    // 0x10 marks a null title and 0x8 a present one. Only 0x8 lets the
                    // empty-string test below run, so a null title is never compared.
                    if (isContestTitleNull) {
                        dirtyFlagsOrEmpty |= 0x10L;
                    } else {
                        dirtyFlagsOrEmpty |= 0x8L;
                    }
                }
            }
        }
        if ((dirtyFlagsOrEmpty & 0x8L) != 0) {
            // Conditions before field initializations (if any)
            isContestTitleEmpty = "".equals(contestTitle);
        }

        if ((dirtyFlagsOrEmpty & 0x5L) != 0) {
            // A missing or empty title falls back to the generic contest label
            if (isContestTitleNull) {
                androidStringJavaLangStringadapterText6 = true;
            } else {
                androidStringJavaLangStringadapterText6 = isContestTitleEmpty;
            }
            // Example: a title of "" sets 0x8 and makes isContestTitleEmpty true, so the fallback
            // flag is true, bit 0x40 is added and the text comes from R.string.contest. A title of
            // "Autumn cup" sets 0x20 and is shown as is.
            if ((dirtyFlagsOrEmpty & 0x5L) != 0) {
                if (androidStringJavaLangStringadapterText6) {
                    dirtyFlagsOrEmpty |= 0x40L;
                } else {
                    dirtyFlagsOrEmpty |= 0x20L;
                }
            }
            if (androidStringJavaLangStringadapterText6) {
                // The label is read through the title view's own resources.
                androidStringJavaLangStringadapterText = mboundView2.getResources().getString(R.string.contest);
            } else {
                androidStringJavaLangStringadapterText = contestTitle;
            }
        }

        // code to run if any flag including the initialization flag is set.
        if ((dirtyFlagsOrEmpty & 0x7L) != 0) {
            // Mirror binding adapters in the layout to run (in same order)
            CommunityBindingAdaptersKt.bindSelectedContest(this.mboundView0, contest, actor);
        }
        // The image and text views depend only on the contest. An actor-only change (flags 0x2)
        // skips them because 0x2 & 0x5 is 0, while the card adapter above still runs because 0x2 &
        // 0x7 is not 0.
        if ((dirtyFlagsOrEmpty & 0x5L) != 0) {
            // Mirror binding adapters in the layout to run (in same order)
            ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(
                    this.mboundView1,
                    contestImage,
                    null,
                    null,
                    false,
                    null,
                    null
            );
            // The title view gets either the contest's own title or the fallback label chosen
            // above.
            TextViewBindingAdapter.setText(this.mboundView2, androidStringJavaLangStringadapterText);
            TextViewBindingAdapter.setText(this.mboundView3, contestDescription);
        }
    }

}
