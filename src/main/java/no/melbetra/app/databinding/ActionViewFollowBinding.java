/*
 * Binds the action_view_follow layout, whose root is a single MaterialButton: inflate creates the
 * view and bind wraps it, casting the root to MaterialButton.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import no.melbetra.app.R;

public final class ActionViewFollowBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  private ActionViewFollowBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionViewFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionViewFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view by hand lets parent supply layout
    // parameters; parent must not be null when attachToParent is true, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.action_view_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionViewFollowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if rootView is not a MaterialButton.
    return new ActionViewFollowBinding((MaterialButton) rootView);
  }
}
