/*
 * Declares the binding type for the item_catch layout. It holds a Catch and a callback that takes
 * a Catch. The static inflate and bind methods all pass R.layout.item_catch to ViewDataBinding,
 * with the overloads that take no component using the default one. Subclasses implement the two
 * setters that store the values and refresh the views.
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
import no.melbetra.app.data.models.Catch;

public abstract class ItemCatchBinding extends ViewDataBinding {
  @Bindable
  protected Catch mItem;

  @Bindable
  protected Function1<Catch, Unit> mCallback;

  protected ItemCatchBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the item and queue a rebind of the views.
   */
  public abstract void setItem(@Nullable Catch item);

  public Catch getItem() {
    return mItem;
  }

  public abstract void setCallback(@Nullable Function1<Catch, Unit> Callback);

  public Function1<Catch, Unit> getCallback() {
    return mCallback;
  }

  public static ItemCatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks the binding class that is built, and the result is typed as
    // ItemCatchBinding.
    return ViewDataBinding.<ItemCatchBinding>inflateInternal(inflater, R.layout.item_catch, root, attachToRoot, component);
  }

  public static ItemCatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and is not attached.
    return ViewDataBinding.<ItemCatchBinding>inflateInternal(inflater, R.layout.item_catch, null, false, component);
  }

  public static ItemCatchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCatchBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_catch layout for the cast to hold.
    return (ItemCatchBinding)bind(component, view, R.layout.item_catch);
  }
}
