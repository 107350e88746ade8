/*
 * Declares the typed handle for the item_feed_user layout, holding one User that a subclass setter
 * stores and binds. The static helpers either inflate R.layout.item_feed_user, optionally into a
 * parent, or attach to an already inflated view, all through the base ViewDataBinding, with the
 * default component unless one is passed in.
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
import no.melbetra.app.data.models.User;

/**
 * Binding for item_feed_user: one user of a users row in the feed.
 */
public abstract class ItemFeedUserBinding extends ViewDataBinding {
  @Bindable
  protected User mUser;

  protected ItemFeedUserBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract so the subclass can set its dirty bit and request a rebind along with storing the
   * user.
   */
  public abstract void setUser(@Nullable User user);

  @Nullable
  public User getUser() {
    return mUser;
  }

  @NonNull
  public static ItemFeedUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_feed_user, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemFeedUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFeedUserBinding>inflateInternal(inflater, R.layout.item_feed_user, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFeedUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_feed_user, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemFeedUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemFeedUserBinding>inflateInternal(inflater, R.layout.item_feed_user, null, false, component);
  }

  /**
   * Expects a view that was inflated from item_feed_user.
   */
  public static ItemFeedUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemFeedUserBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFeedUserBinding)bind(component, view, R.layout.item_feed_user);
  }
}
