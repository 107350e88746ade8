/*
 * Abstract binding for the manage tab layout, which holds only a RecyclerView. The inflate
 * overloads forward through DataBindingUtil's default component to inflateInternal with this
 * layout id. bind wraps a tree that is already inflated. There are no variables, so the fragment
 * fills the list through the public field.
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

import no.melbetra.app.R;

/**
 * Binding for community_group_details_tab_manage_fragment: the list of admin tools.
 */
public abstract class CommunityGroupDetailsTabManageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The concrete class passes zero observable fields and the view cast from slot 1 of the mapped
   * array.
   */
  protected CommunityGroupDetailsTabManageFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static CommunityGroupDetailsTabManageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component, so every inflate form shares one path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.community_group_details_tab_manage_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CommunityGroupDetailsTabManageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters to the new root view. attachToRoot decides
    // whether the tree is also added to root.
    return ViewDataBinding.<CommunityGroupDetailsTabManageFragmentBinding>inflateInternal(inflater, R.layout.community_group_details_tab_manage_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CommunityGroupDetailsTabManageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.community_group_details_tab_manage_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CommunityGroupDetailsTabManageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false keeps the new tree detached, so the caller must place the returned
    // root view.
    return ViewDataBinding.<CommunityGroupDetailsTabManageFragmentBinding>inflateInternal(inflater, R.layout.community_group_details_tab_manage_fragment, null, false, component);
  }

  public static CommunityGroupDetailsTabManageFragmentBinding bind(@NonNull View view) {
    // Uses the default component, matching the short inflate forms.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CommunityGroupDetailsTabManageFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of this layout, and the base result is cast to this
    // type.
    return (CommunityGroupDetailsTabManageFragmentBinding)bind(component, view, R.layout.community_group_details_tab_manage_fragment);
  }
}
