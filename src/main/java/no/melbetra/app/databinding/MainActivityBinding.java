/*
 * Abstract binding for main_activity that exposes its six id-bearing views as public final fields
 * and holds two bindable view-model variables. The getters just read the protected fields. The
 * setters are abstract, and the concrete subclass implements them to store the model, mark itself
 * dirty and request a rebind. The static inflate and bind overloads send either a new inflation or
 * an existing view through the data binding library with the main_activity resource, filling in
 * the default component when none is given.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textview.MaterialTextView;

import no.melbetra.app.MainViewModel;
import no.melbetra.app.R;
import no.melbetra.app.ui.profile.ProfileViewModel;

public abstract class MainActivityBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ConstraintLayout maintenance;

  @NonNull
  public final FragmentContainerView navHostFragmentContainer;

  @NonNull
  public final ComposeView networkStatusBanner;

  @NonNull
  public final MaterialTextView text;

  /**
   * Bindable, so a change can be announced through notifyPropertyChanged under this property's id.
   */
  @Bindable
  protected ProfileViewModel mProfileViewModel;

  /**
   * Read by the subclass on each bind pass; null is allowed, and the subclass then treats the
   * settings as not in service.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * The view arguments come from the subclass's mapped view array; the parameter order fixes which
   * array slot lands in which field.
   */
  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, BottomNavigationView bottomNavigation,
      ConstraintLayout maintenance, FragmentContainerView navHostFragmentContainer,
      ComposeView networkStatusBanner, MaterialTextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.bottomNavigation = bottomNavigation;
    this.maintenance = maintenance;
    this.navHostFragmentContainer = navHostFragmentContainer;
    this.networkStatusBanner = networkStatusBanner;
    this.text = text;
  }

  /**
   * The subclass stores the model, sets a dirty bit, notifies the property change and requests a
   * rebind.
   */
  public abstract void setProfileViewModel(@Nullable ProfileViewModel profileViewModel);

  @Nullable
  public ProfileViewModel getProfileViewModel() {
    return mProfileViewModel;
  }

  /**
   * Implemented by the subclass in the same way; a null model is accepted.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the library's default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.main_activity, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Returns the concrete subclass, typed through the explicit type argument so no cast is
    // needed.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, root, attachToRoot, component);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.main_activity, null, false, component)
   */
  @NonNull
  @Deprecated
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment; the caller places the root view.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, null, false, component);
  }

  /**
   * Wraps an already inflated main_activity view instead of inflating a new one.
   */
  public static MainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static MainActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the library's ViewDataBinding result; the resource id must match the layout
    // the view came from.
    return (MainActivityBinding)bind(component, view, R.layout.main_activity);
  }
}
