/*
 * Keeps a map-layer row in step with its FilterLayer and callback through a set of dirty-flag
 * bits. Each setter stores its value, sets its bit under the object lock and asks for a rebind.
 * executeBindings later takes and clears the bits in one locked step, then copies the item's
 * title, description, image and checked state into the views. A click on the card goes through a
 * listener object that calls back into _internalCallbackOnClick. That method reads the current
 * callback and item at click time, so changing only the callback never needs the views redrawn.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows the item and its checked state; a click on the card passes the item to the callback.
 */
public class ItemMapSettingsLayerBindingImpl extends ItemMapSettingsLayerBinding implements no.melbetra.app.generated.callback.OnClickListener.Listener {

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
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView2;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView3;
    @NonNull
    private final com.google.android.material.checkbox.MaterialCheckBox mboundView4;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback75;

    /**
     * mapBindings walks the root and gathers the five views into an array by layout index; with no
     * includes and no id-only views there is nothing else to look up.
     */
    public ItemMapSettingsLayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemMapSettingsLayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange never has anything to report.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        // Clears the lookup tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textview.MaterialTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textview.MaterialTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.checkbox.MaterialCheckBox) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root so bind and DataBindingUtil.getBinding can find it
        // again.
        setRootTag(root);
        // listeners
        mCallback75 = new no.melbetra.app.generated.callback.OnClickListener(this, 1);
        // Must come after the listener is built: the 0x4 pass scheduled here is the only place the
        // card gets its click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, since bit 0x4 alone passes both masks in
                // executeBindings and causes every view and the listener to be written.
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
        // An unknown id returns false and changes nothing; a value of the wrong type throws
        // ClassCastException at the cast, while null passes.
        if (4 == variableId) {
            setCallback((kotlin.jvm.functions.Function1<no.melbetra.app.ui.map.filter.FilterableItem.FilterLayer, kotlin.Unit>) variable);
        }
        else if (16 == variableId) {
            setItem((no.melbetra.app.ui.map.filter.FilterableItem.FilterLayer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallback(@Nullable kotlin.jvm.functions.Function1<no.melbetra.app.ui.map.filter.FilterableItem.FilterLayer, kotlin.Unit> Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x1 is tested by neither mask in executeBindings, so a new callback alone
            // redraws nothing; the click handler picks it up directly.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable matches for the callback, so listeners on this binding
        // learn of the change.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable no.melbetra.app.ui.map.filter.FilterableItem.FilterLayer Item) {
        this.mItem = Item;
        synchronized(this) {
            // Example: after setItem the flags hold 0x2; 0x2 & 0x6 is non-zero, so texts, image
            // and check are rewritten, while 0x2 & 0x4 is zero, so the listener is left alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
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
            // Copying and clearing under one lock means a setter running during the pass sets its
            // bit on the cleared value and gets its own next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kotlin.jvm.functions.Function1<no.melbetra.app.ui.map.filter.FilterableItem.FilterLayer, kotlin.Unit> callback = mCallback;
        no.melbetra.app.ui.map.filter.FilterableItem.FilterLayer item = mItem;
        // True for an item change (0x2) or a full invalidate (0x4).
        if ((dirtyFlags & 0x6L) != 0) {
            java.lang.String itemTitle = null;
            java.lang.String itemDescription = null;
            int itemImageRes = 0;
            boolean itemChecked = false;
            // A null item empties the texts and leaves the image and check unset.
            if (item != null) {
                // read item.title
                itemTitle = item.getTitle();
                // read item.description
                itemDescription = item.getDescription();
                // read item.imageRes
                itemImageRes = item.getImageRes();
                // read item.checked
                itemChecked = item.getChecked();
            }
            if (item != null) {
                ImageBindingAdaptersKt.bindDrawableResourceId(this.mboundView1, itemImageRes);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemDescription);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, itemChecked);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener object never changes, so it is attached only on a full invalidate.
            this.mboundView0.setOnClickListener(mCallback75);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        kotlin.jvm.functions.Function1<no.melbetra.app.ui.map.filter.FilterableItem.FilterLayer, kotlin.Unit> callback = mCallback;
        // Both values are read at click time, so the callback receives whatever item is bound at
        // that moment, possibly null.
        no.melbetra.app.ui.map.filter.FilterableItem.FilterLayer item = mItem;
        // A null callback ignores the click.
        if (callback != null) {
            callback.invoke(item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
