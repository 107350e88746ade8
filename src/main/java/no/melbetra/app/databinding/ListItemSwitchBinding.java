/*
 * View binding for list_item_switch: a MaterialCardView root with a TextView label and a
 * SwitchMaterial. inflate passes through to bind, which checks the two children in order, label
 * first, and throws naming the first one that is absent. The returned object holds the root twice,
 * as rootView and as cardView, plus the two children.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import no.melbetra.app.R;

public final class ListItemSwitchBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView selectableItemText;

  @NonNull
  public final SwitchMaterial switchItem;

  private ListItemSwitchBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView,
      @NonNull TextView selectableItemText, @NonNull SwitchMaterial switchItem) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.selectableItemText = selectableItemText;
    this.switchItem = switchItem;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, if asked for, follows as a separate
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSwitchBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a MaterialCardView.
    MaterialCardView cardView = (MaterialCardView) rootView;

    int id;
    // Each lookup overwrites id before searching, so on a break id names the view that was not
    // found; with both missing, only selectableItemText is reported.
    missingId: {
      id = R.id.selectableItemText;
      TextView selectableItemText = ViewBindings.findChildViewById(rootView, id);
      if (selectableItemText == null) {
        break missingId;
      }

      // findChildViewById is generic and typed by the assignment target, so a view with this id
      // but of another class fails with a ClassCastException at this assignment.
      id = R.id.switchItem;
      SwitchMaterial switchItem = ViewBindings.findChildViewById(rootView, id);
      if (switchItem == null) {
        break missingId;
      }

      return new ListItemSwitchBinding((MaterialCardView) rootView, cardView, selectableItemText,
          switchItem);
    }
    // Reached only through a break; the message carries the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
