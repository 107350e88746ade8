/*
 * Exposes the views of the map_settings_species_fragment layout, which are two headers, two
 * recycler lists and a switch, together with one bindable MapFilterViewModel. The static inflate
 * and bind overloads all route into ViewDataBinding for this layout. Each yields an instance whose
 * view fields were fixed through the protected constructor. Callers supply the view model through
 * setViewModel, whose body lives in the concrete subclass. getViewModel only reads the field, so
 * it returns null until a model has been stored.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

import no.melbetra.app.R;
import no.melbetra.app.ui.map.filter.MapFilterViewModel;

public abstract class MapSettingsSpeciesFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView headerSpeciesAll;

  @NonNull
  public final MaterialTextView headerSpeciesPopular;

  @NonNull
  public final RecyclerView recyclerViewAllSpecies;

  @NonNull
  public final RecyclerView recyclerViewSpeciesPopular;

  @NonNull
  public final MaterialSwitch switchSpeciesAll;

  @Bindable
  protected MapFilterViewModel mViewModel;

  /**
   * Receives views already resolved from the layout in the order the subclass passes them; the
   * count sets how many observable slots the base class tracks.
   */
  protected MapSettingsSpeciesFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialTextView headerSpeciesAll, MaterialTextView headerSpeciesPopular,
      RecyclerView recyclerViewAllSpecies, RecyclerView recyclerViewSpeciesPopular,
      MaterialSwitch switchSpeciesAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerSpeciesAll = headerSpeciesAll;
    this.headerSpeciesPopular = headerSpeciesPopular;
    this.recyclerViewAllSpecies = recyclerViewAllSpecies;
    this.recyclerViewSpeciesPopular = recyclerViewSpeciesPopular;
    this.switchSpeciesAll = switchSpeciesAll;
  }

  /**
   * The concrete subclass stores the model, marks the binding dirty and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable MapFilterViewModel viewModel);

  @Nullable
  public MapFilterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MapSettingsSpeciesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MapSettingsSpeciesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root combined with attachToRoot false only lends layout parameters.
    return ViewDataBinding.<MapSettingsSpeciesFragmentBinding>inflateInternal(inflater, R.layout.map_settings_species_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MapSettingsSpeciesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MapSettingsSpeciesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Has no parent, so no container supplies layout parameters and nothing is attached.
    return ViewDataBinding.<MapSettingsSpeciesFragmentBinding>inflateInternal(inflater, R.layout.map_settings_species_fragment, null, false, component);
  }

  public static MapSettingsSpeciesFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapSettingsSpeciesFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (MapSettingsSpeciesFragmentBinding)bind(component, view, R.layout.map_settings_species_fragment);
  }
}
