/*
 * Typed access to the views of the bottom_sheet_select_camera_gallery layout: two buttons, a
 * header and a toolbar, held in final fields set once at construction. Callers get an instance
 * through inflate or bind. Each of those passes this layout resource to the ViewDataBinding
 * helpers and casts the result to this type. The three bindable values (view model, title, menu
 * listener) are read through the getters here. Their setters are abstract, so a subclass decides
 * how each change marks the views for refresh.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import no.melbetra.app.R;
import no.melbetra.app.ui.community.post.CommunityPostViewModel;

public abstract class BottomSheetSelectCameraGalleryBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnShareCatch;

  @NonNull
  public final MaterialButton btnShareNotNow;

  @NonNull
  public final LinearLayoutCompat shareHeader;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Protected so the subclass setter can store into it; getViewModel returns whatever was last
   * stored, and null until something is set.
   */
  @Bindable
  protected CommunityPostViewModel mViewModel;

  @Bindable
  protected String mTitle;

  @Bindable
  protected Toolbar.OnMenuItemClickListener mOnMenuClickListener;

  protected BottomSheetSelectCameraGalleryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnShareCatch, MaterialButton btnShareNotNow,
      LinearLayoutCompat shareHeader, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShareCatch = btnShareCatch;
    this.btnShareNotNow = btnShareNotNow;
    this.shareHeader = shareHeader;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable CommunityPostViewModel viewModel);

  @Nullable
  public CommunityPostViewModel getViewModel() {
    return mViewModel;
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
  public static BottomSheetSelectCameraGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component. With attachToRoot false the parent only supplies
    // layout params and the root is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetSelectCameraGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetSelectCameraGalleryBinding>inflateInternal(inflater, R.layout.bottom_sheet_select_camera_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetSelectCameraGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToRoot false, so the returned root is detached and the caller
    // must add it to a view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetSelectCameraGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomSheetSelectCameraGalleryBinding>inflateInternal(inflater, R.layout.bottom_sheet_select_camera_gallery, null, false, component);
  }

  public static BottomSheetSelectCameraGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetSelectCameraGalleryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that is already inflated, and the cast expects that view to come from
    // bottom_sheet_select_camera_gallery.
    return (BottomSheetSelectCameraGalleryBinding)bind(component, view, R.layout.bottom_sheet_select_camera_gallery);
  }
}
