/*
 * Typed access to the views of the bottom_sheet_specie_picker layout, a RecyclerView and a
 * toolbar, plus a bindable title and menu listener. The views are fixed at construction. The two
 * values are read through the getters here and written through abstract setters that a subclass
 * implements. Instances come from inflate or bind, which pass this layout resource to the
 * ViewDataBinding helpers and cast the result.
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

public abstract class BottomSheetSpeciePickerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Stays null until setTitle runs. getTitle returns the last stored value and does not read
   * anything back from the toolbar.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected Toolbar.OnMenuItemClickListener mOnMenuClickListener;

  protected BottomSheetSpeciePickerBinding(Object _bindingComponent, View _root,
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
  public static BottomSheetSpeciePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. attachToRoot decides whether the inflated root is added
    // to the given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetSpeciePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetSpeciePickerBinding>inflateInternal(inflater, R.layout.bottom_sheet_specie_picker, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetSpeciePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetSpeciePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root that the caller must add
    // itself.
    return ViewDataBinding.<BottomSheetSpeciePickerBinding>inflateInternal(inflater, R.layout.bottom_sheet_specie_picker, null, false, component);
  }

  public static BottomSheetSpeciePickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetSpeciePickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from bottom_sheet_specie_picker.
    return (BottomSheetSpeciePickerBinding)bind(component, view, R.layout.bottom_sheet_specie_picker);
  }
}
