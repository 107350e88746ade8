/*
 * Binds the details card shown for a catch annotation on the profile catches map. It holds the
 * card plus four text views for date, length, weight and species name under a ConstraintLayout
 * root. The inflate overloads inflate the layout and pass it to bind, which looks up each required
 * view by id in a fixed order. The first view that is missing aborts the binding with a
 * NullPointerException that names its resource id.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import no.melbetra.app.R;

public final class ProfileCatchesMapAnnotationDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView annotationCard;

  @NonNull
  public final MaterialTextView catchDate;

  @NonNull
  public final MaterialTextView catchLength;

  @NonNull
  public final MaterialTextView catchWeight;

  @NonNull
  public final MaterialTextView speciesName;

  private ProfileCatchesMapAnnotationDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView annotationCard, @NonNull MaterialTextView catchDate,
      @NonNull MaterialTextView catchLength, @NonNull MaterialTextView catchWeight,
      @NonNull MaterialTextView speciesName) {
    this.rootView = rootView;
    this.annotationCard = annotationCard;
    this.catchDate = catchDate;
    this.catchLength = catchLength;
    this.catchWeight = catchWeight;
    this.speciesName = speciesName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCatchesMapAnnotationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the result is a detached view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileCatchesMapAnnotationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards when requested, which requires parent
    // to be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.profile_catches_map_annotation_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCatchesMapAnnotationDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A break out of this block therefore leaves id
    // pointing at the first missing view; for example, a missing catchLength stops the lookups
    // there and its name is reported.
    missingId: {
      id = R.id.annotationCard;
      MaterialCardView annotationCard = ViewBindings.findChildViewById(rootView, id);
      if (annotationCard == null) {
        break missingId;
      }

      id = R.id.catchDate;
      MaterialTextView catchDate = ViewBindings.findChildViewById(rootView, id);
      if (catchDate == null) {
        break missingId;
      }

      id = R.id.catchLength;
      MaterialTextView catchLength = ViewBindings.findChildViewById(rootView, id);
      if (catchLength == null) {
        break missingId;
      }

      id = R.id.catchWeight;
      MaterialTextView catchWeight = ViewBindings.findChildViewById(rootView, id);
      if (catchWeight == null) {
        break missingId;
      }

      id = R.id.speciesName;
      MaterialTextView speciesName = ViewBindings.findChildViewById(rootView, id);
      if (speciesName == null) {
        break missingId;
      }

      // Reached only after all five views are found. The root is cast to ConstraintLayout, which
      // fails with ClassCastException for any other root type.
      return new ProfileCatchesMapAnnotationDetailsBinding((ConstraintLayout) rootView,
          annotationCard, catchDate, catchLength, catchWeight, speciesName);
    }
    // Converts the numeric id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
