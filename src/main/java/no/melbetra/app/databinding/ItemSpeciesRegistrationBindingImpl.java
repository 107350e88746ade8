/*
 * Binds a Species to an item with a LinearLayout root holding an image view and a text view, and
 * hands taps on the root to a caller-supplied function. setCallback and setSpecies set bits in
 * mDirtyFlags and request a rebind. executeBindings clears the bits, reads the species' name and
 * image, and writes them to the views, while the click listener from the constructor reads
 * mCallback and mSpecies when tapped.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemSpeciesRegistrationBindingImpl extends ItemSpeciesRegistrationBinding implements no.melbetra.app.generated.callback.OnClickListener.Listener {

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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;

    public ItemSpeciesRegistrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots, indexes 0 to 2, matching the three view fields cast in
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSpeciesRegistrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textview.MaterialTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback20 = new no.melbetra.app.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Bit 0x4 alone drives both steps of executeBindings, since the species mask 0x6 includes it.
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
     * Id 4 goes to setCallback and 31 to setSpecies; any other id is left unset and reported with
     * false.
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
     * Bit 0x1 is tested by neither mask in executeBindings, so only the next tap sees the new
     * callback.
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
     * Bit 0x2 is inside 0x6, so the next pass re-reads name and image.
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

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock so bits set during the pass survive for the
        // next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        kotlin.jvm.functions.Function1<no.melbetra.app.data.models.Species, kotlin.Unit> callback = mCallback;
        no.melbetra.app.data.models.Species species = mSpecies;
        java.lang.String speciesName = null;
        no.melbetra.app.data.models.Image speciesImage = null;

        // Example: invalidateAll gives 0x4; 0x4 & 0x6 is nonzero, so species values are read, and
        // 0x4 & 0x4 sets the listener too.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null species leaves name and image null, and the views are still bound with
                // them.
                if (species != null) {
                    // read species.name
                    speciesName = species.getName();
                    // read species.image
                    speciesImage = species.getImage();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback20);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // This image call passes false where the picker items pass true, with nulls in its
            // other optional arguments.
            ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(this.mboundView1, speciesImage, null, null, false, null, null);
            RecyclerViewBindingAdapters.bindCapitalizeText(this.mboundView2, speciesName);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        kotlin.jvm.functions.Function1<no.melbetra.app.data.models.Species, kotlin.Unit> callback = mCallback;
        // A tap forwards the species current at tap time, possibly null, and does nothing when no
        // callback is set.
        no.melbetra.app.data.models.Species species = mSpecies;
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        kotlin.jvm.functions.Function1<no.melbetra.app.data.models.Species,kotlin.Unit> callbackJavaLangObjectSpecie = null;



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
