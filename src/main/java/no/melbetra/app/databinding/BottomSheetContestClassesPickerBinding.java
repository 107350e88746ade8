/*
 * Ties the inflated contest-classes picker layout to typed view fields and two bindable variables,
 * a menu-item click listener and a title. Callers get an instance through one of the static
 * inflate or bind factories, which all resolve to the same layout resource, and then set the
 * variables. The generated subclass reads the protected fields when it rebinds, so each getter
 * returns only what was last stored through its setter.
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

/**
 * Binding for bottom_sheet_contest_classes_picker: a toolbar over the list of species classes the
 * contest accepts.
 */
public abstract class BottomSheetContestClassesPickerBinding extends ViewDataBinding {
  /**
   * List view taken from the layout when the binding is built; it stays the same instance for the
   * life of the binding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Written by the subclass setter, which also marks it for rebinding; the getter returns this
   * stored value without reading the toolbar.
   */
  @Bindable
  protected Toolbar.OnMenuItemClickListener mOnMenuClickListener;

  @Bindable
  protected String mTitle;

  /**
   * Receives the views the subclass has already located, plus the number of observable fields the
   * binding watches.
   */
  protected BottomSheetContestClassesPickerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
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
   * Uses the default binding component; with attachToRoot false, root only supplies layout
   * parameters and the inflated view is not added to it.
   */
  @NonNull
  public static BottomSheetContestClassesPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_contest_classes_picker, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static BottomSheetContestClassesPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetContestClassesPickerBinding>inflateInternal(inflater, R.layout.bottom_sheet_contest_classes_picker, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetContestClassesPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root gets no parent layout parameters until it is
    // added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_contest_classes_picker, null, false, component)
   */
  @NonNull
  @Deprecated
  public static BottomSheetContestClassesPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetContestClassesPickerBinding>inflateInternal(inflater, R.layout.bottom_sheet_contest_classes_picker, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout instead of inflating a new one.
   */
  public static BottomSheetContestClassesPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static BottomSheetContestClassesPickerBinding bind(@NonNull View view, @Nullable Object component) {
    return (BottomSheetContestClassesPickerBinding)bind(component, view, R.layout.bottom_sheet_contest_classes_picker);
  }
}
