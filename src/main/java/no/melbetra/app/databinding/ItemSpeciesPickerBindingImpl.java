/*
 * Fills in ItemSpeciesPickerBinding: it shows a species' name, Latin name and image, tints one
 * image with the species' color, and makes the card clickable. Each setter stores its value, sets
 * its own dirty bit (0x1 for callback, 0x2 for species), notifies listeners and asks for a rebind.
 * executeBindings applies the views that changed. The click handler reads the stored callback and
 * species at click time.
 */
package no.melbetra.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemSpeciesPickerBindingImpl extends ItemSpeciesPickerBinding implements no.melbetra.app.generated.callback.OnClickListener.Listener {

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
    private final com.google.android.material.card.MaterialCardView mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView2;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback28;

    public ItemSpeciesPickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 covers the card at index 0 and its four child views at indices 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemSpeciesPickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        mCallback28 = new no.melbetra.app.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit, which the 0x4 and 0x6 tests in executeBindings
                // both match.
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
        // 4 is the variable id for the callback and 31 for the species. An unknown id returns
        // false.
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

    public void setCallback(@Nullable kotlin.jvm.functions.Function1<no.melbetra.app.data.models.Species, kotlin.Unit> Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        // The callback is not shown in any view, so this rebind changes nothing visible. A click
        // uses the newest callback anyway.
        super.requestRebind();
    }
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
        switch (localFieldId) {
            default:
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so values set during the pass are
            // marked for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kotlin.jvm.functions.Function1<no.melbetra.app.data.models.Species, kotlin.Unit> callback = mCallback;
        no.melbetra.app.data.models.Species species = mSpecies;
        java.lang.String speciesName = null;
        java.lang.String speciesPropertiesColor = null;
        no.melbetra.app.data.models.Image speciesImage = null;
        no.melbetra.app.data.models.Species.Properties speciesProperties = null;
        java.lang.String speciesLatinName = null;

        // 0x6 means a new species or a full refresh. A callback-only change gives 0x1 & 0x6 = 0,
        // so nothing is read or redrawn.
        if ((dirtyFlags & 0x6L) != 0) {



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


                // Without properties, the color stays null, and null is what bindTintColor
                // receives.
                if (speciesProperties != null) {
                    // read species.properties.color
                    speciesPropertiesColor = speciesProperties.getColor();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only on the full-refresh bit, since the listener object never changes. It reads
            // the callback and species when clicked, so later setter calls need no new listener.
            this.mboundView0.setOnClickListener(mCallback28);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            ImageBindingAdaptersKt.bindTintColor(this.mboundView1, speciesPropertiesColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, speciesName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, speciesLatinName);
            ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(this.mboundView4, speciesImage, null, null, false, null, null);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables
        // callback
        kotlin.jvm.functions.Function1<no.melbetra.app.data.models.Species, kotlin.Unit> callback = mCallback;
        // species
        no.melbetra.app.data.models.Species species = mSpecies;
        // callback != null
        boolean callbackJavaLangObjectNull = false;



        // A click with no callback set does nothing. A null species is passed to the callback as
        // it is.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {


            callback.invoke(species);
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
