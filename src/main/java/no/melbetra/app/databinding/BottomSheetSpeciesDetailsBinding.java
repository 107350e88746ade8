/*
 * Typed access to the views of the bottom_sheet_species_details layout: a TabLayout, a toolbar and
 * a ViewPager2 kept in final fields, plus a bindable title and menu listener. The constructor
 * takes the views in the order tabs, toolbar, pager, and a subclass must pass them in that order
 * from its mapped array. Getters read the protected values and the setters are abstract. Every
 * inflate and bind overload reaches the ViewDataBinding helpers with this layout resource.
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

public abstract class BottomSheetSpeciesDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tlPages;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager2 vpPages;

  /**
   * Written by the subclass setter, and null until a title is set.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected Toolbar.OnMenuItemClickListener mOnMenuClickListener;

  protected BottomSheetSpeciesDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout tlPages, MaterialToolbar toolbar, ViewPager2 vpPages) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tlPages = tlPages;
    this.toolbar = toolbar;
    this.vpPages = vpPages;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setOnMenuClickListener(
      @Nullable Toolbar.OnMenuItemClickListener onMenuClickListener);

  @Nullable
  public Toolbar.OnMenuItemClickListener getOnMenuClickListener() {
    return mOnMenuClickListener;
  }

  @NonNull
  public static BottomSheetSpeciesDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false the parent only supplies layout
    // params and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetSpeciesDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetSpeciesDetailsBinding>inflateInternal(inflater, R.layout.bottom_sheet_species_details, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetSpeciesDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetSpeciesDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomSheetSpeciesDetailsBinding>inflateInternal(inflater, R.layout.bottom_sheet_species_details, null, false, component);
  }

  public static BottomSheetSpeciesDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetSpeciesDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view, and the cast expects it to come from bottom_sheet_species_details.
    return (BottomSheetSpeciesDetailsBinding)bind(component, view, R.layout.bottom_sheet_species_details);
  }
}
