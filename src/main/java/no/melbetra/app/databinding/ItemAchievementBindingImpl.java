/*
 * Shows one ProgressionAchievement on an achievement card: an image, a level line, a title, a
 * description, a linear progress bar and a progress text. setProgression stores the value, sets
 * bit 0x2 in mDirtyFlags and requests a rebind. executeBindings later takes and clears the flags
 * under the lock. When the progression bit or the full-refresh bit 0x4 is set, it reads the level,
 * progress and achievement fields, with nulls falling back to 0 or null, and writes all six bound
 * views. setActor only stores the channel.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import no.melbetra.app.R;

public class ItemAchievementBindingImpl extends ItemAchievementBinding  {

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
    private final com.google.android.material.card.MaterialCardView cardView;
    @NonNull
    private final com.google.android.material.imageview.ShapeableImageView imageView;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView levelText;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView1;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView2;
    @NonNull
    private final com.google.android.material.progressindicator.LinearProgressIndicator mboundView3;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView4;

    public ItemAchievementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 7 sizes the array that the private constructor reads at indexes 0 to 6, one
        // slot per view field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemAchievementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is tracked, which is consistent with
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            );
        // The array indexes follow the layout's tags, not the field suffixes: levelText comes from
        // index 2 and mboundView1 from index 3.
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to find this view, so it does
        // not stay on the view.
        this.cardView.setTag(null);
        this.imageView = (com.google.android.material.imageview.ShapeableImageView) bindings[1];
        this.imageView.setTag(null);
        this.levelText = (com.google.android.material.textview.MaterialTextView) bindings[2];
        this.levelText.setTag(null);
        this.mboundView1 = (com.google.android.material.textview.MaterialTextView) bindings[3];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textview.MaterialTextView) bindings[4];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[5];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.textview.MaterialTextView) bindings[6];
        this.mboundView4.setTag(null);
        // Attaches this binding to the root view so a later bind on the same view can find it.
        setRootTag(root);
        // Schedules the first full bind so every view gets the empty-state values before any
        // progression is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the initial all-ones value with the full-refresh bit
                // alone. That bit is inside the 0x6 mask, so the next pass rewrites every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any flag remains that executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setActor((kotlinx.coroutines.channels.SendChannel) variable);
        }
        else if (27 == variableId) {
            setProgression((no.melbetra.app.data.ProgressionAchievement) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActor(@Nullable kotlinx.coroutines.channels.SendChannel Actor) {
        // No dirty bit is set and no rebind is requested, so changing only the actor leaves the
        // views as they are.
        this.mActor = Actor;
    }
    @Override
    public void setProgression(@Nullable no.melbetra.app.data.ProgressionAchievement Progression) {
        this.mProgression = Progression;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Listeners for property id 27 are notified before the rebind is queued.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step. A setter that runs during the pass
        // therefore leaves its bit for the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence achievementProgressionText = null;
        no.melbetra.app.data.Achievement.LevelProgression progression = null;
        int progressionAchievementMax = 0;
        java.lang.String levelStringValue = null;
        int progressionLevel = 0;
        java.lang.CharSequence achievementTitle = null;
        java.lang.CharSequence achievementDescription = null;
        no.melbetra.app.data.models.Image achievementImage = null;
        no.melbetra.app.data.ProgressionAchievement progression2 = mProgression;
        no.melbetra.app.data.Achievement achievement = null;
        int progressionProgression = 0;

        // The mask 0x6 matches the progression bit 0x2 or the full-refresh bit 0x4.
        if ((dirtyFlags & 0x6L) != 0) {

                if (progression2 != null) {
                    // read progression.level
                    progressionLevel = progression2.getLevel();
                    // read progression.progression
                    progressionProgression = progression2.getProgression();
                    // read progression.achievement
                    achievement = progression2.getAchievement();
                }

                // With a null progression the level stays 0, so the level string is still
                // formatted, using 0.
                levelStringValue = levelText.getResources().getString(R.string.user_level_progression, progressionLevel);


                if (achievement != null) {
                    // read achievement.description
                    achievementDescription = achievement.getDescription();
                    // read achievement.title
                    achievementTitle = achievement.getTitle();
                    // read achievement.progression
                    progression = achievement.getProgression();
                    // read achievement.image
                    achievementImage = achievement.getImage();
                }


                // read progression.achievement.progression.max
                if (progression != null) {
                    // The maximum stays 0 when the achievement or its LevelProgression is null.
                    progressionAchievementMax = progression.getMax();
                }

                // The format arguments are the current progress, then the maximum. For example,
                // progression 3 on an achievement with max 10 passes 3 and 10, and a null
                // progression passes 0 and 0.
                achievementProgressionText = mboundView4.getResources().getString(R.string.achievement_progression, progressionProgression, progressionAchievementMax);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            no.melbetra.app.databinding.ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(this.imageView, achievementImage, null, null, false, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelText, levelStringValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, achievementTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, achievementDescription);
            // The maximum is set before the progress because the bar clamps progress to its
            // current maximum. With an old max of 5, setting progress 8 first would store 5 before
            // the max rose to 10.
            this.mboundView3.setMax(progressionAchievementMax);
            this.mboundView3.setProgress(progressionProgression);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, achievementProgressionText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actor
        flag 1 (0x2L): progression
        flag 2 (0x4L): null
    flag mapping end*/
}
