/*
 * Binds a Species to a small card with an image view and a name view. setSpecies stores the
 * species, sets dirty bit 0x1 and schedules a rebind. executeBindings later reads the species'
 * image and name and passes them to two binding adapters. There is no click handling and no
 * observable field, so setSpecies and invalidateAll are the only ways to cause a redraw.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows a species as a small card with its image and name.
 */
public class ItemSpeciesSimpleCardBindingImpl extends ItemSpeciesSimpleCardBinding {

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

    public ItemSpeciesSimpleCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of views mapped into the array, indexed 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSpeciesSimpleCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        // Clears the lookup tag once mapBindings has found the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textview.MaterialTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the views are written even if no species is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind; it passes the 0x3 mask in executeBindings just as a
                // species change does.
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
        // Only the species id is accepted and any other id returns false; a non-Species value
        // fails the cast, while null passes.
        if (31 == variableId) {
            setSpecies((no.melbetra.app.data.models.Species) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSpecies(@Nullable no.melbetra.app.data.models.Species Species) {
        this.mSpecies = Species;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies with the same id, 31, that setVariable matches.
        notifyPropertyChanged(31);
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
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared together under the lock, so a concurrent setSpecies
            // keeps its bit for the next pass.
            mDirtyFlags = 0;
        }
        no.melbetra.app.data.models.Species species = mSpecies;
        // Example: a new species sets 0x1, and 0x1 & 0x3 is 0x1, so both views are rewritten; with
        // no bits set, nothing is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            no.melbetra.app.data.models.Image speciesImage = null;
            java.lang.String speciesName = null;
            // A null species shows the placeholder image and no name.
            if (species != null) {
                // read species.image
                speciesImage = species.getImage();
                // read species.name
                speciesName = species.getName();
            }
            // The image view goes to the loader on every pass, even with a null image; the
            // remaining arguments are fixed for this card.
            ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(this.mboundView1, speciesImage, null, null, false, null, null);
            // The name goes through bindCapitalizeText rather than a plain setText.
            RecyclerViewBindingAdapters.bindCapitalizeText(this.mboundView2, speciesName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): species
        flag 1 (0x2L): null
    flag mapping end*/
}
