/*
 * Declares the views and bindable variables for the post-creation screen and the static entry
 * points that inflate its layout or attach to an already inflated view. The constructor stores
 * views that CommunityPostCreateFragmentBindingImpl has already found in the layout. The three
 * setters are abstract so the subclass can record which value changed and schedule a rebind; the
 * getters only return the stored fields. Callers obtain an instance through inflate or bind, then
 * call the setters, and the views reflect the values on the next binding pass.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import no.melbetra.app.R;
import no.melbetra.app.ui.community.post.CommunityPostViewModel;

/**
 * Views are exposed as final public fields only when the layout gives them an id; all other bound
 * views stay private inside the subclass.
 */
public abstract class CommunityPostCreateFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialAutoCompleteTextView autocompleteGroups;

  @NonNull
  public final SwitchMaterial switchCatchImage;

  @NonNull
  public final AppCompatImageView temp;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * Holds the last value passed to setViewModel; it may be null, and the subclass checks for null
   * before every read or action call.
   */
  @Bindable
  protected CommunityPostViewModel mViewModel;

  /**
   * A Boolean rather than a boolean, so null stays possible; the subclass unboxes it with
   * safeUnbox, where null counts as false.
   */
  @Bindable
  protected Boolean mIsPostContest;

  @Bindable
  protected Boolean mIsPostToSet;

  /**
   * The local field count tells the base class how many observable sources this binding can
   * register; the subclass passes 1, for the view model's post state flow.
   */
  protected CommunityPostCreateFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, MaterialAutoCompleteTextView autocompleteGroups,
      SwitchMaterial switchCatchImage, AppCompatImageView temp, MaterialToolbar toolbar,
      CollapsingToolbarLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.autocompleteGroups = autocompleteGroups;
    this.switchCatchImage = switchCatchImage;
    this.temp = temp;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * The implementation stores the value, marks it dirty and requests a rebind, so views update on
   * the next binding pass rather than at once.
   */
  public abstract void setViewModel(@Nullable CommunityPostViewModel viewModel);

  @Nullable
  public CommunityPostViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setIsPostContest(@Nullable Boolean isPostContest);

  @Nullable
  public Boolean getIsPostContest() {
    return mIsPostContest;
  }

  public abstract void setIsPostToSet(@Nullable Boolean isPostToSet);

  @Nullable
  public Boolean getIsPostToSet() {
    return mIsPostToSet;
  }

  /**
   * Uses the process-wide default binding component; with attachToRoot false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static CommunityPostCreateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommunityPostCreateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the post-creation layout through the data binding framework, which creates the
    // subclass instance wired to the new view tree.
    return ViewDataBinding.<CommunityPostCreateFragmentBinding>inflateInternal(inflater, R.layout.community_post_create_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CommunityPostCreateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommunityPostCreateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attach means the root view gets no layout parameters from a parent
    // until it is added somewhere.
    return ViewDataBinding.<CommunityPostCreateFragmentBinding>inflateInternal(inflater, R.layout.community_post_create_fragment, null, false, component);
  }

  /**
   * Binds a view already inflated from the post-creation layout instead of inflating a new one.
   */
  public static CommunityPostCreateFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommunityPostCreateFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only succeeds when the view really came from the post-creation layout.
    return (CommunityPostCreateFragmentBinding)bind(component, view, R.layout.community_post_create_fragment);
  }
}
