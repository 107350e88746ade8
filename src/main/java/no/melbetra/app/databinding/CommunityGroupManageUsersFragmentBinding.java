/*
 * Declares the binding for the manage-users screen. It exposes a toolbar, an autocomplete field
 * for finding users and a RecyclerView as final public fields, plus one bindable title string. The
 * subclass implements setTitle and copies the value to the toolbar, while getTitle only returns
 * the value last stored. The static inflate and bind overloads all resolve to this layout's id,
 * and the short forms fill in DataBindingUtil's default component.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import no.melbetra.app.R;

/**
 * Binding for community_group_manage_users_fragment: a toolbar with a save action, a user search
 * field and the list of chosen users.
 */
public abstract class CommunityGroupManageUsersFragmentBinding extends ViewDataBinding {
  /**
   * Assigned once from the mapped views in the constructor, and non-null for a binding made from
   * this layout.
   */
  @NonNull
  public final MaterialAutoCompleteTextView autocompleteUsers;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final MaterialToolbar toolbar;

  @Bindable
  protected String mTitle;

  /**
   * Receives child views the subclass has already mapped. The order of the view parameters must
   * match the subclass's call.
   */
  protected CommunityGroupManageUsersFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialAutoCompleteTextView autocompleteUsers,
      RecyclerView recyclerview, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autocompleteUsers = autocompleteUsers;
    this.recyclerview = recyclerview;
    this.toolbar = toolbar;
  }

  /**
   * Left to the subclass so that a title change also marks the binding dirty and schedules a
   * rebind.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    // Returns the stored value at once, even before the pending pass has copied it to the toolbar.
    return mTitle;
  }

  @NonNull
  public static CommunityGroupManageUsersFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.community_group_manage_users_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CommunityGroupManageUsersFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout under root. With attachToRoot true the view is added to root as well.
    return ViewDataBinding.<CommunityGroupManageUsersFragmentBinding>inflateInternal(inflater, R.layout.community_group_manage_users_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CommunityGroupManageUsersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.community_group_manage_users_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CommunityGroupManageUsersFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and false, so the root view comes back detached.
    return ViewDataBinding.<CommunityGroupManageUsersFragmentBinding>inflateInternal(inflater, R.layout.community_group_manage_users_fragment, null, false, component);
  }

  public static CommunityGroupManageUsersFragmentBinding bind(@NonNull View view) {
    // Same path as the overload below, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CommunityGroupManageUsersFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of this same layout.
    return (CommunityGroupManageUsersFragmentBinding)bind(component, view, R.layout.community_group_manage_users_fragment);
  }
}
