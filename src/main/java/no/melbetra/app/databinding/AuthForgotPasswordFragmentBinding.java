/*
 * Declares the typed binding for the forgot-password layout: five views as final fields plus a
 * bindable AuthViewModel held in mViewModel. Subclasses implement setViewModel and read mViewModel
 * during their rebinds, while getViewModel returns the stored reference. Every static inflate and
 * bind overload resolves to the auth_forgot_password_fragment layout id, passing DataBindingUtil's
 * default component when none is given.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import no.melbetra.app.ui.auth.AuthViewModel;

public abstract class AuthForgotPasswordFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final MaterialButton resetButton;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Null until setViewModel stores a model, so subclasses must check for null before using it.
   */
  @Bindable
  protected AuthViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed fields; AuthForgotPasswordFragmentBindingImpl
   * passes 2. The view arguments are positional, so a subclass must pass them in exactly this
   * order.
   */
  protected AuthForgotPasswordFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, TextInputEditText emailEditText,
      MaterialButton resetButton, MaterialTextView title, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.emailEditText = emailEditText;
    this.resetButton = resetButton;
    this.title = title;
    this.toolbar = toolbar;
  }

  /**
   * Implementations must assign mViewModel, or getViewModel keeps returning null.
   */
  public abstract void setViewModel(@Nullable AuthViewModel viewModel);

  @Nullable
  public AuthViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AuthForgotPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AuthForgotPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params for the inflated view and, when attachToRoot is true, also
    // becomes its parent.
    return ViewDataBinding.<AuthForgotPasswordFragmentBinding>inflateInternal(inflater, no.melbetra.app.R.layout.auth_forgot_password_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AuthForgotPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AuthForgotPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root view itself.
    return ViewDataBinding.<AuthForgotPasswordFragmentBinding>inflateInternal(inflater, no.melbetra.app.R.layout.auth_forgot_password_fragment, null, false, component);
  }

  public static AuthForgotPasswordFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static AuthForgotPasswordFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects view to be the root of an auth_forgot_password_fragment layout.
    return (AuthForgotPasswordFragmentBinding)bind(component, view, no.melbetra.app.R.layout.auth_forgot_password_fragment);
  }
}
