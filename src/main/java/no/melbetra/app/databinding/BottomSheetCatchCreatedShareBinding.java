/*
 * Declares the binding for the share variant of the catch-created bottom sheet. It holds final
 * references to five views of that layout and the same three bindable variables as the full sheet
 * (view model, title and menu-click listener), each with a plain getter. Static inflate and bind
 * factories target R.layout.bottom_sheet_catch_created_share. Overloads without a component
 * argument pass DataBindingUtil's default component to the ones that take it, and the abstract
 * setters leave the subclass to decide which values affect the views.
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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import no.melbetra.app.R;
import no.melbetra.app.ui.community.post.CommunityPostViewModel;

@SuppressWarnings("unchecked")
public abstract class BottomSheetCatchCreatedShareBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final MaterialButton btnShare;

  @NonNull
  public final LinearLayoutCompat shareHeader;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Stored for the subclass; the getter returns the last value set, which may be null.
   */
  @Bindable
  protected CommunityPostViewModel mViewModel;

  @Bindable
  protected String mTitle;

  @Bindable
  protected Toolbar.OnMenuItemClickListener mOnMenuClickListener;

  /**
   * Views arrive already located by the subclass, and the local field count tells ViewDataBinding
   * how many observed values it must track.
   */
  protected BottomSheetCatchCreatedShareBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView animationView, MaterialButton btnDone,
      MaterialButton btnShare, LinearLayoutCompat shareHeader, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.btnDone = btnDone;
    this.btnShare = btnShare;
    this.shareHeader = shareHeader;
    this.toolbar = toolbar;
  }

  /**
   * In the subclass shown in this document, this only stores the value and does not trigger a
   * rebind.
   */
  public abstract void setViewModel(@Nullable CommunityPostViewModel viewModel);

  @Nullable
  public CommunityPostViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The implementation marks the title dirty and requests a rebind, so the toolbar updates on the
   * next binding pass.
   */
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
  public static BottomSheetCatchCreatedShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetCatchCreatedShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root still supplies layout parameters, as with LayoutInflater,
    // without the view being added to it.
    return ViewDataBinding.<BottomSheetCatchCreatedShareBinding>inflateInternal(inflater, R.layout.bottom_sheet_catch_created_share, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetCatchCreatedShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetCatchCreatedShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no parent-derived layout parameters.
    return ViewDataBinding.<BottomSheetCatchCreatedShareBinding>inflateInternal(inflater, R.layout.bottom_sheet_catch_created_share, null, false, component);
  }

  public static BottomSheetCatchCreatedShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetCatchCreatedShareBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Used for a view already inflated from the share layout; the cast relies on
    // ViewDataBinding.bind returning this type for that layout id.
    return (BottomSheetCatchCreatedShareBinding)bind(component, view, R.layout.bottom_sheet_catch_created_share);
  }
}
