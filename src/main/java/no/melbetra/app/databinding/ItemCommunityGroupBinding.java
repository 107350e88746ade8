/*
 * Declares the base binding for the item_community_group layout, with two bindable inputs: the
 * group shown and a SendChannel of CommunityFeedAction used as the actor. The getters return the
 * stored fields, and the setters are left abstract. The static inflate and bind overloads follow
 * one pattern. Those without a component fetch the default one from DataBindingUtil and forward
 * it. The others pass R.layout.item_community_group to inflateInternal or bind.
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

/**
 * Binding for item_community_group: one group with image, name and publicity, and a join button
 * for groups the user is not a member of.
 */
public abstract class ItemCommunityGroupBinding extends ViewDataBinding {
  /**
   * Channel the item hands to its views for sending actions; null until setActor runs.
   */
  @Bindable
  protected SendChannel<CommunityFeedAction> mActor;

  /**
   * Holds the single Group shown by this item; null until setGroups runs.
   */
  @Bindable
  protected Group mGroups;

  /**
   * Protected, so instances come from the library after inflation.
   */
  protected ItemCommunityGroupBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setActor(@Nullable SendChannel<CommunityFeedAction> actor);

  @Nullable
  public SendChannel<CommunityFeedAction> getActor() {
    return mActor;
  }

  public abstract void setGroups(@Nullable Group groups);

  @Nullable
  public Group getGroups() {
    return mGroups;
  }

  @NonNull
  public static ItemCommunityGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_community_group, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemCommunityGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the group item layout and returns the binding the library creates
    // for it.
    return ViewDataBinding.<ItemCommunityGroupBinding>inflateInternal(inflater, R.layout.item_community_group, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCommunityGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_community_group, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemCommunityGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching, as suits a row that a list adds itself.
    return ViewDataBinding.<ItemCommunityGroupBinding>inflateInternal(inflater, R.layout.item_community_group, null, false, component);
  }

  public static ItemCommunityGroupBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemCommunityGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_community_group.
    return (ItemCommunityGroupBinding)bind(component, view, R.layout.item_community_group);
  }
}
