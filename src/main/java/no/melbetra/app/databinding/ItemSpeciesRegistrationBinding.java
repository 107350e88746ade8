/*
 * Declares the bindable state of the species registration item, a Species and a click function
 * taking it, plus static entry points that inflate or attach the item_species_registration layout.
 * Setters are abstract and implemented by marking dirty bits and requesting a rebind, and getters
 * return the protected fields. Overloads without a component pass DataBindingUtil's default
 * component to a deprecated overload that calls inflateInternal or bind and casts the result.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import no.melbetra.app.data.models.Species;

public abstract class ItemSpeciesRegistrationBinding extends ViewDataBinding {
    /**
     * The implementation never shows this in a view; it is only invoked when the item is tapped.
     */
    @Bindable
    protected Function1<Species, Unit> mCallback;

    @Bindable
    protected Species mSpecies;

    /**
     * The implementation passes 0 for _localFieldCount, so no field is observed.
     */
    protected ItemSpeciesRegistrationBinding(Object _bindingComponent, View _root,
        int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setCallback(@Nullable Function1<Species, Unit> callback);

    public abstract void setSpecies(@Nullable Species species);

    public Species getSpecies() {
        return mSpecies;
    }

    public Function1<Species, Unit> getCallback() {
        return mCallback;
    }

    /**
     * attachToRoot decides whether the new view is added to root; root may be null.
     */
    @NonNull
    public static ItemSpeciesRegistrationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSpeciesRegistrationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemSpeciesRegistrationBinding)ViewDataBinding.inflateInternal(inflater, no.melbetra.app.R.layout.item_species_registration, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSpeciesRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSpeciesRegistrationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (ItemSpeciesRegistrationBinding)ViewDataBinding.inflateInternal(inflater, no.melbetra.app.R.layout.item_species_registration, null, false, component);
    }

    /**
     * Wraps an existing view and casts to this type, assuming it was inflated from
     * item_species_registration.
     */
    public static ItemSpeciesRegistrationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSpeciesRegistrationBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ItemSpeciesRegistrationBinding)bind(component, view, no.melbetra.app.R.layout.item_species_registration);
    }
}
