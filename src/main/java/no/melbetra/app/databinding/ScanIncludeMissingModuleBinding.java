/*
 * Exposes the binding for the scan_include_missing_module layout: an install button, a content
 * root, a linear progress indicator and a progress text, plus a bindable ScanViewModel slot. The
 * overloads without a component argument pass the default component. Every path resolves to
 * R.layout.scan_include_missing_module, and a concrete subclass must supply setViewModel.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import no.melbetra.app.R;
import no.melbetra.app.ui.scan.ScanViewModel;

public abstract class ScanIncludeMissingModuleBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnInstall;

  /**
   * This is the layout's root ConstraintLayout, held in slot 0 by the concrete binding.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final LinearProgressIndicator progressInstall;

  @NonNull
  public final MaterialTextView textProgress;

  /**
   * This field is read when the install button is clicked, so the value current at click time is
   * the one that receives the action.
   */
  @Bindable
  protected ScanViewModel mViewModel;

  /**
   * The concrete subclass passes 0 here, because this layout observes no observable fields.
   */
  protected ScanIncludeMissingModuleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnInstall, ConstraintLayout content,
      LinearProgressIndicator progressInstall, MaterialTextView textProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnInstall = btnInstall;
    this.content = content;
    this.progressInstall = progressInstall;
    this.textProgress = textProgress;
  }

  /**
   * The implementation stores the view model and requests a rebind; the click handler reads the
   * new value directly, so the button needs no re-wiring.
   */
  public abstract void setViewModel(@Nullable ScanViewModel viewModel);

  @Nullable
  public ScanViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ScanIncludeMissingModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanIncludeMissingModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScanIncludeMissingModuleBinding>inflateInternal(inflater, R.layout.scan_include_missing_module, root, attachToRoot, component);
  }

  @NonNull
  public static ScanIncludeMissingModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanIncludeMissingModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload inflates with no parent and never attaches.
    return ViewDataBinding.<ScanIncludeMissingModuleBinding>inflateInternal(inflater, R.layout.scan_include_missing_module, null, false, component);
  }

  public static ScanIncludeMissingModuleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanIncludeMissingModuleBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick the binding class for that layout before the cast.
    return (ScanIncludeMissingModuleBinding)bind(component, view, R.layout.scan_include_missing_module);
  }
}
