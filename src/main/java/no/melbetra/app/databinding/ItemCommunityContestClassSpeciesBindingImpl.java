/*
 * Shows a species as one line of text. executeBindings builds a label from the common name, passed
 * through capitalizeWords, plus the Latin name, and sets it on placeArea. setSpecies and
 * invalidateAll set a bit in mDirtyFlags and request a rebind; executeBindings takes and clears
 * the bits under the lock before reading mSpecies. The content layout is mapped but never receives
 * a value.
 */
package no.melbetra.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textview.MaterialTextView;

import no.melbetra.app.R;
import no.melbetra.app.data.models.Species;
import no.melbetra.app.utils.exts.StringExtsKt;

/**
 * Binding implementation for a species row of a community contest class.
 */
public class ItemCommunityContestClassSpeciesBindingImpl
        extends ItemCommunityContestClassSpeciesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views looked up by id rather than by binding tag; the content layout lands in array slot 2.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 2);
    }

    @NonNull
    private final FrameLayout mboundView0;

    private long mDirtyFlags = -1L;

    /**
     * Maps the views of {@code root} and binds them.
     */
    public ItemCommunityContestClassSpeciesBindingImpl(
            @NonNull DataBindingComponent bindingComponent, @NonNull View root
    ) {
        // Three slots: 0 is the root FrameLayout, 1 is placeArea and 2 is content.
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds)
        );
    }

    private ItemCommunityContestClassSpeciesBindingImpl(
            DataBindingComponent bindingComponent,
            @NonNull View root, Object[] bindings
    ) {
        super(
                bindingComponent,
                root,
                0,
                (LinearLayout) bindings[2],
                (MaterialTextView) bindings[1]
        );

        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only tagged views have their tag cleared; content was found by id and is left alone.
        this.placeArea.setTag(null);

        setRootTag(root);
        // Invalidate all
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-refresh bit and 0x1 marks a new species; both fall inside the 0x3
            // mask that executeBindings tests.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Only id 31 is handled; any other id returns false.
        if (31 == variableId) {
            setSpecies((Species) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets the species and schedules a rebind.
     */
    @Override
    public void setSpecies(@Nullable Species species) {
        // Set before the dirty bit, so the next rebind reads the new value.
        this.mSpecies = species;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Applies the bound species to the views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlagsOrEmpty;

        synchronized(this) {
            // Read and zeroed under the lock, so a setSpecies during this pass is picked up by the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlagsOrEmpty = dirtyFlags;
        }
        Species species = mSpecies;
        // field initializations (if any)
        String speciesName = null;
        String speciesLabel = null;
        String speciesLatinName = null;

        // code to run if any flag including the initialization flag is set.
        if ((dirtyFlagsOrEmpty & 0x3L) != 0) {
            // Example: a name N and a Latin name L give capitalizeWords(N) followed by an opening
            // parenthesis, a space, L and a closing parenthesis.
            if (species != null) {
                // Conditions before field initializations (if any)
                speciesName = species.getName();
                speciesLatinName = species.getLatinName();
            }
            // Field initializations

            speciesLabel =
                    StringExtsKt.capitalizeWords(speciesName)
                            + '\u0028'
                            + ' '
                            + speciesLatinName
                            + '\u0029';
        }

        // code to run if any flag including the initialization flag is set.
        if ((dirtyFlagsOrEmpty & 0x3L) != 0) {
            // The label is the only value pushed, and placeArea shows it as plain text.
            TextViewBindingAdapter.setText(
                    this.placeArea,
                    speciesLabel
            );
        }
    }

}
