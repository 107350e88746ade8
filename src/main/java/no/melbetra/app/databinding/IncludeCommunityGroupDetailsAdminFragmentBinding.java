/*
 * Declares the base binding for the admin fragment layout. It exposes the included common group
 * details binding and the drawer layout as final fields, set once at construction. It also holds a
 * CommunityGroupViewModel in a bindable field whose setter is left abstract. The inflate and bind
 * overloads without a component fetch the default one and forward it. The others pass this
 * layout's id to inflateInternal or bind.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import no.melbetra.app.R;
import no.melbetra.app.ui.community.group.CommunityGroupViewModel;

/**
 * Base binding for include_community_group_details_admin_fragment: the common group details in a
 * drawer layout, with the view model handed to them.
 */
public abstract class IncludeCommunityGroupDetailsAdminFragmentBinding extends ViewDataBinding {
  /**
   * Nested binding for the included details layout; its views are reached through this field, not
   * through this class.
   */
  @NonNull
  public final IncludeCommunityGroupDetailsCommonBinding communityGroupDetailsCommon;

  /**
   * Root container that other code can use to open or close the drawer.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Read by getViewModel; null until a model is set.
   */
  @Bindable
  protected CommunityGroupViewModel mViewModel;

  /**
   * Both views are supplied by the concrete subclass and never change afterwards.
   */
  protected IncludeCommunityGroupDetailsAdminFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IncludeCommunityGroupDetailsCommonBinding communityGroupDetailsCommon,
      DrawerLayout drawerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.communityGroupDetailsCommon = communityGroupDetailsCommon;
    this.drawerLayout = drawerLayout;
  }

  /**
   * Left abstract, so the concrete binding returned by inflate or bind supplies the body.
   */
  public abstract void setViewModel(@Nullable CommunityGroupViewModel viewModel);

  @Nullable
  public CommunityGroupViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static IncludeCommunityGroupDetailsAdminFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.include_community_group_details_admin_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static IncludeCommunityGroupDetailsAdminFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the admin fragment layout and returns its binding.
    return ViewDataBinding.<IncludeCommunityGroupDetailsAdminFragmentBinding>inflateInternal(inflater, R.layout.include_community_group_details_admin_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeCommunityGroupDetailsAdminFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.include_community_group_details_admin_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static IncludeCommunityGroupDetailsAdminFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<IncludeCommunityGroupDetailsAdminFragmentBinding>inflateInternal(inflater, R.layout.include_community_group_details_admin_fragment, null, false, component);
  }

  public static IncludeCommunityGroupDetailsAdminFragmentBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static IncludeCommunityGroupDetailsAdminFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from
    // include_community_group_details_admin_fragment.
    return (IncludeCommunityGroupDetailsAdminFragmentBinding)bind(component, view, R.layout.include_community_group_details_admin_fragment);
  }
}
