/*
 * Declares the binding type for species_details_fragment. It holds two bindable values, a country
 * specific text and a MapFilterViewModel, in protected fields that the concrete subclass writes
 * through its setters. It also offers static factories, and each one ends in ViewDataBinding's
 * inflateInternal or bind with the species_details_fragment layout, so callers get the subclass
 * that matches that layout.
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

import no.melbetra.app.R;
import no.melbetra.app.ui.map.filter.MapFilterViewModel;

/**
 * Binding for species_details_fragment: the details of a species with the information that applies
 * to the user's country.
 */
public abstract class SpeciesDetailsFragmentBinding extends ViewDataBinding {
  /**
   * Written only by the subclass setter; it stays null until a value is set, and the getter
   * returns it as it is.
   */
  @Bindable
  protected String mCountrySpecificInfo;

  @Bindable
  protected MapFilterViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the shown subclass
   * passes 0.
   */
  protected SpeciesDetailsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCountrySpecificInfo(@Nullable String countrySpecificInfo);

  @Nullable
  public String getCountrySpecificInfo() {
    return mCountrySpecificInfo;
  }

  public abstract void setViewModel(@Nullable MapFilterViewModel viewModel);

  @Nullable
  public MapFilterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SpeciesDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the app-wide default binding component, then goes through the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.species_details_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static SpeciesDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SpeciesDetailsFragmentBinding>inflateInternal(inflater, R.layout.species_details_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SpeciesDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the layout is inflated detached, the same as passing root null and
    // attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.species_details_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static SpeciesDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SpeciesDetailsFragmentBinding>inflateInternal(inflater, R.layout.species_details_fragment, null, false, component);
  }

  /**
   * Binds a view that is already inflated, using the default binding component.
   */
  public static SpeciesDetailsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static SpeciesDetailsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (SpeciesDetailsFragmentBinding)bind(component, view, R.layout.species_details_fragment);
  }
}
