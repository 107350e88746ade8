/*
 * Abstract binding for the contests tab layout. It holds the create button, two empty-state
 * containers and the list as public final views that the constructor sets once. Every inflate
 * overload ends in inflateInternal with the same layout id, and the short forms supply
 * DataBindingUtil's default component. bind wraps a view that is already inflated. The type
 * declares no bindable variables, so callers show or hide these views themselves.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import no.melbetra.app.R;

/**
 * Binding for community_group_details_tab_contests_fragment: the contest list and the empty states
 * for members and for admins (with the create button).
 */
public abstract class CommunityGroupDetailsTabContestsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnCreateContest;

  @NonNull
  public final LinearLayout contentEmpty;

  @NonNull
  public final LinearLayout contentEmptyAdmin;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Subclasses pass views already cast from the mapped array, in this parameter order.
   * _localFieldCount is the number of observable fields the base class tracks, and the concrete
   * class passes zero.
   */
  protected CommunityGroupDetailsTabContestsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnCreateContest, LinearLayout contentEmpty,
      LinearLayout contentEmptyAdmin, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreateContest = btnCreateContest;
    this.contentEmpty = contentEmpty;
    this.contentEmptyAdmin = contentEmptyAdmin;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static CommunityGroupDetailsTabContestsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, so both forms share one code path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.community_group_details_tab_contests_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CommunityGroupDetailsTabContestsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new tree is added to root. A non-null root also supplies the
    // layout parameters for the inflated root view.
    return ViewDataBinding.<CommunityGroupDetailsTabContestsFragmentBinding>inflateInternal(inflater, R.layout.community_group_details_tab_contests_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CommunityGroupDetailsTabContestsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.community_group_details_tab_contests_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CommunityGroupDetailsTabContestsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent the inflated root is neither attached nor given parent layout parameters,
    // so the caller must add it to a container.
    return ViewDataBinding.<CommunityGroupDetailsTabContestsFragmentBinding>inflateInternal(inflater, R.layout.community_group_details_tab_contests_fragment, null, false, component);
  }

  public static CommunityGroupDetailsTabContestsFragmentBinding bind(@NonNull View view) {
    // Uses the default component, as the short inflate forms do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CommunityGroupDetailsTabContestsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of this layout, and the base result is cast to this
    // type.
    return (CommunityGroupDetailsTabContestsFragmentBinding)bind(component, view, R.layout.community_group_details_tab_contests_fragment);
  }
}
