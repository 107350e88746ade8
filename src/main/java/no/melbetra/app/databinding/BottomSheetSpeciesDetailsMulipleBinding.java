/*
 * Typed access to the views of the bottom_sheet_species_details_muliple layout, a RecyclerView and
 * a toolbar, held in final fields, along with a bindable title and menu listener. The getters
 * return the protected values that subclass setters store, and the setters themselves are
 * abstract. Every inflate and bind overload ends in the ViewDataBinding helpers with this layout
 * resource, and each result is cast to this type.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import no.melbetra.app.R;

public abstract class BottomSheetSpeciesDetailsMulipleBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @Bindable
  protected String mTitle;

  @Bindable
  protected Toolbar.OnMenuItemClickListener mOnMenuClickListener;

  /**
   * A subclass passes the list first and then the toolbar, both taken from its mapped view array.
   */
  protected BottomSheetSpeciesDetailsMulipleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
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
  public static BottomSheetSpeciesDetailsMulipleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component. attachToRoot decides whether the root is added to
    // the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetSpeciesDetailsMulipleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetSpeciesDetailsMulipleBinding>inflateInternal(inflater, R.layout.bottom_sheet_species_details_muliple, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetSpeciesDetailsMulipleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetSpeciesDetailsMulipleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the root comes back detached.
    return ViewDataBinding.<BottomSheetSpeciesDetailsMulipleBinding>inflateInternal(inflater, R.layout.bottom_sheet_species_details_muliple, null, false, component);
  }

  public static BottomSheetSpeciesDetailsMulipleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetSpeciesDetailsMulipleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects a view inflated from bottom_sheet_species_details_muliple.
    return (BottomSheetSpeciesDetailsMulipleBinding)bind(component, view, R.layout.bottom_sheet_species_details_muliple);
  }
}
