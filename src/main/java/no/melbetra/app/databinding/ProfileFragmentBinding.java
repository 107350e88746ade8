/*
 * Typed view holder for the profile screen layout: one public final reference per view with an id,
 * plus the @Bindable view model that the bound expressions read. Callers get instances through the
 * static inflate factories, which create the view tree from the layout resource, or the bind
 * factories, which wrap an existing tree. Both paths hand the work to ViewDataBinding, which
 * builds the concrete class. That class (ProfileFragmentBindingImpl) fills these references
 * through the protected constructor and implements setViewModel. Callers inflate or bind first,
 * then call setViewModel so the pending binding pass has data to read.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import no.melbetra.app.R;
import no.melbetra.app.ui.profile.ProfileViewModel;

/**
 * Abstract because setViewModel and the dirty-flag handling live in the subclass; this class only
 * holds view references, the model field and the factory methods.
 */
public abstract class ProfileFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView aboutMe;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final MaterialCardView cardFavouriteSpecies;

  @NonNull
  public final MaterialCardView cardNoInterests;

  @NonNull
  public final MaterialButton catchMapButton;

  @NonNull
  public final MaterialTextView catchesLabel;

  @NonNull
  public final MaterialTextView catchesValue;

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

  /**
   * A ConstraintLayout Group ties the visibility of the views it references together; it is not a
   * container for them.
   */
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
   * A binding for the included progress layout, not a View. Its root view is reached through
   * getRoot(), and the subclass forwards its lifecycle owner and pending bindings to it.
   */
  @NonNull
  public final ViewProgressBinding progress;

  @NonNull
  public final RecyclerView rvFavouriteSpecies;

  @NonNull
  public final MaterialTextView speciesLabel;

  @NonNull
  public final MaterialTextView speciesValue;

  @NonNull
  public final MaterialTextView stateText;

  @NonNull
  public final TabLayout tlPages;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final MaterialButton updateAboutMeButton;

  @NonNull
  public final MaterialButton updateHomeLocationButton;

  @NonNull
  public final MaterialButton updateInterestsButton;

  @NonNull
  public final MaterialButton updateMyLinksButton;

  @NonNull
  public final ViewPager2 vpPages;

  @NonNull
  public final MaterialTextView xpLabel;

  @NonNull
  public final MaterialTextView xpValue;

  @Bindable
  protected ProfileViewModel mViewModel;

  /**
   * Receives views the subclass has already picked from its mapped slot array and stores them. The
   * parameter order must stay in step with the casts in the subclass constructor, or a view lands
   * in the wrong field.
   */
  protected ProfileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView aboutMe, AppBarLayout appBar, LinearLayout buttonBar,
      MaterialCardView cardFavouriteSpecies, MaterialCardView cardNoInterests,
      MaterialButton catchMapButton, MaterialTextView catchesLabel, MaterialTextView catchesValue,
      MaterialTextView followersLabel, MaterialTextView followersValue, MaterialTextView fullName,
      MaterialTextView homeLocation, MaterialTextView joinedDate, Group levelGroup,
      ImageView levelImage, MaterialTextView levelLabel, MaterialTextView levelValue,
      MaterialTextView myLinks, ConstraintLayout nameContainer, ConstraintLayout profile,
      ImageView profileImage, ConstraintLayout profileInfoContainer, ViewProgressBinding progress,
      RecyclerView rvFavouriteSpecies, MaterialTextView speciesLabel, MaterialTextView speciesValue,
      MaterialTextView stateText, TabLayout tlPages,
      MaterialToolbar toolbar, CollapsingToolbarLayout toolbarLayout,
      MaterialButton updateAboutMeButton, MaterialButton updateHomeLocationButton,
      MaterialButton updateInterestsButton, MaterialButton updateMyLinksButton, ViewPager2 vpPages,
      MaterialTextView xpLabel, MaterialTextView xpValue) {
    // _localFieldCount sets how many observed-field slots the superclass allocates; the subclass
    // passes 3, matching its local ids 0 to 2.
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutMe = aboutMe;
    this.appBar = appBar;
    this.buttonBar = buttonBar;
    this.cardFavouriteSpecies = cardFavouriteSpecies;
    this.cardNoInterests = cardNoInterests;
    this.catchMapButton = catchMapButton;
    this.catchesLabel = catchesLabel;
    this.catchesValue = catchesValue;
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
    this.rvFavouriteSpecies = rvFavouriteSpecies;
    this.speciesLabel = speciesLabel;
    this.speciesValue = speciesValue;
    this.stateText = stateText;
    this.tlPages = tlPages;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.updateAboutMeButton = updateAboutMeButton;
    this.updateHomeLocationButton = updateHomeLocationButton;
    this.updateInterestsButton = updateInterestsButton;
    this.updateMyLinksButton = updateMyLinksButton;
    this.vpPages = vpPages;
    this.xpLabel = xpLabel;
    this.xpValue = xpValue;
  }

  /**
   * The subclass stores the model, sets dirty bit 0x8 and requests a rebind. A null model is
   * accepted: the next pass then binds null text, GONE visibility and 0.0 xp.
   */
  public abstract void setViewModel(@Nullable ProfileViewModel viewModel);

  /**
   * Returns the last model passed to setViewModel, or null before the first call.
   */
  @Nullable
  public ProfileViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Builds a detached tree with no parent, using the default component from DataBindingUtil,
   * through the two-argument overload.
   */
  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent means no parent layout params are applied to the root; bindingComponent is
   * passed on to the built binding for component-based adapters.
   */
  @NonNull
  @Deprecated
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ProfileFragmentBinding>inflateInternal(inflater, R.layout.profile_fragment, null, false, bindingComponent);
  }

  /**
   * root supplies layout params for the inflated root; when attachToRoot is true, the tree is also
   * added to root.
   */
  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ProfileFragmentBinding>inflateInternal(inflater, R.layout.profile_fragment, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps a view tree already inflated from the profile layout instead of creating a new one.
   */
  @NonNull
  public static ProfileFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The layout id selects the binding class the superclass builds for the view; the cast relies
    // on that class being a ProfileFragmentBinding.
    return (ProfileFragmentBinding)bind(bindingComponent, view, R.layout.profile_fragment);
  }
}
