/*
 * Gives typed access to the views of the map_settings_layers_fragment layout: two header text
 * views and two recycler lists, one for background maps and one for map layers. Callers either
 * inflate the layout through the static inflate overloads or attach to an already inflated view
 * with bind. Every path ends in ViewDataBinding, which returns an instance whose final view fields
 * were set once through the protected constructor. No data variables are declared, so the binding
 * only exposes views.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import no.melbetra.app.R;

public abstract class MapSettingsLayersFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView headerBackgroundMap;

  @NonNull
  public final MaterialTextView headerLayerMap;

  @NonNull
  public final RecyclerView recyclerViewMapBackground;

  @NonNull
  public final RecyclerView recyclerViewMapLayer;

  /**
   * The views arrive already resolved from the inflated hierarchy, and the local field count tells
   * the base class how many observable slots to track.
   */
  protected MapSettingsLayersFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialTextView headerBackgroundMap, MaterialTextView headerLayerMap,
      RecyclerView recyclerViewMapBackground, RecyclerView recyclerViewMapLayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerBackgroundMap = headerBackgroundMap;
    this.headerLayerMap = headerLayerMap;
    this.recyclerViewMapBackground = recyclerViewMapBackground;
    this.recyclerViewMapLayer = recyclerViewMapLayer;
  }

  @NonNull
  public static MapSettingsLayersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and leaves the actual inflation to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MapSettingsLayersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false and root is non-null, root only supplies layout parameters,
    // following LayoutInflater's rules.
    return ViewDataBinding.<MapSettingsLayersFragmentBinding>inflateInternal(inflater, R.layout.map_settings_layers_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MapSettingsLayersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MapSettingsLayersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container and is
    // not attached.
    return ViewDataBinding.<MapSettingsLayersFragmentBinding>inflateInternal(inflater, R.layout.map_settings_layers_fragment, null, false, component);
  }

  public static MapSettingsLayersFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapSettingsLayersFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to an existing view; the cast holds only if the view was inflated from this layout.
    return (MapSettingsLayersFragmentBinding)bind(component, view, R.layout.map_settings_layers_fragment);
  }
}
