/*
 * Declares the typed handle for the auth_welcome_fragment layout. It exposes the content and terms
 * views and a view model field, and leaves setViewModel to the concrete subclass. Its static
 * inflate and bind methods obtain that subclass from the data binding runtime.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import no.melbetra.app.R;
import no.melbetra.app.ui.auth.AuthViewModel;

public abstract class AuthWelcomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final MaterialTextView terms;

  @Bindable
  protected AuthViewModel mViewModel;

  protected AuthWelcomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout content, MaterialTextView terms) {
    // _localFieldCount is how many observable fields the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.terms = terms;
  }

  public abstract void setViewModel(@Nullable AuthViewModel viewModel);

  @Nullable
  public AuthViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AuthWelcomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the runtime's default component; the deprecated overloads that take a component do the
    // same inflation with the one given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuthWelcomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AuthWelcomeFragmentBinding>inflateInternal(inflater, R.layout.auth_welcome_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AuthWelcomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuthWelcomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root itself.
    return ViewDataBinding.<AuthWelcomeFragmentBinding>inflateInternal(inflater, R.layout.auth_welcome_fragment, null, false, component);
  }

  @NonNull
  public static AuthWelcomeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuthWelcomeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (AuthWelcomeFragmentBinding)bind(component, view, R.layout.auth_welcome_fragment);
  }
}
