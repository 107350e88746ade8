/*
 * Base binding for the item_species_picker layout, holding a Species and a Function1 callback that
 * takes a Species. The inflate overloads go through ViewDataBinding.inflateInternal with this
 * layout id, and the bind overloads go through ViewDataBinding.bind. The overloads without a
 * component fill in DataBindingUtil's default component. The setters are abstract, and
 * ItemSpeciesPickerBindingImpl implements them by recording dirty bits and asking for a rebind.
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
import no.melbetra.app.data.models.Species;

public abstract class ItemSpeciesPickerBinding extends ViewDataBinding {
  @Bindable
  protected Species mSpecies;

  @Bindable
  protected Function1<Species, Unit> mCallback;

  protected ItemSpeciesPickerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setSpecies(@Nullable Species species);

  @Nullable
  public Species getSpecies() {
    return mSpecies;
  }

  public abstract void setCallback(@Nullable Function1<Species, Unit> callback);

  @Nullable
  public Function1<Species, Unit> getCallback() {
    return mCallback;
  }

  @NonNull
  public static ItemSpeciesPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSpeciesPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the returned root must be added to a parent by the caller.
    return ViewDataBinding.<ItemSpeciesPickerBinding>inflateInternal(inflater, R.layout.item_species_picker, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSpeciesPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSpeciesPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no layout params are applied and the view stays detached.
    return ViewDataBinding.<ItemSpeciesPickerBinding>inflateInternal(inflater, R.layout.item_species_picker, null, false, component);
  }

  public static ItemSpeciesPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSpeciesPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for a view already inflated from item_species_picker.
    return (ItemSpeciesPickerBinding)bind(component, view, R.layout.item_species_picker);
  }
}
