/*
 * View binding for fragment_forms without variables or rebind passes: the views are looked up once
 * and kept in final fields. inflate inflates the layout and always ends in bind. bind finds five
 * required children by id in a fixed order, then wraps the LinearLayout root. If a child is
 * missing, it throws NullPointerException naming the first missing id.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import no.melbetra.app.R;

/**
 * Plain view binding for fragment_forms: an onboarding form with selectable options and a continue
 * button.
 */
public final class FragmentFormsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private so instances exist only after bind has checked every view for null.
   */
  private FragmentFormsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton continueButton, @NonNull MaterialTextView description, @NonNull RecyclerView recyclerView, @NonNull MaterialTextView title, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.description = description;
    this.recyclerView = recyclerView;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params resolve, while the attach step is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_forms, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so a layout missing a required view fails immediately.
    return bind(root);
  }

  @NonNull
  public static FragmentFormsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break here means a lookup returned null and id holds that view's id. Example: if title is
    // missing, the lookups for continueButton, description and recyclerView succeed first, then
    // the block ends with id set to R.id.title.
    missingId: {
      id = R.id.continueButton;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.description;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      // Reached only when all five lookups succeed; a root of another type throws
      // ClassCastException in this cast.
      return new FragmentFormsBinding((LinearLayout) rootView, continueButton, description, recyclerView, title, toolbar);
    }
    // Only the first missing view in lookup order appears in the message, by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
