/*
 * Holds direct references to a card and three buttons (gallery, info and scan) from the
 * card_scan_buttons layout. inflate adds the layout into a required parent and then binds that
 * parent, so the stored root is the parent itself. bind looks up each child by id in a fixed order
 * and fails with a NullPointerException naming the first id it cannot find. All fields are final
 * and set once; no observable state is kept.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import no.melbetra.app.R;

public final class CardScanButtonsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialButton galleryButton;

  @NonNull
  public final MaterialButton infoButton;

  @NonNull
  public final MaterialButton scanButton;

  private CardScanButtonsBinding(@NonNull View rootView, @NonNull MaterialCardView cardView,
      @NonNull MaterialButton galleryButton, @NonNull MaterialButton infoButton,
      @NonNull MaterialButton scanButton) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.galleryButton = galleryButton;
    this.infoButton = infoButton;
    this.scanButton = scanButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardScanButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is merged into parent and then parent is searched, so a null parent is rejected
    // at once with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, LayoutInflater.inflate attaches the new views to parent, so the
    // lookups below search parent's subtree.
    inflater.inflate(R.layout.card_scan_buttons, parent);
    return bind(parent);
  }

  @NonNull
  public static CardScanButtonsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block with id still holding the id that was
    // not found.
    missingId: {
      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.galleryButton;
      MaterialButton galleryButton = ViewBindings.findChildViewById(rootView, id);
      if (galleryButton == null) {
        break missingId;
      }

      id = R.id.infoButton;
      MaterialButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.scanButton;
      MaterialButton scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view.
      return new CardScanButtonsBinding(rootView, cardView, galleryButton, infoButton, scanButton);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
