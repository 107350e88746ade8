/*
 * Declares the data-bound view for the item_map_settings_layer layout, with two bindable
 * variables: a FilterLayer and a callback that takes one. Every static factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.item_map_settings_layer, which produces
 * the concrete subclass. That subclass implements the two abstract setters to record a change and
 * schedule a rebind. The overloads without a component argument fill in DataBindingUtil's default
 * component and then delegate to the deprecated forms.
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
import no.melbetra.app.ui.map.filter.FilterableItem;

/**
 * Binding for item_map_settings_layer: one map layer with its preview, title, description and whether it is
 * chosen.
 */
public abstract class ItemMapSettingsLayerBinding extends ViewDataBinding {
  /**
   * The subclass reads this on each click rather than when binding, so a new callback applies from
   * the next click on.
   */
  @Bindable
  protected Function1<FilterableItem.FilterLayer, Unit> mCallback;

  /**
   * Also the value handed to the callback when the card is clicked.
   */
  @Bindable
  protected FilterableItem.FilterLayer mItem;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable fields to track;
   * the shown subclass passes zero.
   */
  protected ItemMapSettingsLayerBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCallback(@Nullable Function1<FilterableItem.FilterLayer, Unit> callback);

  @Nullable
  public Function1<FilterableItem.FilterLayer, Unit> getCallback() {
    return mCallback;
  }

  public abstract void setItem(@Nullable FilterableItem.FilterLayer item);

  @Nullable
  public FilterableItem.FilterLayer getItem() {
    return mItem;
  }

  /**
   * Uses the default component from DataBindingUtil, which is null unless one has been set for the
   * app.
   */
  @NonNull
  public static ItemMapSettingsLayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_map_settings_layer, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemMapSettingsLayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMapSettingsLayerBinding>inflateInternal(inflater, R.layout.item_map_settings_layer, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the new view is not attached anywhere.
   */
  @NonNull
  public static ItemMapSettingsLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_map_settings_layer, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemMapSettingsLayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemMapSettingsLayerBinding>inflateInternal(inflater, R.layout.item_map_settings_layer, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ItemMapSettingsLayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemMapSettingsLayerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMapSettingsLayerBinding)bind(component, view, R.layout.item_map_settings_layer);
  }
}
