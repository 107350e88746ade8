/*
 * Binds the community group edit layout: it keeps final references to the app bar, toolbar, map
 * view, map-position button and the private/public visibility buttons, plus two bindable view
 * models. The static inflate methods inflate R.layout.community_group_edit_fragment through
 * ViewDataBinding.inflateInternal, and bind attaches to a view that is already inflated. Each
 * overload without a component argument forwards to its deprecated twin using DataBindingUtil's
 * default component. Concrete subclasses supply the view model setters, and the getters return
 * whatever those setters stored.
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
import no.melbetra.app.ui.community.group.CommunityGroupEditViewModel;

public abstract class CommunityGroupEditFragmentBinding extends ViewDataBinding {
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

  @NonNull
  public final MaterialButton visibilityPrivate;

  @NonNull
  public final MaterialButton visibilityPublic;

  /**
   * Returned by getViewModel and null until a view model is set, so callers must handle a missing
   * model.
   */
  @Bindable
  protected CommunityGroupEditViewModel mViewModel;

  /**
   * A second, independent view model for the same layout; it can be set or left null apart from
   * mViewModel.
   */
  @Bindable
  protected CommunityContestViewModel mContestViewModel;

  /**
   * The views arrive already resolved from the root and are only stored here, which is why every
   * view field can be final.
   */
  protected CommunityGroupEditFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, MaterialButton btnChangeMapPosition, MapView mapview,
      MaterialToolbar toolbar, CollapsingToolbarLayout toolbarLayout, MaterialButton visibilityPrivate,
      MaterialButton visibilityPublic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnChangeMapPosition = btnChangeMapPosition;
    this.mapview = mapview;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.visibilityPrivate = visibilityPrivate;
    this.visibilityPublic = visibilityPublic;
  }

  public abstract void setViewModel(@Nullable CommunityGroupEditViewModel viewModel);

  @Nullable
  public CommunityGroupEditViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setContestViewModel(@Nullable CommunityContestViewModel contestViewModel);

  @Nullable
  public CommunityContestViewModel getContestViewModel() {
    return mContestViewModel;
  }

  @NonNull
  public static CommunityGroupEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommunityGroupEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root, and a non-null root also
    // supplies its layout params.
    return ViewDataBinding.<CommunityGroupEditFragmentBinding>inflateInternal(inflater, R.layout.community_group_edit_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CommunityGroupEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommunityGroupEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view's XML layout params are not applied until the caller adds the
    // view to a container.
    return ViewDataBinding.<CommunityGroupEditFragmentBinding>inflateInternal(inflater, R.layout.community_group_edit_fragment, null, false, component);
  }

  public static CommunityGroupEditFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommunityGroupEditFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from this same layout id.
    return (CommunityGroupEditFragmentBinding)bind(component, view, R.layout.community_group_edit_fragment);
  }
}
