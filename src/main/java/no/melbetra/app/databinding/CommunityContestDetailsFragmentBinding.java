/*
 * Declares the typed view holder for the community_contest_details_fragment layout. It exposes
 * seven named views as final fields: app bar, collapsing toolbar layout, toolbar, details button,
 * tab layout, page pager and floating action button. It also keeps one bindable
 * CommunityContestViewModel. Callers get an instance from one of the static inflate or bind
 * factories, all of which resolve to the same layout resource, then pass it a view model through
 * setViewModel, whose rebinding behaviour lives in the concrete subclass.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import no.melbetra.app.R;
import no.melbetra.app.ui.community.contest.CommunityContestViewModel;

/**
 * Abstract so that the concrete subclass supplies setViewModel and the rebinding work; this type
 * only stores view references and the current view model.
 */
public abstract class CommunityContestDetailsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton detailsContest;

  @NonNull
  public final FloatingActionButton fabDial;

  @NonNull
  public final TabLayout tlPages;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final ViewPager2 vpPages;

  /**
   * Holds whatever the subclass's setViewModel last stored, which may be null; getViewModel
   * returns it unchanged.
   */
  @Bindable
  protected CommunityContestViewModel mViewModel;

  /**
   * Views arrive already looked up and cast by the subclass; _localFieldCount tells the base class
   * how many observable slots to reserve for change tracking.
   */
  protected CommunityContestDetailsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, MaterialButton detailsContest,
      FloatingActionButton fabDial, TabLayout tlPages, MaterialToolbar toolbar,
      CollapsingToolbarLayout toolbarLayout, ViewPager2 vpPages) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.detailsContest = detailsContest;
    this.fabDial = fabDial;
    this.tlPages = tlPages;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.vpPages = vpPages;
  }

  public abstract void setViewModel(@Nullable CommunityContestViewModel viewModel);

  @Nullable
  public CommunityContestViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CommunityContestDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot false, root only supplies layout
    // parameters and the caller must add the returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommunityContestDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommunityContestDetailsFragmentBinding>inflateInternal(inflater, R.layout.community_contest_details_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CommunityContestDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is never attached and no parent layout parameters are
    // applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommunityContestDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CommunityContestDetailsFragmentBinding>inflateInternal(inflater, R.layout.community_contest_details_fragment, null, false, component);
  }

  public static CommunityContestDetailsFragmentBinding bind(@NonNull View view) {
    // Wraps a view that has already been inflated instead of inflating a new one; the view must
    // come from community_contest_details_fragment for the cast in the overload below to succeed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommunityContestDetailsFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CommunityContestDetailsFragmentBinding)bind(component, view, R.layout.community_contest_details_fragment);
  }
}
