/*
 * Binds one comment to a list row. The comment's text goes to the message view, its update time to
 * the date view, its author's image to the image view, and the author's first and last name to the
 * name view. setComment and invalidateAll each record a bit in mDirtyFlags and request a rebind.
 * The framework then runs executeBindings, which takes and clears the bits under the lock and
 * pushes the values through the binding adapters. No observable fields are tracked, so a changed
 * comment is shown again only after setComment or invalidateAll is called.
 */
package no.melbetra.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textview.MaterialTextView;

import java.util.Date;

import no.melbetra.app.data.models.Comment;
import no.melbetra.app.data.models.DisplayUser;
import no.melbetra.app.data.models.Image;

/**
 * Binding implementation for the comment list item.
 */
public class ItemCommentBindingImpl extends ItemCommentBinding {

    /**
     * There are no included layouts and no views looked up by id, so mapBindings finds every bound
     * view through its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;

    @NonNull
    private final AppCompatImageView mboundView1;

    @NonNull
    private final MaterialTextView mboundView2;

    /**
     * Bit set of pending work: 0x1 means the comment changed and 0x2 means a full refresh.
     * Starting at -1 keeps every bit set until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    /**
     * Maps the views of {@code root} and binds them.
     */
    public ItemCommentBindingImpl(
            @NonNull DataBindingComponent bindingComponent, @NonNull View root
    ) {
        // Five slots are mapped, and the private constructor then takes each view out of the array
        // by index.
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds)
        );
    }

    private ItemCommentBindingImpl(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root,
            Object[] bindings
    ) {
        super(
                bindingComponent,
                root,
                0,
                (MaterialTextView) bindings[4],
                (MaterialTextView) bindings[3]
        );
        // Clears the tag that mapBindings used to find each view once the view is held in a field.
        this.date.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (MaterialTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.message.setTag(null);

        // Stores this binding on the root so a later bind on the same view can return it, then
        // invalidates so the first frame gets bound.
        setRootTag(root);
        // Invalidate all
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x2 on its own is enough, because executeBindings treats it
            // like a comment change through its 0x3 mask.
            mDirtyFlags = 0x2L;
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
        // Only variable id 5 is accepted. Any other id leaves the binding unchanged and returns
        // false, so the caller can tell the variable was not handled.
        boolean variableSet = true;
        switch (variableId) {
            case 5:
                setComment((Comment) value);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets the comment and schedules a rebind.
     */
    @Override
    public void setComment(@Nullable Comment comment) {
        // The field is written before the bit is set, so a rebind triggered by that bit reads the
        // new comment.
        this.mComment = comment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the change under the same id 5 that setVariable maps.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound, so there is never a field change to react to.
        return false;
    }

    /**
     * Applies the bound comment to the views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlagsOrEmpty;
        synchronized(this) {
            // Reading and zeroing the flags inside the lock means a setComment that races with
            // this pass sets a fresh bit and schedules another rebind, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlagsOrEmpty = dirtyFlags;
        }
        Comment comment = mComment;
        // field initializations (if any)
        String commentText = null;
        boolean isCommentUserNotNull = false;
        String commentUserLastName = null;
        String commentInfo0 = null;
        java.util.Date commentUpdated = null;
        String commentInfo1 = null;
        String commentUserFirstName = null;
        Image commentUserImage = null;
        DisplayUser commentUser = null;

        // code to run if any flag including the initialization flag is set.
        if ((dirtyFlagsOrEmpty & 0x3L) != 0) {
            // Each read is guarded: a null comment leaves the text, update time and user null, and
            // a null user leaves the image null.
            if (comment != null) {
                // Conditions before field initializations (if any)
                commentText = comment.getText();
                commentUpdated = comment.getUpdated();
                commentUser = comment.getUser();
            }
            if (commentUser != null) {
                commentUserImage = commentUser.getImage();
            }
            isCommentUserNotNull = commentUser != null;
            // Conditions after field initializations (if any)
            if (dirtyFlagsOrEmpty != 0) {
                // Bits 0x20 and 0x8 gate the first-name and last-name reads below, and 0x4 and
                // 0x10 mark the no-user case. Example: setComment with a user gives 0x1, which is
                // widened here to 0x29, so both names are read.
                if (isCommentUserNotNull) {
                    dirtyFlagsOrEmpty |= 0x8L;
                    dirtyFlagsOrEmpty |= 0x20L;
                } else {
                    dirtyFlagsOrEmpty |= 0x4L;
                    dirtyFlagsOrEmpty |= 0x10L;
                }
            }
        }
        if ((dirtyFlagsOrEmpty & 0x20L) != 0) {
            if (commentUser != null) {
                commentUserFirstName = commentUser.getFirstName();
            }
        }
        if ((dirtyFlagsOrEmpty & 0x8L) != 0) {
            if (commentUser != null) {
                commentUserLastName = commentUser.getLastName();
            }
        }

        // Without a user, the name view receives an empty first name and a single-space last name
        // instead of nulls.
        if ((dirtyFlagsOrEmpty & 0x3L) != 0) {
            // Conditions after field initializations (if any)
            if (isCommentUserNotNull) {
                commentInfo0 = commentUserFirstName;
            } else {
                commentInfo0 = "";
            }
            if (isCommentUserNotNull) {
                commentInfo1 = commentUserLastName;
            } else {
                commentInfo1 = " ";
            }
        }

        // code to run if any flag including the initialization flag is set.
        if ((dirtyFlagsOrEmpty & 0x3L) != 0) {
            // Mirror binding adapters in the layout to run (in same order)
            StringBindingAdaptersKt.bindLocalDateAndTime(this.date, commentUpdated);
            // The image adapter gets the user's image, or null when there is no user; the
            // remaining arguments are constants for this row.
            ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(
                    this.mboundView1,
                    commentUserImage,
                    true,
                    null,
                    false,
                    null,
                    null
            );
            // The two name parts are passed separately and are combined by bindFullName.
            StringBindingAdaptersKt.bindFullName(this.mboundView2, commentInfo0, commentInfo1);
            TextViewBindingAdapter.setText(this.message, commentText);
        }
    }

}
