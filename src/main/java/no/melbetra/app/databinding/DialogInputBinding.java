/*
 * Holds typed references to the dialog_input views, a text input and cancel and OK buttons. It
 * also holds two bindable strings, a hint and a suffix. The getters return the stored strings. The
 * subclass supplies the setters, which store the value and arrange for it to reach the views on
 * the next binding pass. All static inflate and bind factories route to ViewDataBinding helpers
 * with R.layout.dialog_input, using DataBindingUtil.getDefaultComponent() when no component is
 * given.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import no.melbetra.app.R;

/**
 * Binding for dialog_input: one number field with a hint and a unit suffix, and the cancel and OK
 * buttons.
 */
public abstract class DialogInputBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final TextInputEditText input;

  /**
   * Null until setHint is called; the subclass copies it onto the layout around the input on the
   * next pass.
   */
  @Bindable
  protected String mHint;

  /**
   * Null until setSuffix is called; it is shown as suffix text beside the entered value.
   */
  @Bindable
  protected String mSuffix;

  /**
   * The buttons and input arrive already cast by the subclass in its slot order.
   */
  protected DialogInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnCancel, MaterialButton btnOk, TextInputEditText input) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.input = input;
  }

  /**
   * Implementations store the hint, mark it dirty and request a rebind.
   */
  public abstract void setHint(@Nullable String hint);

  @Nullable
  public String getHint() {
    return mHint;
  }

  /**
   * Implementations store the suffix, mark it dirty and request a rebind.
   */
  public abstract void setSuffix(@Nullable String suffix);

  @Nullable
  public String getSuffix() {
    return mSuffix;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_input, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_input with root as parent, attaching only when attachToRoot is true.
    return ViewDataBinding.<DialogInputBinding>inflateInternal(inflater, R.layout.dialog_input, root, attachToRoot, component);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller places getRoot() itself, for example as dialog
    // content.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_input, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogInputBinding>inflateInternal(inflater, R.layout.dialog_input, null, false, component);
  }

  public static DialogInputBinding bind(@NonNull View view) {
    // Wraps a view already inflated from dialog_input.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogInputBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from dialog_input.
    return (DialogInputBinding)bind(component, view, R.layout.dialog_input);
  }
}
