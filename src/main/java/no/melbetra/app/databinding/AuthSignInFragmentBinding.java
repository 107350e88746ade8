/*
 * Declares the typed binding for the sign-in layout: seven views as final fields, among them the
 * email and password inputs and the continue button, plus a bindable AuthViewModel in mViewModel.
 * Subclasses implement setViewModel, and getViewModel returns whatever was stored. Every static
 * inflate and bind overload resolves to the auth_sign_in_fragment layout id, passing
 * DataBindingUtil's default component when none is given.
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

public abstract class AuthSignInFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final MaterialTextView terms;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Null until a subclass's setViewModel stores a model.
   */
  @Bindable
  protected AuthViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks. The views are
   * positional, so swapping two of one type, such as emailEditText and passwordEditText, still
   * compiles but binds the wrong fields.
   */
  protected AuthSignInFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, MaterialButton continueButton, TextInputEditText emailEditText,
      TextInputEditText passwordEditText, MaterialTextView terms, MaterialTextView title,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.continueButton = continueButton;
    this.emailEditText = emailEditText;
    this.passwordEditText = passwordEditText;
    this.terms = terms;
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
  public static AuthSignInFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which the overload below passes on to
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AuthSignInFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params for the inflated view and, when attachToRoot is true, also
    // becomes its parent.
    return ViewDataBinding.<AuthSignInFragmentBinding>inflateInternal(inflater, no.melbetra.app.R.layout.auth_sign_in_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AuthSignInFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AuthSignInFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root view itself.
    return ViewDataBinding.<AuthSignInFragmentBinding>inflateInternal(inflater, no.melbetra.app.R.layout.auth_sign_in_fragment, null, false, component);
  }

  public static AuthSignInFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static AuthSignInFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of an auth_sign_in_fragment layout; the layout id tells
    // bind which binding to create.
    return (AuthSignInFragmentBinding)bind(component, view, no.melbetra.app.R.layout.auth_sign_in_fragment);
  }
}
