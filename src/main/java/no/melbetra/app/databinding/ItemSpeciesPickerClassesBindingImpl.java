/*
 * Binds one Species to an item whose FrameLayout root holds two image views and two text views,
 * and hands taps on the root to a caller-supplied function. The setters store a value, set a bit
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and
 * writes the species' name, latin name, image and properties color to the views. The root's click
 * listener calls _internalCallbackOnClick, which reads mCallback and mSpecies at tap time rather
 * than at bind time.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemSpeciesPickerClassesBindingImpl extends ItemSpeciesPickerClassesBinding implements no.melbetra.app.generated.callback.OnClickListener.Listener {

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
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView2;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView4;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public ItemSpeciesPickerClassesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills an array of five slots, indexes 0 to 4,
        // which the private constructor casts into the view fields; a view of another type at any
        // index fails there with ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemSpeciesPickerClassesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
        mCallback8 = new no.melbetra.app.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Sets only bit 0x4 yet still refreshes everything: executeBindings tests 0x4 for the click
     * listener and 0x6, which is 0x2 | 0x4, for the species views. Assigning rather than OR-ing
     * replaces the all-ones starting value of mDirtyFlags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including a lone callback bit 0x1 that executeBindings would
     * clear without touching a view.
     */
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
     * Routes variable id 4 to setCallback and 31 to setSpecies, and returns false for any other
     * id; a value of the wrong class fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setCallback((kotlin.jvm.functions.Function1<no.melbetra.app.data.models.Species, kotlin.Unit>) variable);
        }
        else if (31 == variableId) {
            setSpecies((no.melbetra.app.data.models.Species) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 lies outside both masks tested in executeBindings, so a new callback repaints
     * nothing; it takes effect because the click handler reads mCallback on each tap.
     */
    public void setCallback(@Nullable kotlin.jvm.functions.Function1<no.melbetra.app.data.models.Species, kotlin.Unit> Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Bit 0x2 falls inside the 0x6 mask, so the next pass re-reads every species property and
     * rewrites all four content views.
     */
    public void setSpecies(@Nullable no.melbetra.app.data.models.Species Species) {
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

    /**
     * Snapshots and zeroes mDirtyFlags under the lock, so setter calls made during this pass set
     * fresh bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        kotlin.jvm.functions.Function1<no.melbetra.app.data.models.Species, kotlin.Unit> callback = mCallback;
        no.melbetra.app.data.models.Species species = mSpecies;
        java.lang.String speciesPropertiesColor = null;
        java.lang.String speciesName = null;
        java.lang.String speciesLatinName = null;
        no.melbetra.app.data.models.Image speciesImage = null;
        no.melbetra.app.data.models.Species.Properties speciesProperties = null;

        // Example: after setSpecies alone dirtyFlags is 0x2; 0x2 & 0x6 is nonzero, so properties
        // are read, while 0x2 & 0x4 is zero, so the listener is not set again.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null species leaves every value null, and the views are still bound with those
                // nulls rather than skipped.
                if (species != null) {
                    // read species.name
                    speciesName = species.getName();
                    // read species.latinName
                    speciesLatinName = species.getLatinName();
                    // read species.image
                    speciesImage = species.getImage();
                    // read species.properties
                    speciesProperties = species.getProperties();
                }


                // The color is read only through non-null properties; a species without properties
                // gives the tint call a null color.
                if (speciesProperties != null) {
                    // read species.properties.color
                    speciesPropertiesColor = speciesProperties.getColor();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            ImageBindingAdaptersKt.bindTintColor(this.mboundView1, speciesPropertiesColor);
            RecyclerViewBindingAdapters.bindCapitalizeText(this.mboundView2, speciesName);
            TextViewBindingAdapter.setText(this.mboundView3, speciesLatinName);
            ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(this.mboundView4, speciesImage, null, null, true, null, null);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        kotlin.jvm.functions.Function1<no.melbetra.app.data.models.Species, kotlin.Unit> callback = mCallback;
        // Reading both fields here means a tap uses the latest callback and species even before a
        // pending rebind runs; sourceId and the view are not read, as this binding owns a single
        // click listener.
        no.melbetra.app.data.models.Species species = mSpecies;
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        kotlin.jvm.functions.Function1<no.melbetra.app.data.models.Species,kotlin.Unit> callbackJavaLangObjectSpecie = null;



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
