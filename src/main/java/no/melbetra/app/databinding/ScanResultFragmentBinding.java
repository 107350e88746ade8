/*
 * Gives typed access to the fourteen named views of scan_result_fragment and holds a
 * ScanResultViewModel under the variable name viewModel. The views include a Mapbox MapView, a
 * ComposeView, five MaterialButtons, a SwitchMaterial, a toolbar, a NestedScrollView with a
 * LinearLayoutCompat inside it, and an ExtendedFloatingActionButton. The inflate and bind methods
 * pass the layout id to the data binding runtime, which builds a subclass. That subclass's
 * constructor supplies every view to the protected constructor here, so the fields never change
 * after construction. The view model is set afterwards through the abstract setViewModel.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.mapbox.maps.MapView;

import no.melbetra.app.R;
import no.melbetra.app.ui.scan.ScanResultViewModel;

public abstract class ScanResultFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnChangeMapPosition;

  @NonNull
  public final MaterialButton btnChangeSpecie;

  @NonNull
  public final MaterialButton btnChangeWeather;

  @NonNull
  public final MaterialButton btnEditDate;

  @NonNull
  public final MaterialButton btnEditTime;

  /**
   * A ComposeView hosts Jetpack Compose content inside this view tree. The binding only exposes
   * it, so whatever uses the binding must set the content.
   */
  @NonNull
  public final ComposeView composeLengthWeightInput;

  @NonNull
  public final ExtendedFloatingActionButton fabNext;

  /**
   * The binding stores this reference and does nothing else with the map view.
   */
  @NonNull
  public final MapView mapview;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final LinearLayoutCompat scrollContainer;

  @NonNull
  public final SwitchMaterial switchImportDateTime;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final LinearLayoutCompat weatherContainer;

  @NonNull
  public final AppCompatImageView weatherImage;

  /**
   * Null until setViewModel is called, so getViewModel may return null.
   */
  @Bindable
  protected ScanResultViewModel mViewModel;

  /**
   * Arguments are assigned by position. Five MaterialButtons and two LinearLayoutCompats share
   * types, so swapped arguments would compile but land in the wrong fields.
   */
  protected ScanResultFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnChangeMapPosition, MaterialButton btnChangeSpecie,
      MaterialButton btnChangeWeather, MaterialButton btnEditDate, MaterialButton btnEditTime,
      ComposeView composeLengthWeightInput, ExtendedFloatingActionButton fabNext, MapView mapview,
      NestedScrollView nestedScroll, LinearLayoutCompat scrollContainer,
      SwitchMaterial switchImportDateTime, MaterialToolbar toolbar,
      LinearLayoutCompat weatherContainer, AppCompatImageView weatherImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChangeMapPosition = btnChangeMapPosition;
    this.btnChangeSpecie = btnChangeSpecie;
    this.btnChangeWeather = btnChangeWeather;
    this.btnEditDate = btnEditDate;
    this.btnEditTime = btnEditTime;
    this.composeLengthWeightInput = composeLengthWeightInput;
    this.fabNext = fabNext;
    this.mapview = mapview;
    this.nestedScroll = nestedScroll;
    this.scrollContainer = scrollContainer;
    this.switchImportDateTime = switchImportDateTime;
    this.toolbar = toolbar;
    this.weatherContainer = weatherContainer;
    this.weatherImage = weatherImage;
  }

  /**
   * Abstract so the concrete subclass decides what storing the model involves.
   */
  public abstract void setViewModel(@Nullable ScanResultViewModel viewModel);

  @Nullable
  public ScanResultViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component. With attachToRoot true the view is added to root; with false, root
   * only supplies layout parameters.
   */
  @NonNull
  public static ScanResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates scan_result_fragment by id and returns the binding the runtime
    // created for it.
    return ViewDataBinding.<ScanResultFragmentBinding>inflateInternal(inflater, R.layout.scan_result_fragment, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the returned root view is unattached and has no parent layout
   * parameters.
   */
  @NonNull
  public static ScanResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScanResultFragmentBinding>inflateInternal(inflater, R.layout.scan_result_fragment, null, false, component);
  }

  /**
   * Binds a view already inflated from scan_result_fragment; the layout id passed on selects the
   * binding class to build.
   */
  public static ScanResultFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanResultFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ScanResultFragmentBinding)bind(component, view, R.layout.scan_result_fragment);
  }
}
