/*
 * Declares the typed view holder for the community_contest_edit_fragment layout. It exposes the
 * app bar, collapsing toolbar layout, toolbar, a Mapbox MapView and a button labelled for changing
 * the map position as final fields, and it holds one bindable CommunityContestViewModel. Every
 * static inflate and bind factory resolves to the same layout resource, and the concrete subclass
 * supplies setViewModel.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.mapbox.maps.MapView;

import no.melbetra.app.R;
import no.melbetra.app.ui.community.contest.CommunityContestViewModel;

/**
 * Abstract so that a subclass supplies setViewModel and whatever rebinding the layout declares;
 * this type only keeps references.
 */
public abstract class CommunityContestEditFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnChangeMapPosition;

  @NonNull
  public final MapView mapview;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * Last view model given to setViewModel, possibly null, and returned as stored by getViewModel.
   */
  @Bindable
  protected CommunityContestViewModel mViewModel;

  /**
   * Views arrive already cast by the subclass, and _localFieldCount sizes the base class's
   * observable tracking.
   */
  protected CommunityContestEditFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, MaterialButton btnChangeMapPosition, MapView mapview,
      MaterialToolbar toolbar, CollapsingToolbarLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnChangeMapPosition = btnChangeMapPosition;
    this.mapview = mapview;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  public abstract void setViewModel(@Nullable CommunityContestViewModel viewModel);

  @Nullable
  public CommunityContestViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CommunityContestEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot false, root only lends layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommunityContestEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommunityContestEditFragmentBinding>inflateInternal(inflater, R.layout.community_contest_edit_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CommunityContestEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned view is detached and has no container layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommunityContestEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CommunityContestEditFragmentBinding>inflateInternal(inflater, R.layout.community_contest_edit_fragment, null, false, component);
  }

  public static CommunityContestEditFragmentBinding bind(@NonNull View view) {
    // Wraps a view that has already been inflated from community_contest_edit_fragment; a view
    // from another layout fails the cast in the overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommunityContestEditFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CommunityContestEditFragmentBinding)bind(component, view, R.layout.community_contest_edit_fragment);
  }
}
