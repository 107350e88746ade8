/*
 * Declares the base binding for include_community_group_details_admin; the views themselves live
 * in the concrete subclass. All the static inflate and bind overloads lead to the data binding
 * library. Those without a component fetch the default one from DataBindingUtil and forward it to
 * the overload that takes one. That overload then calls inflateInternal or the inherited bind with
 * this layout's id.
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
 * Binding for include_community_group_details_admin, a bare container.
 */
public abstract class IncludeCommunityGroupDetailsAdminBinding extends ViewDataBinding {
  /**
   * Protected, so instances come from the library after inflation; _localFieldCount goes straight
   * through to ViewDataBinding.
   */
  protected IncludeCommunityGroupDetailsAdminBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static IncludeCommunityGroupDetailsAdminBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component comes from DataBindingUtil, so callers without one get the same
    // behaviour as the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.include_community_group_details_admin, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static IncludeCommunityGroupDetailsAdminBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding the library creates for it.
    return ViewDataBinding.<IncludeCommunityGroupDetailsAdminBinding>inflateInternal(inflater, R.layout.include_community_group_details_admin, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeCommunityGroupDetailsAdminBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.include_community_group_details_admin, null, false, component)
   */
  @NonNull
  @Deprecated
  public static IncludeCommunityGroupDetailsAdminBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same path with no parent and no attaching.
    return ViewDataBinding.<IncludeCommunityGroupDetailsAdminBinding>inflateInternal(inflater, R.layout.include_community_group_details_admin, null, false, component);
  }

  public static IncludeCommunityGroupDetailsAdminBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static IncludeCommunityGroupDetailsAdminBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this layout; passing the layout id lets the
    // library choose the matching binding.
    return (IncludeCommunityGroupDetailsAdminBinding)bind(component, view, R.layout.include_community_group_details_admin);
  }
}
