/*
 * Holds typed references to the views of community_tab_groups_fragment: three buttons inside a
 * toggle group, and a recycler view. All static inflate and bind factories end in ViewDataBinding
 * helpers with this fixed layout id. Either they inflate a new view tree or they wrap one that
 * already exists. Overloads without a component pass DataBindingUtil.getDefaultComponent(). A
 * subclass finds the views and passes them to the protected constructor, which hands the counts to
 * the base class and stores the views.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import no.melbetra.app.R;

/**
 * Binding for community_tab_groups_fragment: a toggle between the user's, the recommended and the
 * suggested groups, and the list.
 */
public abstract class CommunityTabGroupsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnGroupsForYou;

  @NonNull
  public final MaterialButton btnGroupsSuggested;

  @NonNull
  public final MaterialButton btnGroupsYourGroups;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroup;

  /**
   * The views arrive already found by the subclass in the order of its slot array;
   * _localFieldCount goes to the base class unchanged.
   */
  protected CommunityTabGroupsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnGroupsForYou, MaterialButton btnGroupsSuggested,
      MaterialButton btnGroupsYourGroups, RecyclerView recyclerview,
      MaterialButtonToggleGroup toggleGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGroupsForYou = btnGroupsForYou;
    this.btnGroupsSuggested = btnGroupsSuggested;
    this.btnGroupsYourGroups = btnGroupsYourGroups;
    this.recyclerview = recyclerview;
    this.toggleGroup = toggleGroup;
  }

  @NonNull
  public static CommunityTabGroupsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component, so callers that
    // need none can omit it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.community_tab_groups_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CommunityTabGroupsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this fixed layout with root as parent, attaching only when
    // attachToRoot is true, and returns the binding created for the new view tree.
    return ViewDataBinding.<CommunityTabGroupsFragmentBinding>inflateInternal(inflater, R.layout.community_tab_groups_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CommunityTabGroupsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view tree with no parent; the caller must add getRoot() to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.community_tab_groups_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CommunityTabGroupsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attachToRoot false leaves the inflated tree detached.
    return ViewDataBinding.<CommunityTabGroupsFragmentBinding>inflateInternal(inflater, R.layout.community_tab_groups_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one, again with the
   * default component.
   */
  public static CommunityTabGroupsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CommunityTabGroupsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for this layout id on the given view; the cast assumes
    // the view was inflated from community_tab_groups_fragment.
    return (CommunityTabGroupsFragmentBinding)bind(component, view, R.layout.community_tab_groups_fragment);
  }
}
