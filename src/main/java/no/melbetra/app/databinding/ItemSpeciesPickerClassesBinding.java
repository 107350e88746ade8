/*
 * Base binding for the item_species_picker_classes layout, with a Species and a Function1 callback
 * taking a Species as its variables. Its members match ItemSpeciesPickerBinding, but every inflate
 * and bind overload uses this layout's id instead. The overloads without a component go through
 * ViewDataBinding with DataBindingUtil's default component. Both setters are abstract, so a
 * concrete subclass has to decide how each value reaches the layout's views.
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

public abstract class ItemSpeciesPickerClassesBinding extends ViewDataBinding {
  @Bindable
  protected Species mSpecies;

  @Bindable
  protected Function1<Species, Unit> mCallback;

  protected ItemSpeciesPickerClassesBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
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
  public static ItemSpeciesPickerClassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSpeciesPickerClassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing false for attachToRoot leaves adding the returned root to the parent up to the
    // caller.
    return ViewDataBinding.<ItemSpeciesPickerClassesBinding>inflateInternal(inflater, R.layout.item_species_picker_classes, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSpeciesPickerClassesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSpeciesPickerClassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root is detached and gets no parent layout params.
    return ViewDataBinding.<ItemSpeciesPickerClassesBinding>inflateInternal(inflater, R.layout.item_species_picker_classes, null, false, component);
  }

  public static ItemSpeciesPickerClassesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSpeciesPickerClassesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for a view inflated from item_species_picker_classes. The
    // result is cast to this base type.
    return (ItemSpeciesPickerClassesBinding)bind(component, view, R.layout.item_species_picker_classes);
  }
}
