/*
 * Declares the binding type for the manage-user-requests layout and the static ways to obtain one.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with this layout's id, either
 * under a given parent or with no parent and attachToRoot false. The bind overloads wrap a view
 * that already exists. The short overloads supply DataBindingUtil's default component, and with no
 * fields or variables declared the instance only carries the root view.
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
 * Binding for community_group_manage_user_requests_fragment, a bare container.
 */
public abstract class CommunityGroupManageUserRequestsFragmentBinding extends ViewDataBinding {
  /**
   * The local field count tells the base class how many observable fields it must track for this
   * binding.
   */
  protected CommunityGroupManageUserRequestsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CommunityGroupManageUserRequestsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which stays null unless one has been set
    // for the process.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.community_group_manage_user_requests_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CommunityGroupManageUserRequestsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which layout is inflated. The result is typed as this binding, so the
    // layout and this class must stay paired.
    return ViewDataBinding.<CommunityGroupManageUserRequestsFragmentBinding>inflateInternal(inflater, R.layout.community_group_manage_user_requests_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CommunityGroupManageUserRequestsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.community_group_manage_user_requests_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CommunityGroupManageUserRequestsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false leaves the new view detached. The caller has to add
    // getRoot() to a container itself.
    return ViewDataBinding.<CommunityGroupManageUserRequestsFragmentBinding>inflateInternal(inflater, R.layout.community_group_manage_user_requests_fragment, null, false, component);
  }

  public static CommunityGroupManageUserRequestsFragmentBinding bind(@NonNull View view) {
    // Same path as the overload below, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CommunityGroupManageUserRequestsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of this layout. A view from another layout yields a
    // different binding type or none.
    return (CommunityGroupManageUserRequestsFragmentBinding)bind(component, view, R.layout.community_group_manage_user_requests_fragment);
  }
}
