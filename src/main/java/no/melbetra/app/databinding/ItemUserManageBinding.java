/*
 * Declares the data-bound view for item_user_manage, with a DisplayUser and a callback taking a
 * DisplayUser as bindable variables. Every static factory resolves to
 * ViewDataBinding.inflateInternal or bind with R.layout.item_user_manage. A concrete subclass
 * supplies setUser and setCallback. The overloads without a component fill in DataBindingUtil's
 * default component before delegating to the deprecated forms.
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
import no.melbetra.app.data.models.DisplayUser;

/**
 * Binding for item_user_manage: one chosen user with a button that removes it from the list.
 */
public abstract class ItemUserManageBinding extends ViewDataBinding {
  /**
   * Stored as given; getCallback returns the same reference.
   */
  @Bindable
  protected Function1<DisplayUser, Unit> mCallback;

  /**
   * Stored as given by the subclass setter; getUser returns it unchanged.
   */
  @Bindable
  protected DisplayUser mUser;

  /**
   * Passed straight to ViewDataBinding as the number of observable fields the binding tracks.
   */
  protected ItemUserManageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCallback(@Nullable Function1<DisplayUser, Unit> callback);

  @Nullable
  public Function1<DisplayUser, Unit> getCallback() {
    return mCallback;
  }

  public abstract void setUser(@Nullable DisplayUser user);

  @Nullable
  public DisplayUser getUser() {
    return mUser;
  }

  /**
   * attachToRoot decides whether the inflated view is added to root.
   */
  @NonNull
  public static ItemUserManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_user_manage, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemUserManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemUserManageBinding>inflateInternal(inflater, R.layout.item_user_manage, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the view is not attached.
   */
  @NonNull
  public static ItemUserManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_user_manage, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemUserManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemUserManageBinding>inflateInternal(inflater, R.layout.item_user_manage, null, false, component);
  }

  /**
   * Binds to an already inflated item_user_manage view instead of inflating a new one.
   */
  public static ItemUserManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemUserManageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemUserManageBinding)bind(component, view, R.layout.item_user_manage);
  }
}
