/*
 * Declares the binding type for the scan_shared_camera_fragment layout, with thirteen public final
 * view references set once by the constructor. Static factories either inflate the layout or
 * attach to a view that is already inflated. Each factory ends in ViewDataBinding.inflateInternal
 * or bind, which create the concrete binding. The variants without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package no.melbetra.app.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import no.melbetra.app.R;

public abstract class ScanSharedCameraFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final SwitchMaterial arcoreSwitch;

  @NonNull
  public final MaterialTextView distanceLabel;

  @NonNull
  public final View frame;

  @NonNull
  public final View frameInvisible;

  @NonNull
  public final GLSurfaceView glsurfaceview;

  @NonNull
  public final FrameLayout guidelineAr;

  @NonNull
  public final MaterialButton guidelineArBtn;

  @NonNull
  public final LinearLayout imageTextLayout;

  @NonNull
  public final FrameLayout measuringFrame;

  @NonNull
  public final ExtendedFloatingActionButton productSearchButton2;

  @NonNull
  public final LinearLayoutCompat progressDataView;

  @NonNull
  public final TextView textView;

  /**
   * Only subclasses call this, passing views already located in the inflated tree.
   * _localFieldCount is the number of observable slots the subclass will register; the Impl passes
   * 0.
   */
  protected ScanSharedCameraFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, SwitchMaterial arcoreSwitch, MaterialTextView distanceLabel,
      View frame, View frameInvisible, GLSurfaceView glsurfaceview, FrameLayout guidelineAr,
      MaterialButton guidelineArBtn, LinearLayout imageTextLayout, FrameLayout measuringFrame,
      ExtendedFloatingActionButton productSearchButton2, LinearLayoutCompat progressDataView,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.arcoreSwitch = arcoreSwitch;
    this.distanceLabel = distanceLabel;
    this.frame = frame;
    this.frameInvisible = frameInvisible;
    this.glsurfaceview = glsurfaceview;
    this.guidelineAr = guidelineAr;
    this.guidelineArBtn = guidelineArBtn;
    this.imageTextLayout = imageTextLayout;
    this.measuringFrame = measuringFrame;
    this.productSearchButton2 = productSearchButton2;
    this.progressDataView = progressDataView;
    this.textView = textView;
  }

  /**
   * With attachToRoot false, root is used only for layout parameters, and the caller adds the
   * returned root view itself.
   */
  @NonNull
  public static ScanSharedCameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanSharedCameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.scan_shared_camera_fragment and returns its binding, handing the component
    // to the binding for its adapters.
    return ViewDataBinding.<ScanSharedCameraFragmentBinding>inflateInternal(inflater, R.layout.scan_shared_camera_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the result is a detached view tree.
   */
  @NonNull
  public static ScanSharedCameraFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanSharedCameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScanSharedCameraFragmentBinding>inflateInternal(inflater, R.layout.scan_shared_camera_fragment, null, false, component);
  }

  /**
   * Creates a binding over a view already inflated from this layout instead of inflating a new
   * one.
   */
  public static ScanSharedCameraFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanSharedCameraFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from scan_shared_camera_fragment, because bind
    // picks the binding class by that layout id.
    return (ScanSharedCameraFragmentBinding)bind(component, view, R.layout.scan_shared_camera_fragment);
  }
}
