/*
 * Binds the item_scan_result layout to a Group and to a kotlinx coroutines SendChannel that
 * accepts CommunityFeedAction values. Getters read the protected bindable fields, and the setters
 * are abstract, so a subclass decides how each value reaches the views. The inflate overloads call
 * ViewDataBinding.inflateInternal with R.layout.item_scan_result, and the bind overloads wrap an
 * existing view. Overloads without a component argument use DataBindingUtil.getDefaultComponent().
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

import kotlinx.coroutines.channels.SendChannel;

import no.melbetra.app.R;
import no.melbetra.app.data.models.Group;
import no.melbetra.app.ui.community.tabs.CommunityFeedAction;

public abstract class ItemScanResultBinding extends ViewDataBinding {
  /**
   * Group for this result row; it may be null.
   */
  @Bindable
  protected Group mGroup;

  /**
   * Channel stored as it is passed in; it may be null.
   */
  @Bindable
  protected SendChannel<CommunityFeedAction> mActor;

  /**
   * No views are passed in, so this class exposes no view fields.
   */
  protected ItemScanResultBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setGroup(@Nullable Group group);

  @Nullable
  public Group getGroup() {
    return mGroup;
  }

  public abstract void setActor(@Nullable SendChannel<CommunityFeedAction> actor);

  @Nullable
  public SendChannel<CommunityFeedAction> getActor() {
    return mActor;
  }

  @NonNull
  public static ItemScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the view is added to root; in either case a non-null root supplies
    // the layout params.
    return ViewDataBinding.<ItemScanResultBinding>inflateInternal(inflater, R.layout.item_scan_result, root, attachToRoot, component);
  }

  @NonNull
  public static ItemScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and no attach, the view comes back detached and has no layout params from a
    // parent.
    return ViewDataBinding.<ItemScanResultBinding>inflateInternal(inflater, R.layout.item_scan_result, null, false, component);
  }

  public static ItemScanResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemScanResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general ViewDataBinding that bind returns to this layout's type.
    return (ItemScanResultBinding)bind(component, view, R.layout.item_scan_result);
  }
}
