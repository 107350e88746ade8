/*
 * Declares the typed handle for the item_group_share layout, holding one Group that a subclass
 * setter stores and binds. Static helpers inflate R.layout.item_group_share, optionally into a
 * parent, or attach to an already inflated view, all through the base ViewDataBinding.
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
import no.melbetra.app.data.models.Group;

/**
 * Binding for item_group_share: a group a catch can be shared to.
 */
public abstract class ItemGroupShareBinding extends ViewDataBinding {
  @Bindable
  protected Group mGroup;

  protected ItemGroupShareBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract so the subclass stores the group along with its dirty bit and rebind request.
   */
  public abstract void setGroup(@Nullable Group group);

  @Nullable
  public Group getGroup() {
    return mGroup;
  }

  @NonNull
  public static ItemGroupShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_group_share, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemGroupShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGroupShareBinding>inflateInternal(inflater, R.layout.item_group_share, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGroupShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so the caller adds the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_group_share, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemGroupShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemGroupShareBinding>inflateInternal(inflater, R.layout.item_group_share, null, false, component);
  }

  /**
   * Expects a view that was inflated from item_group_share.
   */
  public static ItemGroupShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemGroupShareBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemGroupShareBinding)bind(component, view, R.layout.item_group_share);
  }
}
