/*
 * Base binding for the item_simple_header layout: it exposes the root LinearLayout as content and
 * holds a SectionedGroupItem.Header. Each inflate overload ends in ViewDataBinding.inflateInternal
 * with this layout id, and each bind overload ends in ViewDataBinding.bind. The overloads without
 * a component pass DataBindingUtil's default component. setSectionedItem is abstract, and
 * ItemSimpleHeaderBindingImpl supplies it by marking the item dirty and asking for a rebind.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.melbetra.app.R;
import no.melbetra.app.adapter.SectionedGroupItem;

public abstract class ItemSimpleHeaderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout content;

  @Bindable
  protected SectionedGroupItem.Header mSectionedItem;

  protected ItemSimpleHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout content) {
    super(_bindingComponent, _root, _localFieldCount);
    // content is the layout's root view, passed in by the subclass from binding slot 0.
    this.content = content;
  }

  public abstract void setSectionedItem(@Nullable SectionedGroupItem.Header sectionedItem);

  @Nullable
  public SectionedGroupItem.Header getSectionedItem() {
    return mSectionedItem;
  }

  @NonNull
  public static ItemSimpleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSimpleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout params, and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<ItemSimpleHeaderBinding>inflateInternal(inflater, R.layout.item_simple_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSimpleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSimpleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the view is neither attached nor given any parent layout
    // params.
    return ViewDataBinding.<ItemSimpleHeaderBinding>inflateInternal(inflater, R.layout.item_simple_header, null, false, component);
  }

  public static ItemSimpleHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSimpleHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated from item_simple_header instead of inflating a new
    // one.
    return (ItemSimpleHeaderBinding)bind(component, view, R.layout.item_simple_header);
  }
}
