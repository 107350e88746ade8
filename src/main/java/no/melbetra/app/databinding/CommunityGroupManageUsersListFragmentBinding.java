/*
 * Declares the binding type for the manage-users list layout, together with its static inflate and
 * bind entry points. Each inflate overload ends in ViewDataBinding.inflateInternal with this
 * layout's id, and each bind overload casts the binding made for an existing view. The shorter
 * overloads supply DataBindingUtil's default component, and no views or variables are exposed
 * beyond the root.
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
 * Binding for community_group_manage_users_list_fragment, a bare container.
 */
public abstract class CommunityGroupManageUsersListFragmentBinding extends ViewDataBinding {
  /**
   * Passes the count of observable fields to watch up to the base class.
   */
  protected CommunityGroupManageUsersListFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CommunityGroupManageUsersListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, which stays null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.community_group_manage_users_list_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CommunityGroupManageUsersListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout under root. With attachToRoot true the view is added to root as well.
    return ViewDataBinding.<CommunityGroupManageUsersListFragmentBinding>inflateInternal(inflater, R.layout.community_group_manage_users_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CommunityGroupManageUsersListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.community_group_manage_users_list_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CommunityGroupManageUsersListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and false, so the caller must attach the returned root itself.
    return ViewDataBinding.<CommunityGroupManageUsersListFragmentBinding>inflateInternal(inflater, R.layout.community_group_manage_users_list_fragment, null, false, component);
  }

  public static CommunityGroupManageUsersListFragmentBinding bind(@NonNull View view) {
    // Same path as the overload below, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CommunityGroupManageUsersListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of this same layout.
    return (CommunityGroupManageUsersListFragmentBinding)bind(component, view, R.layout.community_group_manage_users_list_fragment);
  }
}
