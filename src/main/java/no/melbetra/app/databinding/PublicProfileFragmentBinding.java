/*
 * Declares the typed handle for the public profile layout: one final field for each view the
 * layout names, plus the included progress layout as its own binding and a bindable view model.
 * Callers get an instance through the static inflate or bind methods, and each of these resolves
 * to the public_profile_fragment layout. A concrete subclass passes the view references in through
 * the constructor and implements setViewModel.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import no.melbetra.app.R;
import no.melbetra.app.ui.profile.shared.PublicProfileViewModel;

/**
 * Extends ViewDataBinding, which schedules rebinds and calls the subclass's executeBindings when
 * the views must be refreshed.
 */
public abstract class PublicProfileFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView aboutMe;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialTextView catchesLabel;

  @NonNull
  public final MaterialTextView catchesValue;

  @NonNull
  public final ComposeView feedScreenComposeView;

  @NonNull
  public final MaterialTextView followersLabel;

  @NonNull
  public final MaterialTextView followersValue;

  @NonNull
  public final MaterialTextView fullName;

  @NonNull
  public final MaterialTextView homeLocation;

  @NonNull
  public final MaterialTextView joinedDate;

  @NonNull
  public final Group levelGroup;

  @NonNull
  public final ImageView levelImage;

  @NonNull
  public final MaterialTextView levelLabel;

  @NonNull
  public final MaterialTextView levelValue;

  @NonNull
  public final MaterialTextView myLinks;

  @NonNull
  public final ConstraintLayout nameContainer;

  @NonNull
  public final ConstraintLayout profile;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final ConstraintLayout profileInfoContainer;

  /**
   * Holds the included progress layout's own binding rather than a view; its root view is reached
   * through getRoot().
   */
  @NonNull
  public final ViewProgressBinding progress;

  @NonNull
  public final MaterialTextView speciesLabel;

  @NonNull
  public final MaterialTextView speciesValue;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final MaterialButton updateInterestsButton;

  /**
   * Written by the subclass's setViewModel and returned by getViewModel; it stays null until a
   * view model is set.
   */
  @Bindable
  protected PublicProfileViewModel mViewModel;

  protected PublicProfileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView aboutMe, AppBarLayout appBar, MaterialTextView catchesLabel,
      MaterialTextView catchesValue, ComposeView feedScreenComposeView,
      MaterialTextView followersLabel, MaterialTextView followersValue, MaterialTextView fullName,
      MaterialTextView homeLocation, MaterialTextView joinedDate, Group levelGroup,
      ImageView levelImage, MaterialTextView levelLabel, MaterialTextView levelValue,
      MaterialTextView myLinks, ConstraintLayout nameContainer, ConstraintLayout profile,
      ImageView profileImage, ConstraintLayout profileInfoContainer, ViewProgressBinding progress,
      MaterialTextView speciesLabel, MaterialTextView speciesValue, MaterialToolbar toolbar,
      CollapsingToolbarLayout toolbarLayout, MaterialButton updateInterestsButton) {
    // The local field count tells the base class how many observable slots to reserve for later
    // flow or binding registrations.
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutMe = aboutMe;
    this.appBar = appBar;
    this.catchesLabel = catchesLabel;
    this.catchesValue = catchesValue;
    this.feedScreenComposeView = feedScreenComposeView;
    this.followersLabel = followersLabel;
    this.followersValue = followersValue;
    this.fullName = fullName;
    this.homeLocation = homeLocation;
    this.joinedDate = joinedDate;
    this.levelGroup = levelGroup;
    this.levelImage = levelImage;
    this.levelLabel = levelLabel;
    this.levelValue = levelValue;
    this.myLinks = myLinks;
    this.nameContainer = nameContainer;
    this.profile = profile;
    this.profileImage = profileImage;
    this.profileInfoContainer = profileInfoContainer;
    this.progress = progress;
    this.speciesLabel = speciesLabel;
    this.speciesValue = speciesValue;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.updateInterestsButton = updateInterestsButton;
  }

  /**
   * The implementation stores the value, marks its dirty bit and requests a rebind, so the views
   * change on the next binding pass rather than at once.
   */
  public abstract void setViewModel(@Nullable PublicProfileViewModel viewModel);

  @Nullable
  public PublicProfileViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PublicProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which is null when none has been
    // configured.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PublicProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and builds its binding in one step; when attachToRoot is true, the
    // inflated view is also added to root.
    return ViewDataBinding.<PublicProfileFragmentBinding>inflateInternal(inflater, R.layout.public_profile_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PublicProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the three-argument form with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PublicProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PublicProfileFragmentBinding>inflateInternal(inflater, R.layout.public_profile_fragment, null, false, component);
  }

  @NonNull
  public static PublicProfileFragmentBinding bind(@NonNull View view) {
    // Wraps a view that has already been inflated instead of inflating a new one; the view must
    // come from the public_profile_fragment layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PublicProfileFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the binding built for the view is not of this type.
    return (PublicProfileFragmentBinding)bind(component, view, R.layout.public_profile_fragment);
  }
}
