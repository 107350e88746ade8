/*
 * Declares the binding type for the member variant of the group details screen. It holds the
 * included common details binding and the bindable view model. It provides static factories to
 * inflate its layout or bind an existing view. Subclasses implement setViewModel, and the
 * overloads without a component use DataBindingUtil's default component.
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

import no.melbetra.app.R;
import no.melbetra.app.ui.community.group.CommunityGroupViewModel;

public abstract class IncludeCommunityGroupDetailsMemberFragmentBinding extends ViewDataBinding {
  /**
   * Binding of the included common layout; the subclass in this package passes the view model on
   * to it during its binding pass.
   */
  @NonNull
  public final IncludeCommunityGroupDetailsCommonBinding communityGroupDetailsCommon;

  @Bindable
  protected CommunityGroupViewModel mViewModel;

  /**
   * The subclass supplies the child binding already built, so callers reach the common views
   * through communityGroupDetailsCommon.
   */
  protected IncludeCommunityGroupDetailsMemberFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IncludeCommunityGroupDetailsCommonBinding communityGroupDetailsCommon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.communityGroupDetailsCommon = communityGroupDetailsCommon;
  }

  /**
   * This only stores the model and schedules work; the views update on the next binding pass.
   */
  public abstract void setViewModel(@Nullable CommunityGroupViewModel viewModel);

  @Nullable
  public CommunityGroupViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static IncludeCommunityGroupDetailsMemberFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeCommunityGroupDetailsMemberFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeCommunityGroupDetailsMemberFragmentBinding>inflateInternal(inflater, R.layout.include_community_group_details_member_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeCommunityGroupDetailsMemberFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeCommunityGroupDetailsMemberFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached from any parent, so the caller adds the returned root view.
    return ViewDataBinding.<IncludeCommunityGroupDetailsMemberFragmentBinding>inflateInternal(inflater, R.layout.include_community_group_details_member_fragment, null, false, component);
  }

  public static IncludeCommunityGroupDetailsMemberFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeCommunityGroupDetailsMemberFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view inflated from the member layout and casts the generic result to this type.
    return (IncludeCommunityGroupDetailsMemberFragmentBinding)bind(component, view, R.layout.include_community_group_details_member_fragment);
  }
}
