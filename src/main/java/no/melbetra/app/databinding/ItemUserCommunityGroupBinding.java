/*
 * Declares the data-bound view for item_user_community_group, with two bindable variables: a User
 * and a callback that takes a User. The static factories inflate or attach with that layout id
 * through ViewDataBinding. The concrete subclass implements both setters and forwards clicks on
 * the row to the callback. Both variables should be set before the row can be clicked, because a
 * missing callback leaves clicks ignored.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import no.melbetra.app.R;
import no.melbetra.app.data.models.User;

/**
 * Binding for item_user_community_group: one member of a group.
 */
public abstract class ItemUserCommunityGroupBinding extends ViewDataBinding {
  /**
   * The subclass reads this on every click, so replacing it needs no rebind.
   */
  @Bindable
  protected Function1<User, Unit> mCallback;

  /**
   * Also the value passed to the callback on click.
   */
  @Bindable
  protected User mUser;

  /**
   * The shown subclass passes zero local fields.
   */
  protected ItemUserCommunityGroupBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCallback(@Nullable Function1<User, Unit> callback);

  @Nullable
  public Function1<User, Unit> getCallback() {
    return mCallback;
  }

  public abstract void setUser(@Nullable User user);

  @Nullable
  public User getUser() {
    return mUser;
  }

  /**
   * Uses the default DataBindingComponent, which is null unless one has been set for the app.
   */
  @NonNull
  public static ItemUserCommunityGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_user_community_group, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemUserCommunityGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemUserCommunityGroupBinding>inflateInternal(inflater, R.layout.item_user_community_group, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the view is not attached.
   */
  @NonNull
  public static ItemUserCommunityGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_user_community_group, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemUserCommunityGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemUserCommunityGroupBinding>inflateInternal(inflater, R.layout.item_user_community_group, null, false, component);
  }

  /**
   * Wraps an existing item_user_community_group view rather than inflating one.
   */
  public static ItemUserCommunityGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemUserCommunityGroupBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemUserCommunityGroupBinding)bind(component, view, R.layout.item_user_community_group);
  }
}
