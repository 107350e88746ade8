/*
 * Binds the item_map_settings_species layout to a SpeciesSelectable and to a callback that takes
 * one. It exposes getters for both values and leaves the setters abstract, so the subclass decides
 * how a new value reaches the views. All inflate overloads end in ViewDataBinding.inflateInternal
 * with this layout's id, and the bind overloads wrap a view that already exists. Overloads without
 * a component argument pass DataBindingUtil.getDefaultComponent().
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

import no.melbetra.app.R;
import no.melbetra.app.data.SpeciesSelectable;

public abstract class ItemMapSettingsSpeciesBinding extends ViewDataBinding {
  /**
   * Species shown by the row; the subclass setter stores it here and then schedules a rebind.
   */
  @Bindable
  protected SpeciesSelectable mSpecies;

  /**
   * Callback that a click hands the species to; it may stay null, and then a click does nothing.
   */
  @Bindable
  protected Function1<SpeciesSelectable, Unit> mCallback;

  /**
   * The count of locally observed fields goes straight to ViewDataBinding, which sizes its change
   * tracking from it.
   */
  protected ItemMapSettingsSpeciesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setSpecies(@Nullable SpeciesSelectable species);

  @Nullable
  public SpeciesSelectable getSpecies() {
    return mSpecies;
  }

  public abstract void setCallback(@Nullable Function1<SpeciesSelectable, Unit> callback);

  @Nullable
  public Function1<SpeciesSelectable, Unit> getCallback() {
    return mCallback;
  }

  @NonNull
  public static ItemMapSettingsSpeciesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMapSettingsSpeciesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMapSettingsSpeciesBinding>inflateInternal(inflater, R.layout.item_map_settings_species, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMapSettingsSpeciesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMapSettingsSpeciesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view is inflated detached and gets no layout params from a parent.
    return ViewDataBinding.<ItemMapSettingsSpeciesBinding>inflateInternal(inflater, R.layout.item_map_settings_species, null, false, component);
  }

  public static ItemMapSettingsSpeciesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMapSettingsSpeciesBinding bind(@NonNull View view, @Nullable Object component) {
    // bind(component, view, layoutId) returns a general ViewDataBinding, so the cast narrows it to
    // this type.
    return (ItemMapSettingsSpeciesBinding)bind(component, view, R.layout.item_map_settings_species);
  }
}
