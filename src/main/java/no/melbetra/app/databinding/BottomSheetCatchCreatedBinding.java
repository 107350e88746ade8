/*
 * Declares the binding for the catch-created bottom sheet layout. It holds final references to ten
 * views of that layout and three bindable variables (a community post view model, a toolbar title
 * and a toolbar menu-click listener), each with a plain getter. Static factories without a
 * component argument fetch DataBindingUtil's default component and delegate to the overloads that
 * take one. Those overloads inflate or bind R.layout.bottom_sheet_catch_created through
 * ViewDataBinding. The setters are abstract, so the concrete subclass decides how a new value
 * reaches the views.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import no.melbetra.app.R;
import no.melbetra.app.ui.community.post.CommunityPostViewModel;

@SuppressWarnings("unchecked")
public abstract class BottomSheetCatchCreatedBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final MaterialButton btnClear;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final MaterialButton btnShare;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayoutCompat shareHeader;

  @NonNull
  public final MaterialTextView shareSubHeader;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Protected so the subclass can read it while rebinding; the getter below returns whatever was
   * last set, which is null until a view model is supplied.
   */
  @Bindable
  protected CommunityPostViewModel mViewModel;

  @Bindable
  protected String mTitle;

  @Bindable
  protected Toolbar.OnMenuItemClickListener mOnMenuClickListener;

  /**
   * Receives views that the subclass has already located in the inflated hierarchy; the local
   * field count is handed to ViewDataBinding, which sizes its tracking of observed values from it.
   */
  protected BottomSheetCatchCreatedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView animationView, MaterialButton btnClear,
      MaterialButton btnDone, MaterialButton btnShare, MaterialCardView cardView,
      FrameLayout progressContainer, RecyclerView recyclerView, LinearLayoutCompat shareHeader,
      MaterialTextView shareSubHeader, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.btnClear = btnClear;
    this.btnDone = btnDone;
    this.btnShare = btnShare;
    this.cardView = cardView;
    this.progressContainer = progressContainer;
    this.recyclerView = recyclerView;
    this.shareHeader = shareHeader;
    this.shareSubHeader = shareSubHeader;
    this.toolbar = toolbar;
  }

  /**
   * The implementation in this document stores the value and requests a rebind rather than
   * touching views immediately.
   */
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
  public static BottomSheetCatchCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, called with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetCatchCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the root is used only for layout parameters, as with LayoutInflater,
    // and the returned binding's root view is not yet added to that parent.
    return ViewDataBinding.<BottomSheetCatchCreatedBinding>inflateInternal(inflater, R.layout.bottom_sheet_catch_created, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetCatchCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetCatchCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the layout's root gets no parent-derived layout parameters until
    // it is added somewhere.
    return ViewDataBinding.<BottomSheetCatchCreatedBinding>inflateInternal(inflater, R.layout.bottom_sheet_catch_created, null, false, component);
  }

  public static BottomSheetCatchCreatedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetCatchCreatedBinding bind(@NonNull View view, @Nullable Object component) {
    // Used for a view already inflated from this layout; the cast relies on ViewDataBinding.bind
    // returning this binding type for that layout id.
    return (BottomSheetCatchCreatedBinding)bind(component, view, R.layout.bottom_sheet_catch_created);
  }
}
