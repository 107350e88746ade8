/*
 * Ties the map settings sheet layout to typed view fields and two bindable variables, a toolbar
 * menu-item listener and a title. The static inflate and bind factories all resolve to the same
 * layout resource. The generated subclass stores variable values in the protected fields and
 * applies them when it rebinds, and the getters simply return what was last stored.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import no.melbetra.app.R;

/**
 * Binding for bottom_sheet_map_settings: a toolbar with tabs over a pager of map settings pages.
 */
public abstract class BottomSheetMapSettingsBinding extends ViewDataBinding {
  /**
   * Tab row and pager are exposed only as views; no bindable variable drives them, so any setup of
   * their pages and tabs happens outside the binding.
   */
  @NonNull
  public final TabLayout tlPages;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager2 vpPages;

  /**
   * Written by the subclass setter, which also marks it dirty; assigning this field directly would
   * skip the rebind.
   */
  @Bindable
  protected Toolbar.OnMenuItemClickListener mOnMenuClickListener;

  @Bindable
  protected String mTitle;

  /**
   * The subclass passes the three views already cast, in tab, toolbar, pager order, which differs
   * from their indexes in the binding array.
   */
  protected BottomSheetMapSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout tlPages, MaterialToolbar toolbar, ViewPager2 vpPages) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tlPages = tlPages;
    this.toolbar = toolbar;
    this.vpPages = vpPages;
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
   * Attaches the inflated view to root only when attachToRoot is true; otherwise root only
   * supplies layout parameters.
   */
  @NonNull
  public static BottomSheetMapSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_map_settings, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static BottomSheetMapSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetMapSettingsBinding>inflateInternal(inflater, R.layout.bottom_sheet_map_settings, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetMapSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_map_settings, null, false, component)
   */
  @NonNull
  @Deprecated
  public static BottomSheetMapSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetMapSettingsBinding>inflateInternal(inflater, R.layout.bottom_sheet_map_settings, null, false, component);
  }

  /**
   * Reuses a view already inflated from this layout rather than creating one.
   */
  public static BottomSheetMapSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static BottomSheetMapSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (BottomSheetMapSettingsBinding)bind(component, view, R.layout.bottom_sheet_map_settings);
  }
}
