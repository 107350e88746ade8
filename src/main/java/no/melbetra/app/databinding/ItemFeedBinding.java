/*
 * Declares the typed handle for the item_feed layout: it holds a feed entry and a SendChannel of
 * Action, exposes getters for both, and leaves the setters abstract so a concrete subclass can
 * store each value, mark its own dirty state and schedule a rebind. The static inflate and bind
 * helpers all end in the base ViewDataBinding, either inflating R.layout.item_feed or attaching to
 * an existing view, and return the result cast to this type.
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
import no.melbetra.app.data.Action;
import no.melbetra.app.data.models.Feed;

/**
 * Base binding for item_feed: one post of a feed and the channel its clicks are sent to.
 */
public abstract class ItemFeedBinding extends ViewDataBinding {
  @Bindable
  protected SendChannel<Action> mActor;

  @Bindable
  protected Feed mFeed;

  protected ItemFeedBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract because the dirty bit and the rebind request belong to the subclass; the getter below
   * only reads the field.
   */
  public abstract void setActor(@Nullable SendChannel<Action> actor);

  @Nullable
  public SendChannel<Action> getActor() {
    return mActor;
  }

  public abstract void setFeed(@Nullable Feed feed);

  @Nullable
  public Feed getFeed() {
    return mFeed;
  }

  @NonNull
  public static ItemFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component registered on DataBindingUtil, so binding adapters come from
    // whatever component is set there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_feed, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFeedBinding>inflateInternal(inflater, R.layout.item_feed, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and without attaching, so the caller must add the returned root
    // view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_feed, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemFeedBinding>inflateInternal(inflater, R.layout.item_feed, null, false, component);
  }

  /**
   * Expects a view that was inflated from item_feed.
   */
  public static ItemFeedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemFeedBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFeedBinding)bind(component, view, R.layout.item_feed);
  }
}
