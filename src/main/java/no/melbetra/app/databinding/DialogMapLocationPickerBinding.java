/*
 * Holds a typed reference to the single map view of dialog_map_location_picker. All static inflate
 * and bind factories route to ViewDataBinding helpers with this layout id, substituting
 * DataBindingUtil.getDefaultComponent() when none is given. The subclass finds the map view and
 * passes it to the protected constructor.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mapbox.maps.MapView;

import no.melbetra.app.R;

/**
 * Binding for dialog_map_location_picker: the map the user picks a location on.
 */
public abstract class DialogMapLocationPickerBinding extends ViewDataBinding {
  @NonNull
  public final MapView mapview;

  /**
   * The map view arrives already found and cast by the subclass.
   */
  protected DialogMapLocationPickerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MapView mapview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapview = mapview;
  }

  @NonNull
  public static DialogMapLocationPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_map_location_picker, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogMapLocationPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the picker layout with root as parent, attaching only when attachToRoot is true.
    return ViewDataBinding.<DialogMapLocationPickerBinding>inflateInternal(inflater, R.layout.dialog_map_location_picker, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMapLocationPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller places getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_map_location_picker, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogMapLocationPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogMapLocationPickerBinding>inflateInternal(inflater, R.layout.dialog_map_location_picker, null, false, component);
  }

  public static DialogMapLocationPickerBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogMapLocationPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from dialog_map_location_picker.
    return (DialogMapLocationPickerBinding)bind(component, view, R.layout.dialog_map_location_picker);
  }
}
