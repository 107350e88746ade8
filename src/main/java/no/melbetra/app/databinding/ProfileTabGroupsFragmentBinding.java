/*
 * Supplies factory methods for a groups tab layout that exposes no view fields and no variables.
 * The inflate methods build a new view tree and binding from the layout, and the bind methods
 * attach a binding to a view already inflated from it. Overloads without a component fetch
 * DataBindingUtil's default component and forward to the overload that takes one, which then calls
 * into ViewDataBinding.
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

/**
 * Binding for profile_tab_groups_fragment, a bare container.
 */
public abstract class ProfileTabGroupsFragmentBinding extends ViewDataBinding {
  /**
   * Takes no view arguments, because the layout exposes none; _localFieldCount is passed through
   * unchanged.
   */
  protected ProfileTabGroupsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ProfileTabGroupsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component, so both inflate paths end in the same call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.profile_tab_groups_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ProfileTabGroupsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaches it only when attachToRoot is true,
    // and returns the binding as this type.
    return ViewDataBinding.<ProfileTabGroupsFragmentBinding>inflateInternal(inflater, R.layout.profile_tab_groups_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileTabGroupsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload below, which inflates with no parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.profile_tab_groups_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ProfileTabGroupsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ProfileTabGroupsFragmentBinding>inflateInternal(inflater, R.layout.profile_tab_groups_fragment, null, false, component);
  }

  public static ProfileTabGroupsFragmentBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ProfileTabGroupsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this layout: bind receives the layout id, and its result is cast to
    // this type.
    return (ProfileTabGroupsFragmentBinding)bind(component, view, R.layout.profile_tab_groups_fragment);
  }
}
