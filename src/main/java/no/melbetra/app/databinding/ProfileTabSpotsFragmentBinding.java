/*
 * Declares the binding for a spots tab, with two view fields, a button and a list, and two
 * bindable data slots, a spot list and a profile view model. Subclasses implement the two setters,
 * while the getters here only read mSpots and mViewModel back. Static inflate and bind methods
 * create a binding or attach one to an existing view. The overloads without a component fetch
 * DataBindingUtil's default component and forward to the overload that takes one.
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

import java.util.ArrayList;

import no.melbetra.app.R;
import no.melbetra.app.data.FishingSpot;
import no.melbetra.app.ui.profile.ProfileViewModel;

/**
 * Base binding for profile_tab_spots_fragment: the user's fishing spots with their count and a
 * button to the spots map.
 */
public abstract class ProfileTabSpotsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnFishingSpots;

  @NonNull
  public final RecyclerView recyclerview;

  @Bindable
  protected ArrayList<FishingSpot> mSpots;

  @Bindable
  protected ProfileViewModel mViewModel;

  protected ProfileTabSpotsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnFishingSpots, RecyclerView recyclerview) {
    // The base class is set up first; then the views, already resolved by the caller, are stored
    // unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFishingSpots = btnFishingSpots;
    this.recyclerview = recyclerview;
  }

  /**
   * Abstract, so storing the list and any rebind happen in the subclass; the parameter accepts
   * null.
   */
  public abstract void setSpots(@Nullable ArrayList<FishingSpot> spots);

  @Nullable
  public ArrayList<FishingSpot> getSpots() {
    // Returns the field exactly as held, or null before any value is stored.
    return mSpots;
  }

  /**
   * Abstract, like setSpots; the parameter accepts null.
   */
  public abstract void setViewModel(@Nullable ProfileViewModel viewModel);

  @Nullable
  public ProfileViewModel getViewModel() {
    // Returns the field exactly as held, or null before any value is stored.
    return mViewModel;
  }

  @NonNull
  public static ProfileTabSpotsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component, so both inflate paths end in the same call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.profile_tab_spots_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ProfileTabSpotsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaches it only when attachToRoot is true,
    // and returns the binding as this type.
    return ViewDataBinding.<ProfileTabSpotsFragmentBinding>inflateInternal(inflater, R.layout.profile_tab_spots_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileTabSpotsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload below, which inflates with no parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.profile_tab_spots_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ProfileTabSpotsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ProfileTabSpotsFragmentBinding>inflateInternal(inflater, R.layout.profile_tab_spots_fragment, null, false, component);
  }

  public static ProfileTabSpotsFragmentBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ProfileTabSpotsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this layout: bind receives the layout id, and its result is cast to
    // this type.
    return (ProfileTabSpotsFragmentBinding)bind(component, view, R.layout.profile_tab_spots_fragment);
  }
}
