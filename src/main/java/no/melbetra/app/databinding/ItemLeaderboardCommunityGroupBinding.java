/*
 * Declares the bindable state of one group leaderboard row: a click callback and the Leaderboard
 * entry it shows. ItemLeaderboardCommunityGroupBindingImpl overrides the abstract setters to store
 * each value and schedule a rebind. The static inflate and bind methods create or attach the
 * binding for item_leaderboard_community_group, and overloads without a component use
 * DataBindingUtil's default component.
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
import no.melbetra.app.data.Leaderboard;

/**
 * Binding for item_leaderboard_community_group: one position on a group leaderboard.
 */
public abstract class ItemLeaderboardCommunityGroupBinding extends ViewDataBinding {
  /**
   * Receives the row's entry on a click; it is read when the click happens, so it can be changed
   * after binding.
   */
  @Bindable
  protected Function1<Leaderboard, Unit> mCallback;

  /**
   * Entry that supplies all displayed values and is the argument passed to the callback.
   */
  @Bindable
  protected Leaderboard mLeaderboard;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the implementation
   * passes 0.
   */
  protected ItemLeaderboardCommunityGroupBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations only store the value and request a rebind; views change later, when the
   * bindings run.
   */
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
   * Inflates the layout into root, or only against it when attachToRoot is false, with the default
   * component.
   */
  @NonNull
  public static ItemLeaderboardCommunityGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_leaderboard_community_group, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemLeaderboardCommunityGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLeaderboardCommunityGroupBinding>inflateInternal(inflater, R.layout.item_leaderboard_community_group, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static ItemLeaderboardCommunityGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_leaderboard_community_group, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemLeaderboardCommunityGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemLeaderboardCommunityGroupBinding>inflateInternal(inflater, R.layout.item_leaderboard_community_group, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from item_leaderboard_community_group, using the
   * default component.
   */
  public static ItemLeaderboardCommunityGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemLeaderboardCommunityGroupBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLeaderboardCommunityGroupBinding)bind(component, view, R.layout.item_leaderboard_community_group);
  }
}
