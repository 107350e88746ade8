/*
 * Binds the group users summary layout: the constructor locates five views, stores the comment
 * view in the parent and marks everything dirty. Each setter stores its value, sets one dirty bit,
 * notifies property observers and requests a rebind. executeBindings takes and clears the dirty
 * bits under the object lock, then updates only the views whose bits are set. The full-refresh bit
 * 0x20 appears in every mask, so invalidateAll makes the next pass write all five values.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class IncludeGroupUsersSummaryBindingImpl extends IncludeGroupUsersSummaryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView2;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView4;

    public IncludeGroupUsersSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five view slots; with no includes and no id map, every view is found by its binding tag
        // and lands in bindings[0] to bindings[4].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IncludeGroupUsersSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, which is why onFieldChange never asks for a rebind;
        // bindings[3] becomes the public comment view.
        super(bindingComponent, root, 0
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            );
        // Each view's binding tag is cleared once mapBindings has used it to find the view.
        this.comment.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textview.MaterialTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (com.google.android.material.button.MaterialButton) bindings[4];
        this.mboundView4.setTag(null);
        // Records this binding on the root view so a later bind call on the same view can find it.
        setRootTag(root);
        // Marks everything dirty so the first binding pass writes the views even before any setter
        // has been called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, because 0x20 is part of every mask in
                // executeBindings and so already covers the single-value bits.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a binding pass is still owed; there are no child bindings to
            // check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by variable id and returns false for an id this layout does not use; a value of
     * the wrong type throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setIcon((android.graphics.drawable.Drawable) variable);
        }
        else if (22 == variableId) {
            setOnEditClicked((android.view.View.OnClickListener) variable);
        }
        else if (36 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (34 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else if (3 == variableId) {
            setAdmin((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIcon(@Nullable android.graphics.drawable.Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            // Bit 0x1 marks the icon; the lock pairs with executeBindings, which reads and clears
            // the flags under the same monitor.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 13 are notified at once, while requestRebind only schedules
        // executeBindings, so several setter calls in a row lead to one binding pass.
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setOnEditClicked(@Nullable android.view.View.OnClickListener OnEditClicked) {
        this.mOnEditClicked = OnEditClicked;
        synchronized(this) {
            // Bit 0x2 marks the edit-click listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Bit 0x4 marks the title.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            // Bit 0x8 marks the subtitle.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setAdmin(@Nullable Boolean Admin) {
        this.mAdmin = Admin;
        synchronized(this) {
            // Bit 0x10 marks the admin flag.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so no field change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside the lock, so a setter that runs during this pass
        // sets bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read into locals once, so every view in this pass gets the same snapshot.
        android.graphics.drawable.Drawable icon = mIcon;
        android.view.View.OnClickListener onEditClicked = mOnEditClicked;
        java.lang.String title = mTitle;
        java.lang.String subtitle = mSubtitle;
        java.lang.Boolean admin = mAdmin;
        boolean adminGetValue = false;
        int adminVisibility = 0;

        // 0x30 is the admin bit 0x10 plus the full-refresh bit 0x20.
        if ((dirtyFlags & 0x30L) != 0) {

                // read admin.getValue()
                adminGetValue = androidx.databinding.ViewDataBinding.safeUnbox(admin);
            if((dirtyFlags & 0x30L) != 0) {
                if(adminGetValue) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read admin ? View.VISIBLE : View.INVISIBLE
                adminVisibility = ((adminGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // 0x28 is the subtitle bit 0x8 plus 0x20; the subtitle text goes into the public comment
        // view.
        if ((dirtyFlags & 0x28L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.comment, subtitle);
        }
        // 0x21 is the icon bit plus 0x20; the drawable goes to the image view in slot 1.
        if ((dirtyFlags & 0x21L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, icon);
        }
        // 0x24 is the title bit plus 0x20; the title goes to the text view in slot 2.
        if ((dirtyFlags & 0x24L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, title);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Visibility and enabled state use the same mask and value, so the edit button is
            // never shown while disabled.
            this.mboundView4.setVisibility(adminVisibility);
            this.mboundView4.setEnabled(adminGetValue);
        }
        // 0x22 is the listener bit plus 0x20; the listener is set on the same button whose
        // visibility follows the admin flag.
        if ((dirtyFlags & 0x22L) != 0) {

            this.mboundView4.setOnClickListener(onEditClicked);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): icon
        flag 1 (0x2L): onEditClicked
        flag 2 (0x4L): title
        flag 3 (0x8L): subtitle
        flag 4 (0x10L): admin
        flag 5 (0x20L): null
        flag 6 (0x40L): admin ? View.VISIBLE : View.INVISIBLE
        flag 7 (0x80L): admin ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
