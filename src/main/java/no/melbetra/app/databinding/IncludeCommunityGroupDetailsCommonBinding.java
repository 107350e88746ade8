/*
 * Declares the binding type for the common group details layout. It holds final references to that
 * layout's app bar, toolbar, tab, pager and button views plus the bindable view model. It also
 * offers static factories that either inflate the layout or wrap a view that is already inflated.
 * Subclasses supply setViewModel. The overloads without a component argument fill in
 * DataBindingUtil's default component and delegate to the deprecated ones.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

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
import no.melbetra.app.ui.community.group.CommunityGroupViewModel;

public abstract class IncludeCommunityGroupDetailsCommonBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton btnEditGroup;

  @NonNull
  public final MaterialButton btnJoin;

  @NonNull
  public final MaterialButton detailsGroup;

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
   * This is assigned by a subclass's setViewModel and returned by getViewModel; it is null until
   * one is set.
   */
  @Bindable
  protected CommunityGroupViewModel mViewModel;

  /**
   * Receives views the subclass has already located and keeps them. _localFieldCount tells the
   * base class how many observed fields to track.
   */
  protected IncludeCommunityGroupDetailsCommonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, ImageButton btnEditGroup, MaterialButton btnJoin,
      MaterialButton detailsGroup, FloatingActionButton fabDial, TabLayout tlPages,
      MaterialToolbar toolbar, CollapsingToolbarLayout toolbarLayout, ViewPager2 vpPages) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnEditGroup = btnEditGroup;
    this.btnJoin = btnJoin;
    this.detailsGroup = detailsGroup;
    this.fabDial = fabDial;
    this.tlPages = tlPages;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.vpPages = vpPages;
  }

  /**
   * The subclass in this package stores the model, sets dirty bit 0x2 and requests a rebind, so
   * the views change on the next binding pass rather than here.
   */
  public abstract void setViewModel(@Nullable CommunityGroupViewModel viewModel);

  @Nullable
  public CommunityGroupViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static IncludeCommunityGroupDetailsCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeCommunityGroupDetailsCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated layout is added to root. With a null root nothing
    // is attached.
    return ViewDataBinding.<IncludeCommunityGroupDetailsCommonBinding>inflateInternal(inflater, R.layout.include_community_group_details_common, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeCommunityGroupDetailsCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeCommunityGroupDetailsCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<IncludeCommunityGroupDetailsCommonBinding>inflateInternal(inflater, R.layout.include_community_group_details_common, null, false, component);
  }

  public static IncludeCommunityGroupDetailsCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeCommunityGroupDetailsCommonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Meant for a view inflated from this layout; the generic bind result is cast to this type.
    return (IncludeCommunityGroupDetailsCommonBinding)bind(component, view, R.layout.include_community_group_details_common);
  }
}
