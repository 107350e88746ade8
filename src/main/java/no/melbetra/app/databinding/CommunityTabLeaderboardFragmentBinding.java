/*
 * Holds typed references to the community_tab_leaderboard_fragment views: three buttons in a
 * toggle group, a separate sort button and a recycler view. It also holds a bindable
 * CommunityViewModel slot. getViewModel reads the slot directly. The subclass supplies
 * setViewModel, which must store the value and schedule a rebind. All static inflate and bind
 * factories route to ViewDataBinding helpers with this layout id, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import no.melbetra.app.R;
import no.melbetra.app.ui.community.CommunityViewModel;

/**
 * Binding for community_tab_leaderboard_fragment: a toggle between the variety, length and weight
 * leaderboards, a sort button and the list.
 */
public abstract class CommunityTabLeaderboardFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnCatchesLength;

  @NonNull
  public final MaterialButton btnCatchesWeight;

  @NonNull
  public final MaterialButton btnSort;

  @NonNull
  public final MaterialButton btnVariety;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroup;

  /**
   * Written by the subclass's setViewModel; stays null until a view model is set.
   */
  @Bindable
  protected CommunityViewModel mViewModel;

  /**
   * Receives the views already resolved and cast by the subclass; the order of parameters must
   * match the subclass's slot order.
   */
  protected CommunityTabLeaderboardFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnCatchesLength, MaterialButton btnCatchesWeight,
      MaterialButton btnSort, MaterialButton btnVariety, RecyclerView recyclerview,
      MaterialButtonToggleGroup toggleGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCatchesLength = btnCatchesLength;
    this.btnCatchesWeight = btnCatchesWeight;
    this.btnSort = btnSort;
    this.btnVariety = btnVariety;
    this.recyclerview = recyclerview;
    this.toggleGroup = toggleGroup;
  }

  /**
   * Implementations store the value in mViewModel, mark it dirty and request a rebind; null is
   * accepted.
   */
  public abstract void setViewModel(@Nullable CommunityViewModel viewModel);

  @Nullable
  public CommunityViewModel getViewModel() {
    // Returns the last value passed to setViewModel, or null before any call.
    return mViewModel;
  }

  @NonNull
  public static CommunityTabLeaderboardFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.community_tab_leaderboard_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CommunityTabLeaderboardFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates this fixed layout with root as parent, attaching only when attachToRoot is true,
    // and returns the binding for the new tree.
    return ViewDataBinding.<CommunityTabLeaderboardFragmentBinding>inflateInternal(inflater, R.layout.community_tab_leaderboard_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CommunityTabLeaderboardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller attaches getRoot() where needed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.community_tab_leaderboard_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CommunityTabLeaderboardFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CommunityTabLeaderboardFragmentBinding>inflateInternal(inflater, R.layout.community_tab_leaderboard_fragment, null, false, component);
  }

  public static CommunityTabLeaderboardFragmentBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; no new views are created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CommunityTabLeaderboardFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from community_tab_leaderboard_fragment.
    return (CommunityTabLeaderboardFragmentBinding)bind(component, view, R.layout.community_tab_leaderboard_fragment);
  }
}
