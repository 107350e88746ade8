/*
 * Declares the binding for an achievement list item: it exposes no views and holds two bindable
 * values, a ProgressionAchievement and a SendChannel named actor. A subclass implements the
 * setters and uses the values in the layout. The static inflate and bind overloads create an
 * instance by inflating R.layout.item_achievement or by attaching to a view that is already
 * inflated. The shorter overloads pass DataBindingUtil's default component.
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
import no.melbetra.app.data.ProgressionAchievement;

public abstract class ItemAchievementBinding extends ViewDataBinding {
  @Bindable
  protected ProgressionAchievement mProgression;

  /**
   * Raw SendChannel, so the element type is not checked when a channel is assigned.
   */
  @Bindable
  protected SendChannel mActor;

  /**
   * No public view fields, so the constructor only forwards the three base arguments.
   */
  protected ItemAchievementBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The getter returns the stored value at once, while the views update on the subclass's binding
   * pass.
   */
  public abstract void setProgression(@Nullable ProgressionAchievement Progression);

  @Nullable
  public ProgressionAchievement getProgression() {
    return mProgression;
  }

  /**
   * Whatever channel is passed is stored as-is, and the getter returns the same reference.
   */
  public abstract void setActor(@Nullable SendChannel Actor);

  @Nullable
  public SendChannel getActor() {
    return mActor;
  }

  @NonNull
  public static ItemAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_achievement by resource id and returns its binding.
    return ViewDataBinding.<ItemAchievementBinding>inflateInternal(inflater, R.layout.item_achievement, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAchievementBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Not attached to any parent, so the caller adds the returned root view itself.
    return ViewDataBinding.<ItemAchievementBinding>inflateInternal(inflater, R.layout.item_achievement, null, false, component);
  }

  public static ItemAchievementBinding bind(@NonNull View view) {
    // For a view already inflated from item_achievement.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAchievementBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is item_achievement.
    return (ItemAchievementBinding)bind(component, view, R.layout.item_achievement);
  }
}
