/*
 * Exposes the views of the scan_fragment2 layout as final fields, together with a bindable
 * ScanViewModel slot, and offers static factories that inflate or bind that layout. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads. Those overloads then hand R.layout.scan_fragment2 to ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind. A concrete subclass such as ScanFragment2BindingImpl must implement
 * setScanViewModel and supply the view references through the protected constructor.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import no.melbetra.app.R;
import no.melbetra.app.ui.scan.AutoFitGLSurfaceView;
import no.melbetra.app.ui.scan.ScanViewModel;

public abstract class ScanFragment2Binding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final SwitchMaterial arcoreSwitch;

  @NonNull
  public final ImageView art1;

  @NonNull
  public final ImageView art2;

  /**
   * This field holds a nested binding for the scan-buttons layout, not a View, so callers reach
   * those buttons through its own fields.
   */
  @NonNull
  public final CardScanButtonsBinding cardScanButtons;

  @NonNull
  public final MaterialCardView cardViewWarning;

  @NonNull
  public final AutoFitGLSurfaceView glsurfaceview;

  @NonNull
  public final NestedScrollView guidelineAr;

  @NonNull
  public final MaterialButton guidelineArBtn;

  @NonNull
  public final MaterialTextView guidelineArInfoText;

  @NonNull
  public final ExtendedFloatingActionButton installArCore;

  @NonNull
  public final LinearLayoutCompat progressDataView;

  @NonNull
  public final ConstraintLayout rootConstrain;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The concrete setScanViewModel writes this field and marks it dirty, and getScanViewModel only
   * reads it back; nothing here copies or observes it.
   */
  @Bindable
  protected ScanViewModel mScanViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register
   * listeners for; ScanFragment2BindingImpl passes 3.
   */
  protected ScanFragment2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, SwitchMaterial arcoreSwitch, ImageView art1,
      ImageView art2, CardScanButtonsBinding cardScanButtons, MaterialCardView cardViewWarning,
      AutoFitGLSurfaceView glsurfaceview, NestedScrollView guidelineAr,
      MaterialButton guidelineArBtn, MaterialTextView guidelineArInfoText,
      ExtendedFloatingActionButton installArCore, LinearLayoutCompat progressDataView,
      ConstraintLayout rootConstrain, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.arcoreSwitch = arcoreSwitch;
    this.art1 = art1;
    this.art2 = art2;
    this.cardScanButtons = cardScanButtons;
    this.cardViewWarning = cardViewWarning;
    this.glsurfaceview = glsurfaceview;
    this.guidelineAr = guidelineAr;
    this.guidelineArBtn = guidelineArBtn;
    this.guidelineArInfoText = guidelineArInfoText;
    this.installArCore = installArCore;
    this.progressDataView = progressDataView;
    this.rootConstrain = rootConstrain;
    this.toolbar = toolbar;
  }

  /**
   * The implementation stores the view model, flags it dirty, notifies property observers and
   * requests a rebind, so visibilities update on the next binding pass rather than immediately.
   */
  public abstract void setScanViewModel(@Nullable ScanViewModel scanViewModel);

  @Nullable
  public ScanViewModel getScanViewModel() {
    return mScanViewModel;
  }

  /**
   * When attachToRoot is true the inflated layout is added to root; when false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ScanFragment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanFragment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id through the data binding library, which selects the
    // binding class registered for that layout.
    return ViewDataBinding.<ScanFragment2Binding>inflateInternal(inflater, R.layout.scan_fragment2, root, attachToRoot, component);
  }

  /**
   * This overload inflates with no parent and never attaches, leaving the caller to add the
   * returned root view itself.
   */
  @NonNull
  public static ScanFragment2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanFragment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScanFragment2Binding>inflateInternal(inflater, R.layout.scan_fragment2, null, false, component);
  }

  /**
   * This method binds a view that is already inflated instead of inflating a new one; the view
   * must come from the scan_fragment2 layout for the cast in the two-argument overload to hold.
   */
  public static ScanFragment2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanFragment2Binding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets the library pick the binding class for that layout; the result is
    // cast to this abstract type.
    return (ScanFragment2Binding)bind(component, view, R.layout.scan_fragment2);
  }
}
