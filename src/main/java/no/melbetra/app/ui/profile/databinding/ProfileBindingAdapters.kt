/*
 * Data binding adapters for the profile screens turn catch lists, follower lists and XP into text,
 * and route clicks to a SendChannel as ProfileAction values. Species counts always mean the number
 * of distinct species latin names among the catches. Click adapters only install listeners: the
 * spot, catch or achievement bound in that pass is sent when the view is tapped, and nothing is
 * sent if it or the actor is null. The toolbar adapter rebuilds the menu on every bind and shows
 * the owner menu only for the signed-in user's own post.
 */
package no.melbetra.app.ui.profile.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.channels.SendChannel
import no.melbetra.app.R
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.Action
import no.melbetra.app.data.FishingSpot
import no.melbetra.app.data.ProgressionAchievement
import no.melbetra.app.data.models.Catch
import no.melbetra.app.data.models.Feed
import no.melbetra.app.data.models.Post
import no.melbetra.app.ui.profile.tabs.ProfileAction
import no.melbetra.app.utils.exts.px

@BindingAdapter("speciesCount")
fun bindSpeciesCount(view: MaterialButton, catches: ArrayList<Catch>?) {
    // Catches are grouped by species latin name, so catches with a null species or name all share
    // one key: names A, A, B and null give 3.
    if (catches?.isNotEmpty() == true) {
        view.text =
            String.format(
                view.context.getString(R.string.format_species_count),
                catches.distinctBy{ it.species?.latinName}.size
            )
    } else {
        // A null or empty list fills the same format string with 0, so the label never goes blank.
        view.text = String.format(view.context.getString(R.string.format_species_count), 0)
    }
}

/**
 * This matches the MaterialButton overload; data binding chooses between them by the view's type.
 */
@BindingAdapter("speciesCount")
fun bindSpeciesCount(view: MaterialTextView, catches: ArrayList<Catch>?) {
    if (catches?.isNotEmpty() == true) {
        view.text =
            String.format(
                view.context.getString(R.string.format_species_count),
                catches.distinctBy{ it.species?.latinName}.size
            )
    } else {
        view.text = String.format(view.context.getString(R.string.format_species_count), 0)
    }
}

@BindingAdapter("selectedFishingSpot", "actor")
fun bindSelectedFishingSpot(
    view: View,
    spot: FishingSpot?,
    actor: SendChannel<ProfileAction>?
) {
    // The listener keeps the values from this binding pass. trySend does not suspend, and if the
    // channel cannot take the action it is dropped.
    view.setOnClickListener {
        if (spot != null && actor != null) {
            actor.trySend(ProfileAction.SelectedFishingSpot(spot))
        }
    }
}

@BindingAdapter("selectedCatch", "actor")
fun bindSelectedCatch(view: View, catch: Catch?, actor: SendChannel<ProfileAction>?) {
    view.setOnClickListener {
        if (catch != null && actor != null) {
            actor.trySend(ProfileAction.SelectedCatch(catch))
        }
    }
}

@BindingAdapter("selectedAchievement", "actor")
fun bindSelectedAchievement(
    view: View,
    achievement: ProgressionAchievement?,
    actor: SendChannel<ProfileAction>?
) {
    view.setOnClickListener {
        if (achievement != null && actor != null) {
            actor.trySend(ProfileAction.SelectedAchievement(achievement))
        }
    }
}

@BindingAdapter("uniqueSpeciesCount")
fun bindTotalSpeciesCount(view: MaterialButton, species: List<Catch>?) {
    // This uses the same distinct latin name count, formatted through format_toggle_species by
    // getString's format arguments.
    val speciesCount = species?.distinctBy { it.species?.latinName }?.size ?: 0
    view.text = view.context.getString(R.string.format_toggle_species, speciesCount)
}

@BindingAdapter("catchesCountValue")
fun bindTotalCatchesCountValue(view: TextView, catches: List<Catch>?) {
    // A null list shows "0", and an empty list gives the same text through its size.
    view.text = catches?.size?.toString() ?: "0"
}

@BindingAdapter("speciesCountValue")
fun bindTotalSpeciesCountValue(view: TextView, species: List<Catch>?) {
    val speciesCount = species?.distinctBy { it.species?.latinName }?.size ?: 0
    view.text = speciesCount.toString()
}

@BindingAdapter("profileFollowersCountValue")
fun bindTotalFollowersCountValue(view: TextView, followers: List<String>?) {
    view.text = followers?.size?.toString() ?: "0"
}

@BindingAdapter("profileTotalXpValue")
fun bindTotalXpValue(view: TextView, xp: Double?) {
    // toInt drops the fraction toward zero, so 12.9 XP shows as 12.
    view.text = xp?.toInt()?.toString() ?: "0"
}

@BindingAdapter("itemMenuOwnerActor", "item")
fun bindItemMenuOwnerActor(toolbar: MaterialToolbar, actor: SendChannel<Action>, item: Feed) {
    with(toolbar) {
        // Clearing first stops a rebind from adding a second copy of the owner menu, and leaves a
        // non-owner's toolbar with no items.
        menu.clear()

        // When no user is signed in, the id is null and isOwner receives it as is.
        val currentUserId = firebaseAuth.currentUser?.uid
        if ((item as Post).isOwner(currentUserId)) {

            inflateMenu(R.menu.menu_feed_item_owner)
            setOnMenuItemClickListener { menuItem ->

                when (menuItem.itemId) {
                    R.id.action_feed_edit -> actor.trySend(ProfileAction.OwnerRegistrationAction.EditRegistration(item))
                    R.id.action_feed_delete -> actor.trySend(ProfileAction.OwnerRegistrationAction.DeleteRegistration(item))
                    R.id.action_feed_share -> actor.trySend(ProfileAction.OwnerRegistrationAction.ShareRegistration(item))
                }
                // Returning false reports the click as not consumed, after any matching action has
                // been sent.
                false
            }
        }
    }
}

@BindingAdapter("paddingToUser")
fun bindPaddingToUser(view: View, isSelf: Boolean?) {
    isSelf?.let {
        if (it) {
            // The bottom padding is 74 converted through px. A null flag resets the bottom
            // padding to 0.
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, 74.px)
        } else {
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, 0)
        }
    } ?: view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, 0)
}
