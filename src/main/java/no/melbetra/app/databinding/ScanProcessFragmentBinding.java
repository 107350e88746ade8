/*
 * Gives typed access to the scan_process_fragment layout, whose one named view is the
 * btnScanProcess button, and holds a ScanViewModel under the variable name viewModel. Inflate and
 * bind pass the layout id to the data binding runtime, which builds the concrete subclass. Its
 * constructor supplies the button, and the view model is set later through setViewModel.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import no.melbetra.app.R;
import no.melbetra.app.ui.scan.ScanViewModel;

public abstract class ScanProcessFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ExtendedFloatingActionButton btnScanProcess;

  /**
   * Null until setViewModel is called, so getViewModel may return null.
   */
  @Bindable
  protected ScanViewModel mViewModel;

  /**
   * The local field count is passed through unchanged; the subclass gives 0, meaning no observable
   * fields are tracked.
   */
  protected ScanProcessFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExtendedFloatingActionButton btnScanProcess) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnScanProcess = btnScanProcess;
  }

  public abstract void setViewModel(@Nullable ScanViewModel viewModel);

  @Nullable
  public ScanViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component. With attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static ScanProcessFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanProcessFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScanProcessFragmentBinding>inflateInternal(inflater, R.layout.scan_process_fragment, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the returned root view is unattached.
   */
  @NonNull
  public static ScanProcessFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanProcessFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScanProcessFragmentBinding>inflateInternal(inflater, R.layout.scan_process_fragment, null, false, component);
  }

  /**
   * Binds a view already inflated from scan_process_fragment; the layout id selects the binding
   * class.
   */
  public static ScanProcessFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanProcessFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ScanProcessFragmentBinding)bind(component, view, R.layout.scan_process_fragment);
  }
}
