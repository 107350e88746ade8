/*
 * Gives typed access to the views of the scan_manual_fragment layout and holds the ScanViewModel
 * variable for it. The static inflate and bind methods are the entry points. Each passes the
 * layout id to the data binding runtime, which builds the concrete subclass. That subclass's
 * constructor hands every view reference to the protected constructor here, so the public fields
 * stay fixed for the binding's life. A caller sets the view model afterwards through
 * setScanViewModel and reads it back with getScanViewModel.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import no.melbetra.app.R;
import no.melbetra.app.ui.scan.ScanViewModel;
import no.melbetra.app.utils.AutoFitSurfaceView;

public abstract class ScanManualFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SwitchMaterial arCoreSwitch;

  @NonNull
  public final ImageView art1;

  @NonNull
  public final ImageView art2;

  @NonNull
  public final FrameLayout cameraBox;

  /**
   * A binding of its own for a nested layout rather than a plain view, so that layout's views are
   * reached through this object's fields.
   */
  @NonNull
  public final CardScanButtonsBinding cardScanButtons;

  @NonNull
  public final FrameLayout guidelineAr;

  @NonNull
  public final MaterialButton guidelineArBtn;

  @NonNull
  public final LinearLayoutCompat progressDataView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AutoFitSurfaceView viewFinder;

  /**
   * Stays null until setScanViewModel is called, so getScanViewModel may return null before then.
   */
  @Bindable
  protected ScanViewModel mScanViewModel;

  /**
   * _localFieldCount is the number of observable fields the binding tracks, and the subclass
   * passes 0. Arguments are assigned by position. Two ImageViews and two FrameLayouts share a
   * type, so swapping them would still compile but would put views in the wrong fields.
   */
  protected ScanManualFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchMaterial arCoreSwitch, ImageView art1, ImageView art2, FrameLayout cameraBox,
      CardScanButtonsBinding cardScanButtons, FrameLayout guidelineAr,
      MaterialButton guidelineArBtn, LinearLayoutCompat progressDataView,
      MaterialToolbar toolbar, AutoFitSurfaceView viewFinder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arCoreSwitch = arCoreSwitch;
    this.art1 = art1;
    this.art2 = art2;
    this.cameraBox = cameraBox;
    this.cardScanButtons = cardScanButtons;
    this.guidelineAr = guidelineAr;
    this.guidelineArBtn = guidelineArBtn;
    this.progressDataView = progressDataView;
    this.toolbar = toolbar;
    this.viewFinder = viewFinder;
  }

  /**
   * Abstract so the subclass decides what storing the model involves; the subclass shown only
   * keeps the reference.
   */
  public abstract void setScanViewModel(@Nullable ScanViewModel scanViewModel);

  @Nullable
  public ScanViewModel getScanViewModel() {
    return mScanViewModel;
  }

  /**
   * Uses the default binding component. With attachToRoot true the new view is added to root; with
   * false, root only supplies layout parameters, or none if root is null.
   */
  @NonNull
  public static ScanManualFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanManualFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id and returns the binding the runtime created
    // for it, typed as this class.
    return ViewDataBinding.<ScanManualFragmentBinding>inflateInternal(inflater, R.layout.scan_manual_fragment, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root view comes back unattached and without parent layout
   * parameters.
   */
  @NonNull
  public static ScanManualFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanManualFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScanManualFragmentBinding>inflateInternal(inflater, R.layout.scan_manual_fragment, null, false, component);
  }

  /**
   * Binds a view that was already inflated from scan_manual_fragment, such as an existing root.
   * The layout id passed on selects which binding class is built.
   */
  public static ScanManualFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanManualFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ScanManualFragmentBinding)bind(component, view, R.layout.scan_manual_fragment);
  }
}
