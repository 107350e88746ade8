/*
 * Gives callers one abstract type for the item_user_manage_request layout, and the data binding
 * library supplies the concrete binding either from a fresh inflation or from an existing view.
 * Each overload without a component looks up the library's default component and passes it to its
 * deprecated twin. As a result, every inflation goes through inflateInternal and every bind goes
 * through the library's bind, both with the layout resource fixed here. The class declares no
 * views or variables of its own; the subclass holds the root.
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

public abstract class ItemUserManageRequestBinding extends ViewDataBinding {
  @NonNull
  public static ItemUserManageRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default component, so callers who never set one still get a
    // binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_user_manage_request, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemUserManageRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes the library's generic result come back already typed, so no
    // cast is needed here, unlike in bind below.
    return ViewDataBinding.<ItemUserManageRequestBinding>inflateInternal(inflater, R.layout.item_user_manage_request, root, attachToRoot, component);
  }

  @NonNull
  public static ItemUserManageRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Same default-component lookup as the three-argument overload, but the view is inflated with
    // no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_user_manage_request, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemUserManageRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach mean no parent layout params are applied; the caller adds the
    // root to a hierarchy itself.
    return ViewDataBinding.<ItemUserManageRequestBinding>inflateInternal(inflater, R.layout.item_user_manage_request, null, false, component);
  }

  public static ItemUserManageRequestBinding bind(@NonNull View view) {
    // Binds a view that already exists instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemUserManageRequestBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind returns the base ViewDataBinding, hence the cast; the resource id tells
    // it which layout the view must come from.
    return (ItemUserManageRequestBinding)bind(component, view, R.layout.item_user_manage_request);
  }

  /**
   * The local field count is the number of observable slots the subclass registers; it is
   * forwarded unchanged.
   */
  protected ItemUserManageRequestBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
