/*
 * Declares the single bindable Species of the simple species card and the static entry points that
 * inflate the item_species_simple_card layout or attach to an existing view. Unlike the other
 * species items here it has no click callback. Overloads without a component pass
 * DataBindingUtil's default component to deprecated overloads that call inflateInternal or bind
 * and cast the result.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.melbetra.app.data.models.Species;

public abstract class ItemSpeciesSimpleCardBinding extends ViewDataBinding {
    @Bindable
    protected Species mSpecies;

    /**
     * _localFieldCount is the number of observable fields a subclass watches, passed straight to
     * ViewDataBinding.
     */
    protected ItemSpeciesSimpleCardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * A subclass must store the value in mSpecies for getSpecies to return it.
     */
    public abstract void setSpecies(@Nullable Species species);

    public Species getSpecies() {
        return mSpecies;
    }

    @NonNull
    public static ItemSpeciesSimpleCardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSpeciesSimpleCardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemSpeciesSimpleCardBinding)ViewDataBinding.inflateInternal(inflater, no.melbetra.app.R.layout.item_species_simple_card, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent or attaching, so the caller adds the root view.
     */
    @NonNull
    public static ItemSpeciesSimpleCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSpeciesSimpleCardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (ItemSpeciesSimpleCardBinding)ViewDataBinding.inflateInternal(inflater, no.melbetra.app.R.layout.item_species_simple_card, null, false, component);
    }

    /**
     * The cast assumes the view came from item_species_simple_card.
     */
    public static ItemSpeciesSimpleCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSpeciesSimpleCardBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ItemSpeciesSimpleCardBinding)bind(component, view, no.melbetra.app.R.layout.item_species_simple_card);
    }
}
