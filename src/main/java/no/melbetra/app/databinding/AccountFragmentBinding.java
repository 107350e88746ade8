/*
 * Declares the data-binding holder for the account_fragment layout: public fields give direct
 * access to the toolbar, the ComposeView, the version text and the settings rows, and mViewModel
 * holds the bound AccountViewModel. The static inflate and bind methods all go through
 * ViewDataBinding with R.layout.account_fragment, which yields the concrete
 * AccountFragmentBindingImpl that wires the click listeners. setViewModel is left to that
 * subclass, which stores the view model and schedules a rebind.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import no.melbetra.app.R;
import no.melbetra.app.ui.account.AccountViewModel;

public abstract class AccountFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView appSettings;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final MaterialTextView feedbackSettings;

  @NonNull
  public final MaterialTextView notificationSettings;

  @NonNull
  public final MaterialTextView subscriptions;

  @NonNull
  public final MaterialTextView supportHeader;

  @NonNull
  public final MaterialTextView themeSettings;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView unitsSettings;

  @NonNull
  public final TextView versionInfo;

  @NonNull
  public final MaterialTextView waypointSettings;

  /**
   * Written only by the subclass's setViewModel; it stays null until a view model is set, and
   * getViewModel returns null until then.
   */
  @Bindable
  protected AccountViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks
   * (AccountFragmentBindingImpl passes 0); the eleven views arrive already looked up from the
   * inflated layout and are stored unchanged.
   */
  protected AccountFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView appSettings, ComposeView composeView,
      MaterialTextView feedbackSettings, MaterialTextView notificationSettings,
      MaterialTextView subscriptions, MaterialTextView supportHeader,
      MaterialTextView themeSettings, MaterialToolbar toolbar, MaterialTextView unitsSettings,
      TextView versionInfo, MaterialTextView waypointSettings) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appSettings = appSettings;
    this.composeView = composeView;
    this.feedbackSettings = feedbackSettings;
    this.notificationSettings = notificationSettings;
    this.subscriptions = subscriptions;
    this.supportHeader = supportHeader;
    this.themeSettings = themeSettings;
    this.toolbar = toolbar;
    this.unitsSettings = unitsSettings;
    this.versionInfo = versionInfo;
    this.waypointSettings = waypointSettings;
  }

  /**
   * The implementation stores the view model, marks it dirty and schedules a rebind; with null,
   * taps on the rows send nothing because each click handler checks for a view model first.
   */
  public abstract void setViewModel(@Nullable AccountViewModel viewModel);

  @Nullable
  public AccountViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given but attachToRoot is false, root only supplies layout parameters for the
    // inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AccountFragmentBinding>inflateInternal(inflater, R.layout.account_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root view gets no parent layout
    // parameters until the caller adds it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AccountFragmentBinding>inflateInternal(inflater, R.layout.account_fragment, null, false, component);
  }

  public static AccountFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells DataBindingUtil which binding to build for view; the cast assumes view
    // is the root of an account_fragment layout.
    return (AccountFragmentBinding)bind(component, view, R.layout.account_fragment);
  }
}
