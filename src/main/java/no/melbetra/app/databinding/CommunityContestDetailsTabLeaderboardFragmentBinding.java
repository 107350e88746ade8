/*
 * Declares the typed view holder for the community_contest_details_tab_leaderboard_fragment
 * layout. It exposes the class filter input and its autocomplete field, a toggle group with
 * length, weight, total and grand slam buttons, a sort button and the result list as final fields,
 * and it holds one bindable CommunityContestViewModel. Instances come from the static inflate or
 * bind factories, which all target the same layout resource, and the concrete subclass implements
 * setViewModel and the rebinding.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import no.melbetra.app.R;
import no.melbetra.app.ui.community.contest.CommunityContestViewModel;

/**
 * Abstract so that the subclass supplies setViewModel and the logic that keeps the sort icon and
 * list decoration in step with the view model.
 */
public abstract class CommunityContestDetailsTabLeaderboardFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialAutoCompleteTextView autocompleteFilterClasses;

  @NonNull
  public final MaterialButton btnGrandSlam;

  @NonNull
  public final MaterialButton btnLength;

  @NonNull
  public final MaterialButton btnSort;

  @NonNull
  public final MaterialButton btnTotal;

  @NonNull
  public final MaterialButton btnWeight;

  @NonNull
  public final TextInputLayout inputFilterClasses;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroup;

  /**
   * Last view model passed to setViewModel, possibly null; getViewModel returns it as stored.
   */
  @Bindable
  protected CommunityContestViewModel mViewModel;

  /**
   * Receives views that the subclass has already looked up and cast; _localFieldCount sets how
   * many observable slots the base class tracks.
   */
  protected CommunityContestDetailsTabLeaderboardFragmentBinding(Object _bindingComponent,
      View _root, int _localFieldCount, MaterialAutoCompleteTextView autocompleteFilterClasses,
      MaterialButton btnGrandSlam, MaterialButton btnLength, MaterialButton btnSort,
      MaterialButton btnTotal, MaterialButton btnWeight, TextInputLayout inputFilterClasses,
      RecyclerView recyclerview, MaterialButtonToggleGroup toggleGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autocompleteFilterClasses = autocompleteFilterClasses;
    this.btnGrandSlam = btnGrandSlam;
    this.btnLength = btnLength;
    this.btnSort = btnSort;
    this.btnTotal = btnTotal;
    this.btnWeight = btnWeight;
    this.inputFilterClasses = inputFilterClasses;
    this.recyclerview = recyclerview;
    this.toggleGroup = toggleGroup;
  }

  public abstract void setViewModel(@Nullable CommunityContestViewModel viewModel);

  @Nullable
  public CommunityContestViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CommunityContestDetailsTabLeaderboardFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the overload that takes a component, using the default one; with attachToRoot
    // false, the caller must add the returned root to its parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommunityContestDetailsTabLeaderboardFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<CommunityContestDetailsTabLeaderboardFragmentBinding>inflateInternal(inflater, R.layout.community_contest_details_tab_leaderboard_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CommunityContestDetailsTabLeaderboardFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no layout parameters from a container are
    // applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommunityContestDetailsTabLeaderboardFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CommunityContestDetailsTabLeaderboardFragmentBinding>inflateInternal(inflater, R.layout.community_contest_details_tab_leaderboard_fragment, null, false, component);
  }

  public static CommunityContestDetailsTabLeaderboardFragmentBinding bind(@NonNull View view) {
    // Binds to a view that has already been inflated from
    // community_contest_details_tab_leaderboard_fragment; a view from another layout fails the
    // cast in the overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommunityContestDetailsTabLeaderboardFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CommunityContestDetailsTabLeaderboardFragmentBinding)bind(component, view, R.layout.community_contest_details_tab_leaderboard_fragment);
  }
}
