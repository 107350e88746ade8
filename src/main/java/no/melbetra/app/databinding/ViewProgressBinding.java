/*
 * Declares the binding type for view_progress: it exposes the layout's FrameLayout as
 * progressContainer and holds one bindable DataResponseState. The subclass handles
 * setResponseState, and the getter returns the stored field. The static factories fetch the
 * default component when none is given, and they end in ViewDataBinding's inflateInternal or bind
 * with the view_progress layout.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.melbetra.app.R;
import no.melbetra.app.data.DataResponseState;

/**
 * Base binding for view_progress: a progress overlay shown while a DataResponseState is loading.
 */
public abstract class ViewProgressBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the view the subclass maps, and public so callers can reach
   * the container directly.
   */
  @NonNull
  public final FrameLayout progressContainer;

  /**
   * This is null until a value is stored, and the getter returns it as it is.
   */
  @Bindable
  protected DataResponseState mResponseState;

  protected ViewProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout progressContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressContainer = progressContainer;
  }

  /**
   * Abstract here; the subclass decides how a new state reaches the views.
   */
  public abstract void setResponseState(@Nullable DataResponseState responseState);

  @Nullable
  public DataResponseState getResponseState() {
    return mResponseState;
  }

  @NonNull
  public static ViewProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_progress, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ViewProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewProgressBinding>inflateInternal(inflater, R.layout.view_progress, root, attachToRoot, component);
  }

  @NonNull
  public static ViewProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_progress, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ViewProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The view is inflated detached from any parent, so the caller has to attach the returned
    // root.
    return ViewDataBinding.<ViewProgressBinding>inflateInternal(inflater, R.layout.view_progress, null, false, component);
  }

  public static ViewProgressBinding bind(@NonNull View view) {
    // Looks up the binding for a view that is already inflated, using the default binding
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ViewProgressBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewProgressBinding)bind(component, view, R.layout.view_progress);
  }
}
