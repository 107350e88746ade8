/*
 * Declares the single list view of the community contests tab layout and static entry points that
 * inflate that layout or bind an existing view to this type. The layout declares no bindable
 * variables, so callers only inflate or bind, then read recyclerview, for instance to attach an
 * adapter.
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
 * recyclerview is the only view exposed; it is non-null once the layout has been inflated or
 * bound.
 */
public abstract class CommunityTabContestsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Stores the list view after the base class has been set up with the local field count that the
   * concrete binding passes.
   */
  protected CommunityTabContestsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerview = recyclerview;
  }

  /**
   * Uses the default binding component; root only supplies layout parameters unless attachToRoot
   * is true.
   */
  @NonNull
  public static CommunityTabContestsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommunityTabContestsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommunityTabContestsFragmentBinding>inflateInternal(inflater, R.layout.community_tab_contests_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CommunityTabContestsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommunityTabContestsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<CommunityTabContestsFragmentBinding>inflateInternal(inflater, R.layout.community_tab_contests_fragment, null, false, component);
  }

  public static CommunityTabContestsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommunityTabContestsFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only succeeds when the view was inflated from the contests tab layout.
    return (CommunityTabContestsFragmentBinding)bind(component, view, R.layout.community_tab_contests_fragment);
  }
}
