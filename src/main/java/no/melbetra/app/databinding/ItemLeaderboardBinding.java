/*
 * Declares the bindable state of one leaderboard row: an actor channel for feed actions, a click
 * callback and the Leaderboard entry. The abstract setters are overridden by
 * ItemLeaderboardBindingImpl, which stores each value, marks it dirty and schedules a rebind. The
 * static inflate and bind methods create or attach the binding for the item_leaderboard layout,
 * and every overload without a component falls back to DataBindingUtil's default component.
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
import kotlinx.coroutines.channels.SendChannel;

import no.melbetra.app.R;
import no.melbetra.app.data.Leaderboard;
import no.melbetra.app.ui.community.tabs.CommunityFeedAction;

/**
 * Binding for item_leaderboard: one leaderboard position with the user and the result that earned
 * it.
 */
public abstract class ItemLeaderboardBinding extends ViewDataBinding {
  /**
   * Only used at bind time, and only when no callback is set; the card's click wiring then goes
   * through the actor instead.
   */
  @Bindable
  protected SendChannel<CommunityFeedAction> mActor;

  /**
   * Click handler that receives the row's entry; when non-null it takes precedence over the actor.
   */
  @Bindable
  protected Function1<Leaderboard, Unit> mCallback;

  /**
   * Entry that supplies every displayed value and is the argument handed to the callback on a
   * click.
   */
  @Bindable
  protected Leaderboard mLeaderboard;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the implementation
   * passes 0.
   */
  protected ItemLeaderboardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations do not touch views here; they store the value and request a rebind that
   * updates the views later.
   */
  public abstract void setActor(@Nullable SendChannel<CommunityFeedAction> actor);

  @Nullable
  public SendChannel<CommunityFeedAction> getActor() {
    return mActor;
  }

  public abstract void setCallback(@Nullable Function1<Leaderboard, Unit> callback);

  @Nullable
  public Function1<Leaderboard, Unit> getCallback() {
    return mCallback;
  }

  public abstract void setLeaderboard(@Nullable Leaderboard leaderboard);

  @Nullable
  public Leaderboard getLeaderboard() {
    return mLeaderboard;
  }

  /**
   * Inflates item_leaderboard into root, or only against it when attachToRoot is false, with the
   * default component.
   */
  @NonNull
  public static ItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_leaderboard, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLeaderboardBinding>inflateInternal(inflater, R.layout.item_leaderboard, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static ItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_leaderboard, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemLeaderboardBinding>inflateInternal(inflater, R.layout.item_leaderboard, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from item_leaderboard, using the default
   * component.
   */
  public static ItemLeaderboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemLeaderboardBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLeaderboardBinding)bind(component, view, R.layout.item_leaderboard);
  }
}
