/*
 * Declares the typed handle for the item_feed_users layout, holding one Feed.Users value. A
 * concrete subclass supplies setUsers; the static inflate and bind helpers go through the base
 * ViewDataBinding for R.layout.item_feed_users and cast the result to this type.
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

import no.melbetra.app.R;
import no.melbetra.app.data.models.Feed;

/**
 * Binding for item_feed_users: a feed row that holds a set of users.
 */
public abstract class ItemFeedUsersBinding extends ViewDataBinding {
  @Bindable
  protected Feed.Users mUsers;

  protected ItemFeedUsersBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract so the subclass stores the value together with its dirty bit and rebind request.
   */
  public abstract void setUsers(@Nullable Feed.Users users);

  @Nullable
  public Feed.Users getUsers() {
    return mUsers;
  }

  @NonNull
  public static ItemFeedUsersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_feed_users, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemFeedUsersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFeedUsersBinding>inflateInternal(inflater, R.layout.item_feed_users, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFeedUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload below with a null parent and no attach, so the caller adds the returned
    // root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_feed_users, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemFeedUsersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemFeedUsersBinding>inflateInternal(inflater, R.layout.item_feed_users, null, false, component);
  }

  /**
   * Expects a view that was inflated from item_feed_users.
   */
  public static ItemFeedUsersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemFeedUsersBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFeedUsersBinding)bind(component, view, R.layout.item_feed_users);
  }
}
