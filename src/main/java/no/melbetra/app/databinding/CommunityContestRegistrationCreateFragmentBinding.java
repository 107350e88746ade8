/*
 * Declares the binding for the community_contest_registration_create_fragment layout: six views as
 * public final fields and two bindable variables, a CommunityPostViewModel and a nullable Boolean
 * post-contest flag, whose setters a concrete subclass must supply. Every static inflate and bind
 * method ends in ViewDataBinding.inflateInternal or bind with this layout id. The variants without
 * a component pass DataBindingUtil.getDefaultComponent(), and the deprecated variants take the
 * component directly.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import no.melbetra.app.R;
import no.melbetra.app.ui.community.post.CommunityPostViewModel;

public abstract class CommunityContestRegistrationCreateFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialAutoCompleteTextView autocompleteGroups;

  @NonNull
  public final SwitchMaterial switchCatchImage;

  @NonNull
  public final AppCompatImageView temp;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @Bindable
  protected CommunityPostViewModel mViewModel;

  @Bindable
  protected Boolean mIsPostContest;

  /**
   * The view fields are assigned from arguments the subclass passes after mapping the layout;
   * _localFieldCount tells the base class how many observable fields the subclass tracks.
   */
  protected CommunityContestRegistrationCreateFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, MaterialAutoCompleteTextView autocompleteGroups,
      SwitchMaterial switchCatchImage, AppCompatImageView temp, MaterialToolbar toolbar,
      CollapsingToolbarLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.autocompleteGroups = autocompleteGroups;
    this.switchCatchImage = switchCatchImage;
    this.temp = temp;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * getViewModel only returns mViewModel, so it reflects a value only if the subclass setter
   * stores one there.
   */
  public abstract void setViewModel(@Nullable CommunityPostViewModel viewModel);

  @Nullable
  public CommunityPostViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The flag is a boxed Boolean, so null is a third state besides true and false; getIsPostContest
   * returns whatever mIsPostContest holds.
   */
  public abstract void setIsPostContest(@Nullable Boolean isPostContest);

  @Nullable
  public Boolean getIsPostContest() {
    return mIsPostContest;
  }

  @NonNull
  public static CommunityContestRegistrationCreateFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommunityContestRegistrationCreateFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<CommunityContestRegistrationCreateFragmentBinding>inflateInternal(inflater, R.layout.community_contest_registration_create_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CommunityContestRegistrationCreateFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommunityContestRegistrationCreateFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so nothing is attached; the caller adds getRoot() to a
    // parent itself.
    return ViewDataBinding.<CommunityContestRegistrationCreateFragmentBinding>inflateInternal(inflater, R.layout.community_contest_registration_create_fragment, null, false, component);
  }

  @NonNull
  public static CommunityContestRegistrationCreateFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommunityContestRegistrationCreateFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CommunityContestRegistrationCreateFragmentBinding)bind(component, view, R.layout.community_contest_registration_create_fragment);
  }
}
