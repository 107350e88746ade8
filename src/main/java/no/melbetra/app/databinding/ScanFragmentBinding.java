/*
 * Exposes the binding for the scan_fragment layout, whose only member is the nested binding of the
 * included AR overlay, and offers static inflate and bind factories. The overloads without a
 * component argument pass the default component. Every path resolves to R.layout.scan_fragment,
 * and the layout declares no bindable variable.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.melbetra.app.R;

public abstract class ScanFragmentBinding extends ViewDataBinding {
  /**
   * This field holds the child binding created for the included overlay layout; its views are
   * reached through the child's own fields.
   */
  @NonNull
  public final ArOverlayBinding previewOverlay;

  /**
   * The concrete subclass passes 1 here, since it observes the overlay binding itself as local
   * field 0.
   */
  protected ScanFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ArOverlayBinding previewOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.previewOverlay = previewOverlay;
  }

  @NonNull
  public static ScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScanFragmentBinding>inflateInternal(inflater, R.layout.scan_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ScanFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload inflates with no parent and does not attach, so the caller must add the
    // returned root view itself.
    return ViewDataBinding.<ScanFragmentBinding>inflateInternal(inflater, R.layout.scan_fragment, null, false, component);
  }

  public static ScanFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library choose the binding class for that layout before the cast to
    // this type.
    return (ScanFragmentBinding)bind(component, view, R.layout.scan_fragment);
  }
}
