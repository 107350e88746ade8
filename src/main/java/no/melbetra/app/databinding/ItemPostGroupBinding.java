/*
 * Binds the item_post_group layout to one Group and exposes the content container and a text view
 * as public final fields. getGroup reads the protected bindable field, and the abstract setGroup
 * leaves the view update to a subclass. The inflate overloads call ViewDataBinding.inflateInternal
 * with R.layout.item_post_group, and the bind overloads wrap an existing view. Overloads without a
 * component argument use DataBindingUtil.getDefaultComponent().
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

import com.google.android.material.textview.MaterialTextView;

import no.melbetra.app.R;
import no.melbetra.app.data.models.Group;

public abstract class ItemPostGroupBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final MaterialTextView placeAddress;

  /**
   * Group shown by the row; it may be null.
   */
  @Bindable
  protected Group mGroup;

  /**
   * Both views are passed in already found and are assigned once, since the fields are final.
   */
  protected ItemPostGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout content, MaterialTextView placeAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.placeAddress = placeAddress;
  }

  public abstract void setGroup(@Nullable Group group);

  @Nullable
  public Group getGroup() {
    return mGroup;
  }

  @NonNull
  public static ItemPostGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPostGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the view is added to root; in either case a non-null root supplies
    // the layout params.
    return ViewDataBinding.<ItemPostGroupBinding>inflateInternal(inflater, R.layout.item_post_group, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPostGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPostGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and no attach, the view comes back detached and has no layout params from a
    // parent.
    return ViewDataBinding.<ItemPostGroupBinding>inflateInternal(inflater, R.layout.item_post_group, null, false, component);
  }

  public static ItemPostGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPostGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general ViewDataBinding that bind returns to this layout's type.
    return (ItemPostGroupBinding)bind(component, view, R.layout.item_post_group);
  }
}
