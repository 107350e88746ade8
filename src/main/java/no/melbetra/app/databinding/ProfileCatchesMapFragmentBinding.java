/*
 * Declares the data-binding class for the profile catches map layout, exposing its MapView and
 * toolbar. The static inflate and bind overloads all go through ViewDataBinding with the
 * profile_catches_map_fragment layout id. The overloads without a component argument pass
 * DataBindingUtil's default component, and the deprecated ones accept a component explicitly.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.mapbox.maps.MapView;

import no.melbetra.app.R;

public abstract class ProfileCatchesMapFragmentBinding extends ViewDataBinding {

  @NonNull public final MapView mapview;

  @NonNull public final MaterialToolbar toolbar;

  /**
   * Subclasses supply the number of observed local fields along with the two views already looked
   * up from the layout.
   */
  protected ProfileCatchesMapFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MapView mapview, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapview = mapview;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ProfileCatchesMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProfileCatchesMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and view mapping are delegated to ViewDataBinding for this specific layout.
    return ViewDataBinding.<ProfileCatchesMapFragmentBinding>inflateInternal(inflater, R.layout.profile_catches_map_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileCatchesMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProfileCatchesMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is inflated detached.
    return ViewDataBinding.<ProfileCatchesMapFragmentBinding>inflateInternal(inflater, R.layout.profile_catches_map_fragment, null, false, component);
  }

  @NonNull
  public static ProfileCatchesMapFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProfileCatchesMapFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view that was inflated from this layout. The layout id is passed so that
    // the matching binding class is produced.
    return (ProfileCatchesMapFragmentBinding)bind(component, view, R.layout.profile_catches_map_fragment);
  }
}
