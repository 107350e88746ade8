/*
 * Binds a SpeciesSelectable to a MaterialCardView item: an image shown only when the entry is
 * checked, plus the wrapped species' name, latin name and image, with taps on the card handed to a
 * caller-supplied function. Setters record dirty bits and request a rebind, and executeBindings
 * takes the bits, unwraps getSpecies() and writes the values to the views. The click listener
 * built in the constructor calls _internalCallbackOnClick, which passes the whole
 * SpeciesSelectable, not the inner Species, to the callback.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemSpeciesPickerSelectableBindingImpl extends ItemSpeciesPickerSelectableBinding implements no.melbetra.app.generated.callback.OnClickListener.Listener {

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
    private final androidx.appcompat.widget.AppCompatImageView mboundView4;
    @Nullable
    private final android.view.View.OnClickListener mCallback36;

    public ItemSpeciesPickerSelectableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills five slots, indexes 0 to 4, which the private constructor casts into
        // the view fields; a view of another type at any index fails there with
        // ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemSpeciesPickerSelectableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textview.MaterialTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textview.MaterialTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback36 = new no.melbetra.app.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Sets only 0x4, which still triggers both the listener step and, through the 0x6 mask, the
     * species step; assigning replaces the all-ones starting value.
     */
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

    /**
     * Uses ids 4 and 31 like the other species items but casts to SpeciesSelectable, so the value
     * for id 31 must be of that type; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setCallback((kotlin.jvm.functions.Function1<no.melbetra.app.data.SpeciesSelectable, kotlin.Unit>) variable);
        }
        else if (31 == variableId) {
            setSpecies((no.melbetra.app.data.SpeciesSelectable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is outside both masks in executeBindings, so no view changes; the click handler
     * picks up the new function on the next tap.
     */
    public void setCallback(@Nullable kotlin.jvm.functions.Function1<no.melbetra.app.data.SpeciesSelectable, kotlin.Unit> Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * With no observed fields, a change to checked on the same object shows only after a rebind
     * carrying bit 0x2 or 0x4, for example by calling this again with the same object.
     */
    public void setSpecies(@Nullable no.melbetra.app.data.SpeciesSelectable Species) {
        this.mSpecies = Species;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Swapping the flags to zero under the lock keeps bits set by setters during this pass for
        // the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        kotlin.jvm.functions.Function1<no.melbetra.app.data.SpeciesSelectable, kotlin.Unit> callback = mCallback;
        no.melbetra.app.data.SpeciesSelectable species = mSpecies;
        int speciesCheckedVISIBLEViewINVISIBLE = 0;
        java.lang.String speciesSpeciesName = null;
        java.lang.String speciesSpeciesLatinName = null;
        no.melbetra.app.data.models.Image speciesSpeciesImage = null;
        // Defaults to false, so a null species leaves the image INVISIBLE.
        boolean speciesChecked = false;
        no.melbetra.app.data.models.Species speciesSpecies = null;

        if ((dirtyFlags & 0x6L) != 0) {



                if (species != null) {
                    // read species.checked
                    speciesChecked = species.getChecked();
                    // read species.species
                    speciesSpecies = species.getSpecies();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(speciesChecked) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read species.checked ? View.VISIBLE : View.INVISIBLE
                speciesCheckedVISIBLEViewINVISIBLE = (speciesChecked) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE);


                // Name, latin name and image come from the inner Species; a null inner species
                // leaves these three null while the checked state still applies.
                if (speciesSpecies != null) {
                    // read species.species.image
                    speciesSpeciesImage = speciesSpecies.getImage();
                    // read species.species.latinName
                    speciesSpeciesLatinName = speciesSpecies.getLatinName();
                    // read species.species.name
                    speciesSpeciesName = speciesSpecies.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Only full invalidation sets this fixed listener; callback changes do not need it
            // reattached.
            this.mboundView0.setOnClickListener(mCallback36);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // INVISIBLE rather than GONE keeps the image's space, so the card layout does not
            // shift when checked toggles; checked true gives View.VISIBLE, while false or a null
            // species gives View.INVISIBLE.
            this.mboundView1.setVisibility(speciesCheckedVISIBLEViewINVISIBLE);
            RecyclerViewBindingAdapters.bindCapitalizeText(this.mboundView2, speciesSpeciesName);
            TextViewBindingAdapter.setText(this.mboundView3, speciesSpeciesLatinName);
            ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(this.mboundView4, speciesSpeciesImage, null, null, true, null, null);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        kotlin.jvm.functions.Function1<no.melbetra.app.data.SpeciesSelectable, kotlin.Unit> callback = mCallback;
        // Reads both fields at tap time, so the latest callback and wrapper are used even before a
        // pending rebind; sourceId and the view are not read.
        no.melbetra.app.data.SpeciesSelectable species = mSpecies;
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        kotlin.jvm.functions.Function1<no.melbetra.app.data.SpeciesSelectable,kotlin.Unit> callbackJavaLangObjectSpecie = null;



        // A null callback makes the tap a no-op; a null species is still passed to a non-null
        // callback.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {




            callbackJavaLangObjectSpecie = (callback);
            callbackJavaLangObjectSpecie.invoke(species);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): species
        flag 2 (0x4L): null
    flag mapping end*/
}
