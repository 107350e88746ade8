/*
 * Typed view binding for the catch picker bottom sheet layout, exposing its RecyclerView and
 * MaterialToolbar plus two bindable values, a title and a toolbar menu listener. Every static
 * inflate and bind entry point funnels into ViewDataBinding with
 * R.layout.bottom_sheet_catch_picker and returns the concrete subclass built for that layout. The
 * setters are abstract, so storing a value and scheduling the toolbar update both happen in the
 * subclass, while the getters here only read the protected fields.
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

public abstract class BottomSheetCatchPickerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @Bindable
  protected String mTitle;

  /**
   * Passed on unchanged to the toolbar's menu item handling in the next binding pass, null
   * included.
   */
  @Bindable
  protected Toolbar.OnMenuItemClickListener mOnMenuClickListener;

  /**
   * The subclass calls this with views it has already located through mapBindings, so neither view
   * reference is looked up again here.
   */
  protected BottomSheetCatchPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setOnMenuClickListener(@Nullable Toolbar.OnMenuItemClickListener onMenuClickListener);

  @Nullable
  public Toolbar.OnMenuItemClickListener getOnMenuClickListener() {
    return mOnMenuClickListener;
  }

  /**
   * Uses the process-wide default binding component; with attachToRoot true the layout is added to
   * root, otherwise root only supplies layout params.
   */
  @NonNull
  public static BottomSheetCatchPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomSheetCatchPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetCatchPickerBinding>inflateInternal(inflater, R.layout.bottom_sheet_catch_picker, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetCatchPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomSheetCatchPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomSheetCatchPickerBinding>inflateInternal(inflater, R.layout.bottom_sheet_catch_picker, null, false, component);
  }

  /**
   * Wraps a view already inflated from bottom_sheet_catch_picker instead of inflating a new tree.
   */
  public static BottomSheetCatchPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetCatchPickerBinding bind(@NonNull View view, @Nullable Object component) {
    return (BottomSheetCatchPickerBinding)bind(component, view, R.layout.bottom_sheet_catch_picker);
  }
}
