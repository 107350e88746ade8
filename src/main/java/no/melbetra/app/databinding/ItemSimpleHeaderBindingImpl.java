/*
 * Fills in ItemSimpleHeaderBinding: it sets the header's title on a single text view inside the
 * root LinearLayout. setSectionedItem stores the header, sets bit 0x1, notifies id 30 and asks for
 * a rebind. invalidateAll instead sets the full-refresh bit 0x2, and the constructor calls it so
 * the first pass runs. executeBindings takes and clears the bits under the lock, then sets the
 * text when either bit is present.
 */
package no.melbetra.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemSimpleHeaderBindingImpl extends ItemSimpleHeaderBinding {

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
    private final com.google.android.material.textview.MaterialTextView mboundView1;

    public ItemSimpleHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 covers the root LinearLayout at index 0 and the title text view at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemSimpleHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root from slot 0 goes to the parent constructor, which stores it as content, so
        // content can be used on the next line.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
        );
        this.content.setTag(null);
        this.mboundView1 = (com.google.android.material.textview.MaterialTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Replaces the field's all-ones start value with only the full-refresh bit and schedules
        // the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // 30 is the variable id for the sectioned item. It is the only id this layout accepts, and
        // any other id returns false.
        if (30 == variableId) {
            setSectionedItem((no.melbetra.app.adapter.SectionedGroupItem.Header) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSectionedItem(@Nullable no.melbetra.app.adapter.SectionedGroupItem.Header SectionedItem) {
        this.mSectionedItem = SectionedItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never mark anything dirty.
        switch (localFieldId) {
            default:
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are cleared inside the same lock as the read, so a setter that runs during
            // the pass sets a new bit for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        no.melbetra.app.adapter.SectionedGroupItem.Header sectionedItem = mSectionedItem;
        java.lang.String sectionedItemTitle = null;

        // 0x3 matches either a new item (0x1) or a full refresh (0x2). The first pass, for
        // example, has only 0x2 set, and 0x2 & 0x3 = 0x2.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves the title null, which clears the text view.
                if (sectionedItem != null) {
                    // read sectionedItem.title
                    sectionedItemTitle = sectionedItem.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, sectionedItemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sectionedItem
        flag 1 (0x2L): null
    flag mapping end*/
}
