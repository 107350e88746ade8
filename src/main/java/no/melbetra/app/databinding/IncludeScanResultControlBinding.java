/*
 * Declares the binding for the scan result control layout: it exposes six views (an input field,
 * its text input layout, a slider and three labels) and holds four bindable values, a title, a
 * weight, a length and a Species.MinMax range. A subclass implements the setters and decides which
 * views each value drives. The static inflate and bind overloads create an instance either by
 * inflating R.layout.include_scan_result_control or by attaching to a view that is already
 * inflated. The shorter overloads pass the default component.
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

import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import no.melbetra.app.R;
import no.melbetra.app.data.models.Species;

public abstract class IncludeScanResultControlBinding extends ViewDataBinding {
  /**
   * Public view handles; the subclass passes the text input views, slider and labels together to
   * the binding logic when it binds.
   */
  @NonNull
  public final TextInputEditText inputValue;

  @NonNull
  public final MaterialTextView labelCenter;

  @NonNull
  public final MaterialTextView labelMax;

  @NonNull
  public final MaterialTextView labelMin;

  @NonNull
  public final Slider slider;

  @NonNull
  public final TextInputLayout valueInputText;

  /**
   * Title text for the control.
   */
  @Bindable
  protected String mTitle;

  /**
   * Nullable Float values: a null weight or length reaches the slider binding as null, not as
   * zero.
   */
  @Bindable
  protected Float mWeight;

  @Bindable
  protected Float mLength;

  /**
   * The range object is handed unchanged to the slider and input binding helpers.
   */
  @Bindable
  protected Species.MinMax mMinMax;

  /**
   * The constructor's argument order must match the order in which the subclass passes its mapped
   * views; swapping two labels of the same type would still compile.
   */
  protected IncludeScanResultControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText inputValue, MaterialTextView labelCenter, MaterialTextView labelMax,
      MaterialTextView labelMin, Slider slider, TextInputLayout valueInputText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputValue = inputValue;
    this.labelCenter = labelCenter;
    this.labelMax = labelMax;
    this.labelMin = labelMin;
    this.slider = slider;
    this.valueInputText = valueInputText;
  }

  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  /**
   * The subclass marks the weight dirty and schedules a rebind; the getter returns the stored
   * value at once.
   */
  public abstract void setWeight(@Nullable Float Weight);

  @Nullable
  public Float getWeight() {
    return mWeight;
  }

  public abstract void setLength(@Nullable Float Length);

  @Nullable
  public Float getLength() {
    return mLength;
  }

  /**
   * Changing the range triggers both the slider-and-input binding and the slider-label binding in
   * the subclass.
   */
  public abstract void setMinMax(@Nullable Species.MinMax MinMax);

  @Nullable
  public Species.MinMax getMinMax() {
    return mMinMax;
  }

  @NonNull
  public static IncludeScanResultControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeScanResultControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates include_scan_result_control and returns the binding created for it.
    return ViewDataBinding.<IncludeScanResultControlBinding>inflateInternal(inflater, R.layout.include_scan_result_control, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeScanResultControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and so without parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeScanResultControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false, so the caller must add the returned root view itself.
    return ViewDataBinding.<IncludeScanResultControlBinding>inflateInternal(inflater, R.layout.include_scan_result_control, null, false, component);
  }

  public static IncludeScanResultControlBinding bind(@NonNull View view) {
    // Attaches a binding to a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeScanResultControlBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from include_scan_result_control.
    return (IncludeScanResultControlBinding)bind(component, view, R.layout.include_scan_result_control);
  }
}
