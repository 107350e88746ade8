/*
 * Abstract binding for the leaderboard tab layout. It exposes three buttons, the toggle group and
 * the list as public final views that the constructor sets once. The inflate overloads all reach
 * inflateInternal with this layout id, and the short forms fill in DataBindingUtil's default
 * component. bind attaches the type to a view tree that already exists. With no bindable
 * variables, the fragment wires listeners and state directly on these fields.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import no.melbetra.app.R;

/**
 * Binding for community_group_details_tab_leaderboard_fragment: a toggle between the variety and
 * the catches leaderboard, a sort button and the list.
 */
public abstract class CommunityGroupDetailsTabLeaderboardFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnCatches;

  @NonNull
  public final MaterialButton btnSort;

  @NonNull
  public final MaterialButton btnVariety;

  /**
   * The field follows the layout id, so it is spelled recyclerview in lower case, unlike
   * recyclerView in the other tab bindings.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroup;

  /**
   * The button parameters come in alphabetical order, catches, sort, variety, not in screen order.
   * The concrete class passes the mapped slots in that same order.
   */
  protected CommunityGroupDetailsTabLeaderboardFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnCatches, MaterialButton btnSort,
      MaterialButton btnVariety, RecyclerView recyclerview, MaterialButtonToggleGroup toggleGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCatches = btnCatches;
    this.btnSort = btnSort;
    this.btnVariety = btnVariety;
    this.recyclerview = recyclerview;
    this.toggleGroup = toggleGroup;
  }

  @NonNull
  public static CommunityGroupDetailsTabLeaderboardFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.community_group_details_tab_leaderboard_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CommunityGroupDetailsTabLeaderboardFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. A non-null root gives the new
    // root its layout parameters, and attachToRoot decides whether the tree is also added to root.
    return ViewDataBinding.<CommunityGroupDetailsTabLeaderboardFragmentBinding>inflateInternal(inflater, R.layout.community_group_details_tab_leaderboard_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CommunityGroupDetailsTabLeaderboardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.community_group_details_tab_leaderboard_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CommunityGroupDetailsTabLeaderboardFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing a null parent and false leaves the new tree detached and without parent layout
    // parameters.
    return ViewDataBinding.<CommunityGroupDetailsTabLeaderboardFragmentBinding>inflateInternal(inflater, R.layout.community_group_details_tab_leaderboard_fragment, null, false, component);
  }

  public static CommunityGroupDetailsTabLeaderboardFragmentBinding bind(@NonNull View view) {
    // Forwards to the component form using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CommunityGroupDetailsTabLeaderboardFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of this layout, and the base result is cast to this
    // type.
    return (CommunityGroupDetailsTabLeaderboardFragmentBinding)bind(component, view, R.layout.community_group_details_tab_leaderboard_fragment);
  }
}
