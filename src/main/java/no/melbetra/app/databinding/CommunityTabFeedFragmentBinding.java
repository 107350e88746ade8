/*
 * Declares the binding for the community feed tab: one RecyclerView exposed as a final field and a
 * bindable CommunityViewModel variable. setViewModel is left to the subclass, while getViewModel
 * returns the stored reference. The static inflate and bind overloads all target this layout's id,
 * and the shorter ones supply DataBindingUtil's default component.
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
import no.melbetra.app.ui.community.CommunityViewModel;

/**
 * Binding for community_tab_feed_fragment: the public feed list.
 */
public abstract class CommunityTabFeedFragmentBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the mapped views, and non-null for a binding of this
   * layout.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @Bindable
  protected CommunityViewModel mViewModel;

  /**
   * The subclass passes in the mapped list view here, after the base class has been set up.
   */
  protected CommunityTabFeedFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerview = recyclerview;
  }

  /**
   * Implemented by the subclass so that setting the model also marks the binding dirty and
   * requests a rebind.
   */
  public abstract void setViewModel(@Nullable CommunityViewModel viewModel);

  @Nullable
  public CommunityViewModel getViewModel() {
    // Returns the last stored model, which is null until one is set.
    return mViewModel;
  }

  @NonNull
  public static CommunityTabFeedFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.community_tab_feed_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CommunityTabFeedFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout under root. With attachToRoot true the view is added to root as well.
    return ViewDataBinding.<CommunityTabFeedFragmentBinding>inflateInternal(inflater, R.layout.community_tab_feed_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CommunityTabFeedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.community_tab_feed_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CommunityTabFeedFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root comes back detached.
    return ViewDataBinding.<CommunityTabFeedFragmentBinding>inflateInternal(inflater, R.layout.community_tab_feed_fragment, null, false, component);
  }

  public static CommunityTabFeedFragmentBinding bind(@NonNull View view) {
    // Same path as the overload below, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CommunityTabFeedFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of this same layout.
    return (CommunityTabFeedFragmentBinding)bind(component, view, R.layout.community_tab_feed_fragment);
  }
}
