/*
 * Abstract binding for map_fragment that exposes five views as public final fields: a Mapbox
 * MapView, the search card with its text input and autocomplete field, and a settings button. It
 * declares no bindable variables. The static overloads create the concrete binding either by
 * inflating map_fragment through the data binding library or by wrapping an existing view. When no
 * component is given, they supply the library's default one.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.mapbox.maps.MapView;

import no.melbetra.app.R;

public abstract class MapFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialAutoCompleteTextView autocompletePlaces;

  @NonNull
  public final MaterialButton btnMapSettings;

  @NonNull
  public final MapView mapview;

  @NonNull
  public final TextInputLayout nameTextInput;

  @NonNull
  public final MaterialCardView searchCardView;

  /**
   * The subclass passes views from its mapped array; the parameter order determines which view
   * lands in which field.
   */
  protected MapFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialAutoCompleteTextView autocompletePlaces, MaterialButton btnMapSettings,
      MapView mapview, TextInputLayout nameTextInput, MaterialCardView searchCardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autocompletePlaces = autocompletePlaces;
    this.btnMapSettings = btnMapSettings;
    this.mapview = mapview;
    this.nameTextInput = nameTextInput;
    this.searchCardView = searchCardView;
  }

  @NonNull
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.map_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes inflateInternal return this type directly.
    return ViewDataBinding.<MapFragmentBinding>inflateInternal(inflater, R.layout.map_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same default-component lookup, but the view gets no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.map_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attachment, the caller must add the root to a hierarchy.
    return ViewDataBinding.<MapFragmentBinding>inflateInternal(inflater, R.layout.map_fragment, null, false, component);
  }

  public static MapFragmentBinding bind(@NonNull View view) {
    // Binds an existing map_fragment view instead of inflating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static MapFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the library returns ViewDataBinding; the layout id tells it which
    // concrete binding to build.
    return (MapFragmentBinding)bind(component, view, R.layout.map_fragment);
  }
}
