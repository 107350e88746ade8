/*
 * Typed binding for the bottom sheet shown after a catch is registered, giving direct access to
 * its two share buttons, its share header row and its toolbar. It holds three bindable values, a
 * title, a CommunityPostViewModel and a toolbar menu listener. Their abstract setters are
 * implemented by the concrete subclass, while the getters here read the protected fields. The
 * inflate and bind factories resolve R.layout.bottom_sheet_catch_registered through
 * ViewDataBinding, either with the default binding component or with one passed in.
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

public abstract class BottomSheetCatchRegisteredBinding extends ViewDataBinding {
  /**
   * Both buttons and the header are plain view references: the binding assigns them but sets no
   * state or listeners on them itself.
   */
  @NonNull
  public final MaterialButton btnShareCatch;

  @NonNull
  public final MaterialButton btnShareNotNow;

  @NonNull
  public final LinearLayoutCompat shareHeader;

  @NonNull
  public final MaterialToolbar toolbar;

  @Bindable
  protected String mTitle;

  /**
   * Reading it back returns whatever value was last set, including null.
   */
  @Bindable
  protected CommunityPostViewModel mViewModel;

  @Bindable
  protected Toolbar.OnMenuItemClickListener mOnMenuClickListener;

  /**
   * View arguments arrive in the order share catch button, not-now button, header, toolbar; the
   * subclass supplies them from its mapped bindings array.
   */
  protected BottomSheetCatchRegisteredBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnShareCatch, MaterialButton btnShareNotNow,
      LinearLayoutCompat shareHeader, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShareCatch = btnShareCatch;
    this.btnShareNotNow = btnShareNotNow;
    this.shareHeader = shareHeader;
    this.toolbar = toolbar;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setViewModel(@Nullable CommunityPostViewModel viewModel);

  @Nullable
  public CommunityPostViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setOnMenuClickListener(@Nullable Toolbar.OnMenuItemClickListener onMenuClickListener);

  @Nullable
  public Toolbar.OnMenuItemClickListener getOnMenuClickListener() {
    return mOnMenuClickListener;
  }

  @NonNull
  public static BottomSheetCatchRegisteredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomSheetCatchRegisteredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater rules: with attachToRoot false the new tree is
    // returned detached, and root only shapes its layout params.
    return ViewDataBinding.<BottomSheetCatchRegisteredBinding>inflateInternal(inflater, R.layout.bottom_sheet_catch_registered, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetCatchRegisteredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomSheetCatchRegisteredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view's layout params are not resolved against any
    // container.
    return ViewDataBinding.<BottomSheetCatchRegisteredBinding>inflateInternal(inflater, R.layout.bottom_sheet_catch_registered, null, false, component);
  }

  /**
   * Expects a view that was inflated from bottom_sheet_catch_registered and binds to it in place.
   */
  public static BottomSheetCatchRegisteredBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetCatchRegisteredBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BottomSheetCatchRegisteredBinding)bind(component, view, R.layout.bottom_sheet_catch_registered);
  }
}
