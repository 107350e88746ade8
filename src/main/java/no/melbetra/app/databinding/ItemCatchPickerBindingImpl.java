/*
 * Shows one Catch as a pickable card: the catch's own image, capitalized species name, Latin name,
 * weight, length and address line. A click on the card invokes the stored callback with the stored
 * item. setItem sets bit 0x1 and setCallback sets bit 0x2, and both queue a rebind.
 * executeBindings writes the views for bit 0x1 or the full-refresh bit 0x4, and attaches the click
 * listener only on 0x4. The click handler reads the item and callback when the click happens.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemCatchPickerBindingImpl extends ItemCatchPickerBinding implements no.melbetra.app.generated.callback.OnClickListener.Listener {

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
    private final com.google.android.material.textview.MaterialTextView mboundView1;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView2;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView3;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView4;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView5;
    // listeners
    private final android.view.View.OnClickListener mCallback2;

    public ItemCatchPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven views, from index 0 to index 6, match the seven final view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemCatchPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.imageView = (com.google.android.material.imageview.ShapeableImageView) bindings[1];
        this.imageView.setTag(null);
        // The array indexes follow the layout tags, so mboundView1 comes from index 2, not from
        // index 1.
        this.mboundView1 = (com.google.android.material.textview.MaterialTextView) bindings[2];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textview.MaterialTextView) bindings[3];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textview.MaterialTextView) bindings[4];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.textview.MaterialTextView) bindings[5];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.google.android.material.textview.MaterialTextView) bindings[6];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new no.melbetra.app.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-refresh bit falls inside the 0x5 view mask and the 0x4 listener check,
                // so the first pass writes the views and attaches the listener.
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
        // Id 16 goes to the item and id 4 to the callback. Other ids return false and change
        // nothing.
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
        // Bit 0x2 is tested by no mask in executeBindings, so only the click path sees the new
        // callback.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed as one locked step, so a setter running during the pass is
        // not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        no.melbetra.app.data.models.Catch item = mItem;
        kotlin.jvm.functions.Function1<no.melbetra.app.data.models.Catch, kotlin.Unit> callback = mCallback;
        double itemWeight = 0.0;
        double itemLength = 0.0;
        java.lang.String itemSpecieName = null;
        java.lang.String itemLocationAddressLine = null;
        java.lang.String itemSpecieLatinName = null;
        no.melbetra.app.data.models.Image itemImage = null;
        no.melbetra.app.data.models.Species itemSpecies = null;
        no.melbetra.app.data.models.Location itemLocation = null;

        // The mask 0x5 matches an item change or a full refresh. With a null item every value
        // stays 0.0 or null.
        if ((dirtyFlags & 0x5L) != 0) {

                if (item != null) {
                    // read item.weight
                    itemWeight = item.getWeight();
                    // read item.species
                    itemSpecies = item.getSpecies();
                    // read item.image
                    itemImage = item.getImage();
                    // read item.length
                    itemLength = item.getLength();
                    // read item.location
                    itemLocation = item.getLocation();
                }

                if (itemSpecies != null) {
                    // read item.species.name
                    itemSpecieName = itemSpecies.getName();
                    // read item.species.latinName
                    itemSpecieLatinName = itemSpecies.getLatinName();
                }

                // The address line is shown as it is, with no fallback to the place.
                if (itemLocation != null) {
                    // read item.location.addressLine
                    itemLocationAddressLine = itemLocation.getAddressLine();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener is attached only on a full refresh. It reads the current fields itself
            // on each click.
            this.cardView.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            no.melbetra.app.databinding.ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(this.imageView, itemImage, null, null, false, null, null);
            no.melbetra.app.databinding.RecyclerViewBindingAdapters.bindCapitalizeText(this.mboundView1, itemSpecieName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemSpecieLatinName);
            // The weight and length are boxed for the adapters and are 0.0 when the item is null.
            no.melbetra.app.databinding.StringBindingAdaptersKt.bindSpecieWeight(this.mboundView3, java.lang.Double.valueOf(itemWeight));
            no.melbetra.app.databinding.StringBindingAdaptersKt.bindSpecieLength(this.mboundView4, java.lang.Double.valueOf(itemLength));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, itemLocationAddressLine);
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



        // The callback is looked up once per click. When it is null the click is ignored, and a
        // null item is passed through unchanged.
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
    flag mapping end*/
}
