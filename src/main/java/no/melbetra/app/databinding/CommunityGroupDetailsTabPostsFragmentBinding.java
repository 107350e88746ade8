/*
 * Abstract binding for the posts tab layout, which holds a single RecyclerView. Each inflate
 * overload reaches inflateInternal with this layout id, and the short forms supply
 * DataBindingUtil's default component. bind wraps an inflated tree. No variables are declared, so
 * the fragment drives the list through the public field.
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
 * Binding for community_group_details_tab_posts_fragment: the post list of the group.
 */
public abstract class CommunityGroupDetailsTabPostsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * _localFieldCount is the number of observable fields the base class tracks. recyclerView is the
   * view mapped from the layout's list id.
   */
  protected CommunityGroupDetailsTabPostsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static CommunityGroupDetailsTabPostsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, so both forms share one code path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.community_group_details_tab_posts_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CommunityGroupDetailsTabPostsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters to the inflated root view. attachToRoot decides
    // whether the tree is also added to root.
    return ViewDataBinding.<CommunityGroupDetailsTabPostsFragmentBinding>inflateInternal(inflater, R.layout.community_group_details_tab_posts_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CommunityGroupDetailsTabPostsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.community_group_details_tab_posts_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CommunityGroupDetailsTabPostsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false leaves the tree detached, and the caller must attach the returned
    // root.
    return ViewDataBinding.<CommunityGroupDetailsTabPostsFragmentBinding>inflateInternal(inflater, R.layout.community_group_details_tab_posts_fragment, null, false, component);
  }

  public static CommunityGroupDetailsTabPostsFragmentBinding bind(@NonNull View view) {
    // Uses the default component, as the short inflate forms do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CommunityGroupDetailsTabPostsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of this layout, and the base result is cast to this
    // type.
    return (CommunityGroupDetailsTabPostsFragmentBinding)bind(component, view, R.layout.community_group_details_tab_posts_fragment);
  }
}
