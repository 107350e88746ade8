/*
 * Declares the typed binding for the group details sheet: the toolbar view and three bindable
 * values (group, menu listener, title). The Impl class fills in the abstract setters, and the
 * getters return the stored value. The static inflate and bind helpers all go through data
 * binding's default component and this layout's id, so callers get this type back without casting.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

import no.melbetra.app.R;
import no.melbetra.app.data.models.Group;

/**
 * Binding for bottom_sheet_community_group_details: the group as it was when the sheet opened,
 * under a toolbar that takes the sheet title and close menu.
 */
public abstract class BottomSheetCommunityGroupDetailsBinding extends ViewDataBinding {
  /**
   * The only view with a public field; the sheet's two texts are reached only inside the Impl.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The Impl setters write these before requesting a rebind. The getters return whatever was last
   * set, and null until then.
   */
  @Bindable
  protected Group mGroup;

  @Bindable
  protected Toolbar.OnMenuItemClickListener mOnMenuClickListener;

  @Bindable
  protected String mTitle;

  /**
   * localFieldCount is the number of observable fields the binding tracks; the Impl passes 0.
   */
  protected BottomSheetCommunityGroupDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public abstract void setGroup(@Nullable Group group);

  @Nullable
  public Group getGroup() {
    return mGroup;
  }

  public abstract void setOnMenuClickListener(@Nullable Toolbar.OnMenuItemClickListener onMenuClickListener);

  @Nullable
  public Toolbar.OnMenuItemClickListener getOnMenuClickListener() {
    return mOnMenuClickListener;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  /**
   * Uses DataBindingUtil's default component, which the Impl receives in its constructor.
   */
  @NonNull
  public static BottomSheetCommunityGroupDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_community_group_details, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static BottomSheetCommunityGroupDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding that the data binding mapper
    // creates for its id.
    return ViewDataBinding.<BottomSheetCommunityGroupDetailsBinding>inflateInternal(inflater, R.layout.bottom_sheet_community_group_details, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetCommunityGroupDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_community_group_details, null, false, component)
   */
  @NonNull
  @Deprecated
  public static BottomSheetCommunityGroupDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetCommunityGroupDetailsBinding>inflateInternal(inflater, R.layout.bottom_sheet_community_group_details, null, false, component);
  }

  public static BottomSheetCommunityGroupDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static BottomSheetCommunityGroupDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from bottom_sheet_community_group_details, since the
    // mapper picks the binding class by layout id.
    return (BottomSheetCommunityGroupDetailsBinding)bind(component, view, R.layout.bottom_sheet_community_group_details);
  }
}
