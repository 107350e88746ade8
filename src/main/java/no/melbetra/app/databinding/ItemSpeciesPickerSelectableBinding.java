/*
 * Declares the bindable state of the selectable species picker item, a SpeciesSelectable and a
 * click function taking it, plus static entry points that inflate or attach the
 * item_species_picker_selectable layout. The setters are abstract; the implementation in this
 * package marks dirty bits and requests a rebind, while the getters return the protected fields.
 * Each overload without a component passes DataBindingUtil's default component to a deprecated
 * overload, which makes the inflateInternal or bind call and casts the result.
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

import no.melbetra.app.data.SpeciesSelectable;

public abstract class ItemSpeciesPickerSelectableBinding extends ViewDataBinding {
    /**
     * Read by the implementation's click handler on each tap, not at bind time.
     */
    @Bindable
    protected Function1<SpeciesSelectable, Unit> mCallback;

    @Bindable
    protected SpeciesSelectable mSpecies;

    /**
     * _localFieldCount is how many observable fields the subclass watches; the implementation
     * passes 0.
     */
    protected ItemSpeciesPickerSelectableBinding(Object _bindingComponent, View _root,
        int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setCallback(@Nullable Function1<SpeciesSelectable, Unit> callback);

    public abstract void setSpecies(@Nullable SpeciesSelectable species);

    public SpeciesSelectable getSpecies() {
        return mSpecies;
    }

    public Function1<SpeciesSelectable, Unit> getCallback() {
        return mCallback;
    }

    @NonNull
    public static ItemSpeciesPickerSelectableBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSpeciesPickerSelectableBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemSpeciesPickerSelectableBinding)ViewDataBinding.inflateInternal(inflater, no.melbetra.app.R.layout.item_species_picker_selectable, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller places the returned root view.
     */
    @NonNull
    public static ItemSpeciesPickerSelectableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSpeciesPickerSelectableBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (ItemSpeciesPickerSelectableBinding)ViewDataBinding.inflateInternal(inflater, no.melbetra.app.R.layout.item_species_picker_selectable, null, false, component);
    }

    /**
     * Wraps an already inflated view; the cast assumes it came from
     * item_species_picker_selectable.
     */
    public static ItemSpeciesPickerSelectableBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSpeciesPickerSelectableBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ItemSpeciesPickerSelectableBinding)bind(component, view, no.melbetra.app.R.layout.item_species_picker_selectable);
    }
}
