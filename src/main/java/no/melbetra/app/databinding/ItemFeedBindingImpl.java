/*
 * Binds one feed post to a row of fifteen views. setFeed stores a Feed, which is treated as a
 * Post, and setActor stores a SendChannel of Action; each ORs a bit into mDirtyFlags and requests
 * a rebind. executeBindings takes and clears those flags under the lock, then reads the post's
 * title, description, date, author, first image, like state and stats into text and image
 * adapters. The click adapters receive the post or its user together with the channel. Bit 0x1
 * marks a new feed, 0x2 a new actor and 0x4 a full refresh; higher bits record which side of the
 * like-state and user-name choices was taken.
 */
package no.melbetra.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import java.util.Date;
import java.util.List;

import kotlinx.coroutines.channels.SendChannel;

import no.melbetra.app.R;
import no.melbetra.app.data.Action;
import no.melbetra.app.data.models.Catch;
import no.melbetra.app.data.models.DisplayUser;
import no.melbetra.app.data.models.Feed;
import no.melbetra.app.data.models.Image;
import no.melbetra.app.data.models.Post;
import no.melbetra.app.ui.community.databinding.CommunityBindingAdaptersKt;

public class ItemFeedBindingImpl extends ItemFeedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayoutCompat mboundView0;
    @NonNull
    private final LinearLayoutCompat mboundView1;
    @NonNull
    private final MaterialButton mboundView10;
    @NonNull
    private final MaterialTextView mboundView11;
    @NonNull
    private final MaterialTextView mboundView12;
    @NonNull
    private final MaterialTextView mboundView13;
    @NonNull
    private final MaterialButton mboundView14;
    @NonNull
    private final ShapeableImageView mboundView2;
    @NonNull
    private final MaterialTextView mboundView3;
    @NonNull
    private final FrameLayout mboundView4;
    @NonNull
    private final ShapeableImageView mboundView5;
    @NonNull
    private final MaterialButton mboundView6;
    @NonNull
    private final MaterialTextView mboundView7;
    @NonNull
    private final MaterialButton mboundView8;
    @NonNull
    private final MaterialTextView mboundView9;

    /**
     * Starts with every bit set, so the binding reports pending work from the moment it exists;
     * the constructor's invalidateAll then narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public ItemFeedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills a 15-slot array, one slot per bound view,
        // with indices 0 to 14 matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemFeedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (MaterialButton) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (MaterialTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (MaterialTextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (MaterialTextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (MaterialButton) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (ShapeableImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (MaterialTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ShapeableImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (MaterialButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (MaterialTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (MaterialButton) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (MaterialTextView) bindings[9];
        this.mboundView9.setTag(null);
        // Each located view has already had its tag cleared once it is held in a field; setRootTag
        // ties the root view to this binding.
        setRootTag(root);
        // Marks the whole layout dirty, so the first pass fills every view even before setFeed or
        // setActor is called; with both still null, the text views get null and the two counts
        // show "0".
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone satisfies both the 0x7 and the 0x5 masks, so
                // every block in executeBindings runs.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial all-ones value or a leftover
            // branch bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 9 goes to setFeed and id 1 to setActor; any other id changes nothing and returns
        // false. A value of the wrong type for either accepted id throws ClassCastException at the
        // cast.
        if (9 == variableId) {
            setFeed((Feed) variable);
        }
        else if (1 == variableId) {
            setActor((SendChannel<Action>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the feed before taking the lock, then sets bit 0x1; notifyPropertyChanged uses the
     * same id 9 that setVariable accepts.
     */
    public void setFeed(@Nullable Feed Feed) {
        this.mFeed = Feed;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * Bit 0x2 falls inside 0x7 but not 0x5, so a new actor alone rebinds only the click adapters,
     * while title, images and counts keep their previous values.
     */
    public void setActor(@Nullable SendChannel<Action> Actor) {
        this.mActor = Actor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a setter running during this
        // pass sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Feed mFeed = this.mFeed;
        SendChannel<Action> mActor = this.mActor;
        boolean userNameIsNull = false;
        String userNameOrId = null;
        Post mFeedPost = null;
        String mFeedTitle = null;
        Image mFeedImagesGet0 = null;
        boolean mFeedHasCatch = false;
        int likeIconColor = 0;
        String mFeedStatsLikes = null;
        String mFeedStatsComments = null;
        DisplayUser mFeedUser = null;
        String mFeedUserUserName = null;
        Image mFeedUserImage = null;
        Date mFeedCreated = null;
        String mFeedDescription = null;

        if ((dirtyFlags & 0x7L) != 0) {
                // Any non-null feed must be a Post, or the cast throws ClassCastException; it runs
                // under 0x7 so an actor-only change still has the post for the click adapters.
                if (mFeed != null) {
                    // read (Post) mFeed
                    mFeedPost = (Post) mFeed;
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    // mFeedHasCatch later becomes true only when this ends up non-null.
                    Catch mFeedCatch = null;
                    // Stays false when there is no post, so the like tint falls back to black;
                    // liked gives orange_main.
                    boolean mFeedIsLiked = false;
                    Post.Stats mFeedStats = null;
                    // getFromList returns null for a null list, an empty list or a missing index,
                    // so a post without images binds a null image rather than throwing.
                    List<Image> mFeedImages = null;
                    if (mFeedPost != null) {
                        // read mFeed.images
                        mFeedImages = mFeedPost.getImages();
                        // read mFeed.title
                        mFeedTitle = mFeedPost.getTitle();
                        // read mFeed.created
                        mFeedCreated = mFeedPost.getCreated();
                        // read mFeed.catch
                        mFeedCatch = mFeedPost.getCatch();
                        // read mFeed.description
                        mFeedDescription = mFeedPost.getDescription();
                        // read mFeed.isLiked
                        mFeedIsLiked = mFeedPost.isLiked();
                        // read mFeed.stats
                        mFeedStats = mFeedPost.getStats();
                    }
                    // Records which side of the isLiked choice was taken: 0x40 for liked, 0x20 for
                    // not liked.
                    if ((dirtyFlags & 0x5L) != 0) {
                        if (mFeedIsLiked) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                    // read mFeed.images.get(0)
                    mFeedImagesGet0 = (mFeedImages != null) ? getFromList(mFeedImages, 0) : null;
                    // read mFeed.catch != null
                    mFeedHasCatch = mFeedCatch != null;
                    // read mFeed.isLiked ? @color/orange_main : @color/black
                    likeIconColor = getColorFromResource(mboundView6, mFeedIsLiked ? R.color.orange_main : R.color.black);
                    int likes;
                    int comments;
                    // Missing stats fall back to zero for both counts; for example, stats with 12
                    // likes and 3 comments give the strings "12" and "3", and null stats give "0"
                    // and "0".
                    if (mFeedStats != null) {
                        likes = mFeedStats.getLikes();
                        comments = mFeedStats.getComments();
                    }
                    else {
                        likes = 0;
                        comments = 0;
                    }
                    mFeedStatsLikes = "" + likes;
                    mFeedStatsComments = "" + comments;
                }
                // The author is read under 0x7, outside the 0x5 block, because bindSelectedUser
                // needs it even when only the actor changed.
                if (mFeedPost != null) {
                    // read mFeed.user
                    mFeedUser = mFeedPost.getUser();
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    // Without a user, the image and name stay null, so userNameIsNull is also true
                    // when there is no user or no post.
                    if (mFeedUser != null) {
                        // read mFeed.user.image
                        mFeedUserImage = mFeedUser.getImage();
                        // read mFeed.user.userName
                        mFeedUserUserName = mFeedUser.getUserName();
                    }
                    // read mFeed.user.userName == null
                    userNameIsNull = mFeedUserUserName == null;
                    if ((dirtyFlags & 0x5L) != 0) {
                        if (userNameIsNull) {
                                // 0x10 marks the null-name branch and gates the post id read
                                // below; 0x8 marks the branch that shows the user name.
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                    }
                }
        }
        // the post id is only needed when the user has no user name
        String mFeedId = ((dirtyFlags & 0x10L) != 0 && mFeedPost != null) ? mFeedPost.getId() : null;
        if ((dirtyFlags & 0x5L) != 0) {
            // For example, a user named "angler1" shows "angler1"; a user with a null name, or no
            // user, shows the post id, which is itself null when there is no post.
            userNameOrId = userNameIsNull ? mFeedId : mFeedUserUserName;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Click handlers rebind on any change to feed or actor, so each adapter gets the
            // current post or user paired with the current channel, either of which may be null.
            CommunityBindingAdaptersKt.bindSelectedUser(this.mboundView1, mFeedUser, mActor);
            CommunityBindingAdaptersKt.bindSelectedPostShare(this.mboundView10, mFeedPost, mActor);
            CommunityBindingAdaptersKt.bindSelectedPostComments(this.mboundView14, mFeedPost, mActor);
            CommunityBindingAdaptersKt.bindSelectedPost(this.mboundView4, mFeedPost, mActor);
            CommunityBindingAdaptersKt.bindSelectedPostLike(this.mboundView6, mFeedPost, mActor);
            CommunityBindingAdaptersKt.bindSelectedPostComment(this.mboundView8, mFeedPost, mActor);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView11, mFeedTitle);
            TextViewBindingAdapter.setText(this.mboundView12, mFeedDescription);
            StringBindingAdaptersKt.bindLocalDateAndTime(this.mboundView13, mFeedCreated);
            // The avatar loader gets the image plus a placeholder drawable resolved from the
            // view's context; the other arguments are passed as null or false.
            ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(this.mboundView2, mFeedUserImage, null, null, false, null,
                    AppCompatResources.getDrawable(this.mboundView2.getContext(), R.drawable.placeholder_default));
            TextViewBindingAdapter.setText(this.mboundView3, userNameOrId);
            // The post container is clickable and focusable only when the post has a catch;
            // without a feed, both are false.
            this.mboundView4.setClickable(mFeedHasCatch);
            this.mboundView4.setFocusable(mFeedHasCatch);
            ImageBindingAdaptersKt.bindLoadPostImage(this.mboundView5, mFeedImagesGet0);
            // Converts the resolved color int into the ColorStateList that setIconTint takes.
            this.mboundView6.setIconTint(Converters.convertColorToColorStateList(likeIconColor));
            TextViewBindingAdapter.setText(this.mboundView7, mFeedStatsLikes);
            TextViewBindingAdapter.setText(this.mboundView9, mFeedStatsComments);
        }
    }
}
