/*
 * Shows one Catch on a card: the capitalized species name, the Latin name, weight, length, place,
 * creation date and species image. A click on the card invokes the stored callback with the stored
 * item. setItem sets bit 0x1 and setCallback sets bit 0x2, and both queue a rebind.
 * executeBindings writes the views only for bit 0x1 or the full-refresh bit 0x4, and attaches the
 * click listener only on 0x4. The click handler reads mItem and mCallback when the click happens,
 * so later changes to either take effect without reattaching the listener.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemCatchBindingImpl extends ItemCatchBinding implements no.melbetra.app.generated.callback.OnClickListener.Listener {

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
    private final com.google.android.material.textview.MaterialTextView mboundView1;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView2;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView3;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView4;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView5;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView6;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView7;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public ItemCatchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight views, from index 0 to index 7, match the eight final view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemCatchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.mboundView1 = (com.google.android.material.textview.MaterialTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textview.MaterialTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textview.MaterialTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.textview.MaterialTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.google.android.material.textview.MaterialTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.google.android.material.textview.MaterialTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatImageView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new no.melbetra.app.generated.callback.OnClickListener(this, 1);
        // The listener is assigned before the first bind is queued, so the full refresh attaches a
        // non-null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is inside the 0x5 view mask and also triggers attaching the listener, so
                // one full refresh sets up everything.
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
        // Id 16 is routed to the item and id 4 to the callback. Any other id returns false.
        if (16 == variableId) {
            setItem((no.melbetra.app.data.models.Catch) variable);
        }
        else if (4 == variableId) {
            setCallback((kotlin.jvm.functions.Function1<no.melbetra.app.data.models.Catch, kotlin.Unit>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable no.melbetra.app.data.models.Catch Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks the item as changed, which selects the view writes under the 0x5 mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable kotlin.jvm.functions.Function1<no.melbetra.app.data.models.Catch, kotlin.Unit> Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        // Bit 0x2 is not in any mask that executeBindings tests, so this rebind writes no views.
        // The new callback is used on the next click.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together under the lock so that a concurrent setter's
        // bit is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        no.melbetra.app.data.models.Catch item = mItem;
        kotlin.jvm.functions.Function1<no.melbetra.app.data.models.Catch, kotlin.Unit> callback = mCallback;
        boolean itemLocationPlaceJavaLangObjectNull = false;
        double itemWeight = 0.0;
        double itemLength = 0.0;
        java.lang.String itemSpeciePlace = null;
        java.lang.String itemLocationPlace = null;
        java.lang.String itemLocationAddressLine = null;
        java.lang.String itemSpecieName = null;
        no.melbetra.app.data.models.Image itemSpecieImage = null;
        java.lang.String itemSpecieLatinName = null;
        java.util.Date itemCreated = null;
        no.melbetra.app.data.models.Species itemSpecies = null;
        no.melbetra.app.data.models.Location itemLocation = null;

        // The mask 0x5 matches an item change or a full refresh. All derived values stay 0.0 or
        // null when the item is null.
        if ((dirtyFlags & 0x5L) != 0) {

                if (item != null) {
                    // read item.weight
                    itemWeight = item.getWeight();
                    // read item.species
                    itemSpecies = item.getSpecies();
                    // read item.length
                    itemLength = item.getLength();
                    // read item.location
                    itemLocation = item.getLocation();
                    // read item.created
                    itemCreated = item.getCreated();
                }

                if (itemSpecies != null) {
                    // read item.species.name
                    itemSpecieName = itemSpecies.getName();
                    // read item.species.latinName
                    itemSpecieLatinName = itemSpecies.getLatinName();
                    // read item.species.image
                    itemSpecieImage = itemSpecies.getImage();
                }

                if (itemLocation != null) {
                    // read item.location.place
                    itemLocationPlace = itemLocation.getPlace();
                }

                // The bits 0x10 and 0x8 are added only to the local copy, not to mDirtyFlags. They
                // record which source the place text will come from.
                itemLocationPlaceJavaLangObjectNull = itemLocationPlace == null;
                if (itemLocationPlaceJavaLangObjectNull) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
        }
        // the address line is only read when the place is missing
        if ((dirtyFlags & 0x10L) != 0) {
                // The address line is read only when the place is null, because only then is it
                // shown.
                if (itemLocation != null) {
                    // read item.location.addressLine
                    itemLocationAddressLine = itemLocation.getAddressLine();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
                // When the place is "X", "X" is shown. When the place is null and the address line
                // is "A", "A" is shown. When the location itself is null, both are null and the
                // text is set to null.
                itemSpeciePlace = itemLocationPlaceJavaLangObjectNull ? itemLocationAddressLine : itemLocationPlace;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener is attached only on a full refresh, because it reads the current item
            // and callback itself at click time.
            this.cardView.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            no.melbetra.app.databinding.RecyclerViewBindingAdapters.bindCapitalizeText(this.mboundView1, itemSpecieName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemSpecieLatinName);
            // The weight is boxed for the adapter. A null item yields 0.0.
            no.melbetra.app.databinding.StringBindingAdaptersKt.bindSpecieWeight(this.mboundView3, java.lang.Double.valueOf(itemWeight));
            no.melbetra.app.databinding.StringBindingAdaptersKt.bindSpecieLength(this.mboundView4, java.lang.Double.valueOf(itemLength));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, itemSpeciePlace);
            no.melbetra.app.databinding.StringBindingAdaptersKt.bindLocalDateAndTime(this.mboundView6, itemCreated);
            no.melbetra.app.databinding.ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(this.mboundView7, itemSpecieImage, null, null, true, null, null);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        no.melbetra.app.data.models.Catch item = mItem;
        // callback
        kotlin.jvm.functions.Function1<no.melbetra.app.data.models.Catch, kotlin.Unit> callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;



        // The fields are read into locals once per click. A null callback means the click does
        // nothing. A null item is passed to the callback as it is.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {




            callback.invoke(item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): callback
        flag 2 (0x4L): null
        flag 3 (0x8L): location.place != null
        flag 4 (0x10L): location.place == null
    flag mapping end*/
}
