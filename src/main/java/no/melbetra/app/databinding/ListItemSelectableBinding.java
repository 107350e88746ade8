/*
 * View binding for list_item_selectable, a MaterialCardView root holding one TextView. Both
 * inflate paths end in bind, which casts the root and looks up the child by id. A layout missing
 * that child therefore fails at bind time with the resource name in the message, not later as a
 * null field.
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

import no.melbetra.app.R;

public final class ListItemSelectableBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView selectableItem;

  private ListItemSelectableBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView selectableItem) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.selectableItem = selectableItem;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSelectableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSelectableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here; attaching, if asked for, is done
    // separately just below.
    View root = inflater.inflate(R.layout.list_item_selectable, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSelectableBinding bind(@NonNull View rootView) {
    // The root must itself be a MaterialCardView, or a ClassCastException is thrown here; the same
    // object fills both rootView and cardView.
    MaterialCardView cardView = (MaterialCardView) rootView;

    int id;
    // The labeled block lets a failed lookup jump out while id still holds the missing view's id,
    // so a single error path serves it.
    missingId: {
      id = R.id.selectableItem;
      TextView selectableItem = ViewBindings.findChildViewById(rootView, id);
      if (selectableItem == null) {
        break missingId;
      }

      return new ListItemSelectableBinding((MaterialCardView) rootView, cardView, selectableItem);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
