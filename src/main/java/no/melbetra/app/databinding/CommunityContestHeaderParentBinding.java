/*
 * Holds the inflated community_contest_header_parent layout, whose root is a ConstraintLayout and
 * which exposes no child views. inflate never lets the inflater attach; it adds the root to the
 * parent itself when attachToParent is true, so a true flag with a null parent throws
 * NullPointerException. bind casts the view, so a view that is not a ConstraintLayout fails with
 * ClassCastException.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import no.melbetra.app.R;

public final class CommunityContestHeaderParentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private CommunityContestHeaderParentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityContestHeaderParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityContestHeaderParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_contest_header_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityContestHeaderParentBinding bind(@NonNull View rootView) {
    // The explicit check makes a null view fail with a named NullPointerException even though the
    // parameter is marked @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CommunityContestHeaderParentBinding((ConstraintLayout) rootView);
  }
}
