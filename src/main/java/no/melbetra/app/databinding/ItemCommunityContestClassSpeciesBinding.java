/*
 * Declares the binding type for a species row in a contest class. It keeps the bound species and
 * exposes the content layout and the placeArea text view as public fields. The static inflate and
 * bind factories for item_community_contest_class_species pass the default binding component when
 * none is given, and cast the result of inflateInternal or bind. A concrete subclass implements
 * setSpecies and supplies the two views through the protected constructor.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import no.melbetra.app.R;
import no.melbetra.app.data.models.Species;

public abstract class ItemCommunityContestClassSpeciesBinding extends ViewDataBinding {

    /**
     * Returned by getSpecies; it stays null until a species is set.
     */
    @Bindable
    protected Species mSpecies;

    @NonNull
    public static ItemCommunityContestClassSpeciesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCommunityContestClassSpeciesBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Uses the default component; attachToParent decides whether the root is added to parent
        // during inflation.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout without a parent, using the given binding component.
     */
    @NonNull
    @Deprecated
    public static ItemCommunityContestClassSpeciesBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable Object component
    ) {
        // With no parent, the returned root is not attached and gets no layout parameters from a
        // container.
        return (ItemCommunityContestClassSpeciesBinding) inflateInternal(
                inflater,
                R.layout.item_community_contest_class_species,
                null,
                false,
                component
        );
    }

    /**
     * Inflates the layout into {@code parent}, using the given binding component.
     */
    @NonNull
    @Deprecated
    public static ItemCommunityContestClassSpeciesBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent,
            @Nullable Object component
    ) {
        return (ItemCommunityContestClassSpeciesBinding) inflateInternal(
                inflater,
                R.layout.item_community_contest_class_species,
                parent,
                attachToParent,
                component
        );
    }

    @NonNull
    public static ItemCommunityContestClassSpeciesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemCommunityContestClassSpeciesBinding bind(
            @NonNull View view,
            @Nullable Object component
    ) {
        // The cast expects a view that was inflated from item_community_contest_class_species.
        return (ItemCommunityContestClassSpeciesBinding)
                bind(component, view, R.layout.item_community_contest_class_species);
    }

    /**
     * Container view that is handed in by the subclass constructor and is not rebound by the code
     * shown.
     */
    @NonNull
    public final LinearLayout content;

    /**
     * Text view that the subclass fills with the species label.
     */
    @NonNull
    public final MaterialTextView placeArea;

    protected ItemCommunityContestClassSpeciesBinding(
            @Nullable Object component,
            @NonNull View root,
            int localFieldCount,
            LinearLayout content,
            MaterialTextView placeArea
    ) {
        // The views are assigned after super, so the final fields hold the instances the subclass
        // mapped.
        super(component, root, localFieldCount);

        this.content = content;
        this.placeArea = placeArea;
    }

    @Nullable
    public Species getSpecies() {
        return mSpecies;
    }

    public abstract void setSpecies(@Nullable Species species);

}
