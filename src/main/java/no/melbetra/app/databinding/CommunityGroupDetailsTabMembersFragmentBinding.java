/*
 * Abstract binding for the members tab layout. It exposes the RecyclerView and holds a bindable
 * CommunityGroupViewModel. The concrete class implements setViewModel, which stores the model,
 * notifies observers and schedules a rebind, and getViewModel reads the stored field. The inflate
 * and bind overloads forward through DataBindingUtil's default component to the base helpers with
 * this layout id.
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

import no.melbetra.app.R;
import no.melbetra.app.ui.community.group.CommunityGroupViewModel;

/**
 * Binding for community_group_details_tab_members_fragment: the member list of the group.
 */
public abstract class CommunityGroupDetailsTabMembersFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Written only through the concrete setViewModel. It is null until a model is set, and the field
   * is also what executeBindings reads.
   */
  @Bindable
  protected CommunityGroupViewModel mViewModel;

  /**
   * The concrete class passes zero observable fields, so changes inside the view model are not
   * observed through onFieldChange.
   */
  protected CommunityGroupDetailsTabMembersFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * The concrete form also answers setVariable for the id it handles, so the model can be set by
   * variable id as well.
   */
  public abstract void setViewModel(@Nullable CommunityGroupViewModel viewModel);

  @Nullable
  public CommunityGroupViewModel getViewModel() {
    // Returns null if no model has been set yet.
    return mViewModel;
  }

  @NonNull
  public static CommunityGroupDetailsTabMembersFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.community_group_details_tab_members_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CommunityGroupDetailsTabMembersFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A non-null root gives the new root its layout parameters, and attachToRoot decides whether
    // the tree is also added to root.
    return ViewDataBinding.<CommunityGroupDetailsTabMembersFragmentBinding>inflateInternal(inflater, R.layout.community_group_details_tab_members_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CommunityGroupDetailsTabMembersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.community_group_details_tab_members_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CommunityGroupDetailsTabMembersFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and false the tree stays detached, and the caller adds it to a container.
    return ViewDataBinding.<CommunityGroupDetailsTabMembersFragmentBinding>inflateInternal(inflater, R.layout.community_group_details_tab_members_fragment, null, false, component);
  }

  public static CommunityGroupDetailsTabMembersFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CommunityGroupDetailsTabMembersFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of this layout, and the base result is cast to this
    // type.
    return (CommunityGroupDetailsTabMembersFragmentBinding)bind(component, view, R.layout.community_group_details_tab_members_fragment);
  }
}
