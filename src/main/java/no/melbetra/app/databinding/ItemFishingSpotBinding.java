/*
 * Declares the typed handle for the item_fishing_spot layout: a FishingSpot and a SendChannel of
 * ProfileAction, with getters here and setters left to a subclass that records dirty state and
 * requests a rebind. Static helpers inflate R.layout.item_fishing_spot or attach to an existing
 * view through the base ViewDataBinding and cast the result.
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
import no.melbetra.app.data.FishingSpot;
import no.melbetra.app.ui.profile.tabs.ProfileAction;

/**
 * Binding for item_fishing_spot: one fishing spot of the user.
 */
public abstract class ItemFishingSpotBinding extends ViewDataBinding {
  /**
   * A channel of profile actions, not the Action channel of the feed items; it is null until
   * setActor runs.
   */
  @Bindable
  protected SendChannel<ProfileAction> mActor;

  @Bindable
  protected FishingSpot mSpot;

  protected ItemFishingSpotBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract so the subclass can pair the store with its dirty bit and rebind request.
   */
  public abstract void setActor(@Nullable SendChannel<ProfileAction> actor);

  @Nullable
  public SendChannel<ProfileAction> getActor() {
    return mActor;
  }

  public abstract void setSpot(@Nullable FishingSpot spot);

  @Nullable
  public FishingSpot getSpot() {
    return mSpot;
  }

  @NonNull
  public static ItemFishingSpotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component registered on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_fishing_spot, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemFishingSpotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFishingSpotBinding>inflateInternal(inflater, R.layout.item_fishing_spot, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFishingSpotBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so the caller places the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_fishing_spot, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemFishingSpotBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemFishingSpotBinding>inflateInternal(inflater, R.layout.item_fishing_spot, null, false, component);
  }

  /**
   * Expects a view that was inflated from item_fishing_spot.
   */
  public static ItemFishingSpotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemFishingSpotBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFishingSpotBinding)bind(component, view, R.layout.item_fishing_spot);
  }
}
