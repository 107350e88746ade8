/*
 * Wraps the fragment_permission layout so callers get its LinearLayout root and six child views as
 * typed, non-null fields. The inflate overloads inflate without attaching, call addView themselves
 * when attachToParent is set, and finish in bind. bind resolves the children one id at a time in
 * declaration order. A binding is built only after all six are found; the first failed lookup
 * skips the rest and raises an error naming that id.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import no.melbetra.app.R;

/**
 * Plain view binding for fragment_permission: an onboarding permission request with enable and skip
 * buttons.
 */
public final class FragmentPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final MaterialButton enableButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialButton skipButton;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this, after it has confirmed all six views exist.
   */
  private FragmentPermissionBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView description, @NonNull MaterialButton enableButton, @NonNull ImageView image, @NonNull MaterialButton skipButton, @NonNull MaterialTextView title, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.description = description;
    this.enableButton = enableButton;
    this.image = image;
    this.skipButton = skipButton;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout parameters from it, while false keeps
    // attaching under this method's control.
    View root = inflater.inflate(R.layout.fragment_permission, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any break out of this block lands on the error path with id naming the failed lookup.
    missingId: {
      id = R.id.description;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The two button lookups come second and fourth, so if both are missing, enableButton is the
      // one reported.
      id = R.id.enableButton;
      MaterialButton enableButton = ViewBindings.findChildViewById(rootView, id);
      if (enableButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.skipButton;
      MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout's root is no longer a
      // LinearLayout.
      return new FragmentPermissionBinding((LinearLayout) rootView, description, enableButton, image, skipButton, title, toolbar);
    }
    // Reached only through a break; the resource name gives the package, type and entry of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
