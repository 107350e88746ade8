/*
 * Declares the data-binding holder for the ar_overlay layout, exposing its prompt chip,
 * GraphicOverlay, three extended action buttons, label, progress bar and two frame containers as
 * public final fields. The static inflate and bind overloads all resolve through ViewDataBinding
 * with R.layout.ar_overlay, which builds the concrete binding and fills the fields through the
 * constructor. Unlike AccountFragmentBinding it declares no bindable variable, so callers drive
 * these views directly.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import no.melbetra.app.R;
import no.melbetra.app.ui.scan.ar.common.rendering.GraphicOverlay;

public abstract class ArOverlayBinding extends ViewDataBinding {
  @NonNull
  public final Chip bottomPromptChip;

  @NonNull
  public final GraphicOverlay cameraPreviewGraphicOverlay;

  @NonNull
  public final ExtendedFloatingActionButton confirmDepthButton;

  @NonNull
  public final MaterialTextView lblArText;

  @NonNull
  public final FrameLayout measuringFrame;

  @NonNull
  public final ExtendedFloatingActionButton productSearchButton;

  @NonNull
  public final ExtendedFloatingActionButton productSearchButton2;

  @NonNull
  public final ProgressBar searchProgressBar;

  @NonNull
  public final FrameLayout staticOverlayContainer;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the concrete binding
   * watches; the nine views are passed already looked up from the inflated layout and are stored
   * unchanged.
   */
  protected ArOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Chip bottomPromptChip, GraphicOverlay cameraPreviewGraphicOverlay,
      ExtendedFloatingActionButton confirmDepthButton, MaterialTextView lblArText,
      FrameLayout measuringFrame, ExtendedFloatingActionButton productSearchButton,
      ExtendedFloatingActionButton productSearchButton2, ProgressBar searchProgressBar,
      FrameLayout staticOverlayContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomPromptChip = bottomPromptChip;
    this.cameraPreviewGraphicOverlay = cameraPreviewGraphicOverlay;
    this.confirmDepthButton = confirmDepthButton;
    this.lblArText = lblArText;
    this.measuringFrame = measuringFrame;
    this.productSearchButton = productSearchButton;
    this.productSearchButton2 = productSearchButton2;
    this.searchProgressBar = searchProgressBar;
    this.staticOverlayContainer = staticOverlayContainer;
  }

  @NonNull
  public static ArOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; the overload taking a component is the one that does
    // the inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ArOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ArOverlayBinding>inflateInternal(inflater, R.layout.ar_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static ArOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the overlay root has no layout parameters from a container until
    // the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ArOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ArOverlayBinding>inflateInternal(inflater, R.layout.ar_overlay, null, false, component);
  }

  public static ArOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ArOverlayBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an ar_overlay layout for the cast to hold; the layout id selects
    // which binding DataBindingUtil builds.
    return (ArOverlayBinding)bind(component, view, R.layout.ar_overlay);
  }
}
