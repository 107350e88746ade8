/*
 * Exposes the group details fragment layout as two typed included bindings, an admin variant and a
 * member variant, plus one bindable view model. Callers obtain it through the static inflate or
 * bind factories, which all name the same layout resource, and then call setViewModel. The
 * generated subclass passes that model down to both included bindings when it rebinds.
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

/**
 * Binding for community_group_details_fragment: the admin and the member variant of the group
 * details, of which the fragment shows one.
 */
public abstract class CommunityGroupDetailsFragmentBinding extends ViewDataBinding {
  /**
   * Nested binding for the admin layout; it has its own variables and rebinding, driven from this
   * binding's subclass.
   */
  @NonNull
  public final IncludeCommunityGroupDetailsAdminFragmentBinding detailsAdmin;

  @NonNull
  public final IncludeCommunityGroupDetailsMemberFragmentBinding detailsMember;

  /**
   * Stored by the subclass setter, which also flags it for rebinding; the getter returns this
   * field as last set.
   */
  @Bindable
  protected CommunityGroupViewModel mViewModel;

  /**
   * The local field count is the number of observable objects the subclass watches, passed through
   * unchanged.
   */
  protected CommunityGroupDetailsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IncludeCommunityGroupDetailsAdminFragmentBinding detailsAdmin,
      IncludeCommunityGroupDetailsMemberFragmentBinding detailsMember) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailsAdmin = detailsAdmin;
    this.detailsMember = detailsMember;
  }

  public abstract void setViewModel(@Nullable CommunityGroupViewModel viewModel);

  @Nullable
  public CommunityGroupViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with the default binding component; attachToRoot decides whether the inflated root is
   * added to root.
   */
  @NonNull
  public static CommunityGroupDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.community_group_details_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CommunityGroupDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommunityGroupDetailsFragmentBinding>inflateInternal(inflater, R.layout.community_group_details_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CommunityGroupDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.community_group_details_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CommunityGroupDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CommunityGroupDetailsFragmentBinding>inflateInternal(inflater, R.layout.community_group_details_fragment, null, false, component);
  }

  /**
   * Binds an existing view from this layout instead of inflating one.
   */
  public static CommunityGroupDetailsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CommunityGroupDetailsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from community_group_details_fragment.
    return (CommunityGroupDetailsFragmentBinding)bind(component, view, R.layout.community_group_details_fragment);
  }
}
