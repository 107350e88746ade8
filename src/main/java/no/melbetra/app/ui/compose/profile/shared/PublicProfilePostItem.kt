/*
 * Renders one post card on a public profile, built from a Post and a Hilt-provided PostViewModel
 * that handles likes and unit preferences. The title, location and image sit in one tappable
 * column whose interaction source also drives a haptic pulse when a press starts. Catch details
 * and the like, comment and options row sit below it, outside that column, so taps there never
 * reach onClick.
 */
package no.melbetra.app.ui.compose.profile.shared

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import no.melbetra.app.data.models.Post
import no.melbetra.app.ui.compose.community.PostViewModel
import no.melbetra.app.ui.compose.components.PostActions
import no.melbetra.app.ui.compose.components.PostCatchDetails
import no.melbetra.app.ui.compose.components.PostImageView
import no.melbetra.app.ui.compose.components.PostTitleDescription

@Composable
fun PublicProfilePostItem(post: Post,
                          isInList: Boolean = false,
                          onClick: (String) -> Unit = {},
                          onClickOptions: () -> Unit = {},
                          onClickComments: () -> Unit = {}) {
    // hiltViewModel returns the instance held by the nearest ViewModelStoreOwner, so every item on
    // the same screen shares one PostViewModel.
    val viewModel = hiltViewModel<PostViewModel>()
    // Counts are read from the Post passed in, so the numbers shown change only when the caller
    // recomposes with an updated Post.
    val likeCount = post.stats.likes
    val commentCount = post.stats.comments

    val haptic = LocalHapticFeedback.current
    // Remembered so the same source survives recomposition; collectIsPressedAsState turns its
    // press events into state.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // Keyed on isPressed, the effect restarts on each press and release, but vibrates only when a
    // press begins. This also happens when isInList is false and the tap itself does nothing.
    LaunchedEffect(isPressed) {
        if (isPressed) {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        }
    }

    Column (
        Modifier.padding(vertical = 16.dp)
            .background(MaterialTheme.colorScheme.surfaceContainer),
    ) {
        Column (
            Modifier.clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current
            ) {
                // A tap forwards the post id only in list mode; a null id returns from the lambda,
                // so onClick is never called with a missing id.
                if (isInList){ onClick(post.id?: return@clickable) }
            }
        ) {
            PostTitleDescription(
                title = post.title,
                description = post.description,
                isInList = isInList
            )

            //Show catch location or user location
            val catch = post.catch
            // Catch location wins. If a catch exists but its shareLocation is not true, the post's
            // own location is tried instead. For example, catch.shareLocation false with
            // post.shareLocation true shows the post location.
            if (catch != null && catch.shareLocation == true) {
                val locationName = catch.location?.name
                val country = catch.location?.country
                // Both name and country must be non-empty, otherwise no location row is drawn at
                // all.
                if (!locationName.isNullOrEmpty() && !country.isNullOrEmpty()) {
                    Row (
                        horizontalArrangement = Arrangement.SpaceBetween,
                        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp, horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ){
                        Text(text = "${locationName}, ${country ?: ""}",
                            style = MaterialTheme.typography.bodySmall,)
                    }
                }
            } else if (post.shareLocation) {
                val locationName = post.location?.name
                val country = post.location?.country
                if (!locationName.isNullOrEmpty() && !country.isNullOrEmpty()) {
                    Row (
                        horizontalArrangement = Arrangement.SpaceBetween,
                        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp, horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ){
                        Text(text = "${locationName}, ${country ?: ""}",
                            style = MaterialTheme.typography.bodySmall,)
                    }
                }
            }

            // Image
            Spacer(Modifier.height(8.dp).fillMaxWidth())
            // The image has its own click callback with the same list-only, non-null-id rule as
            // the column above.
            PostImageView(images = post.images, isInList = isInList) {
                if (isInList){ onClick(post.id?: return@PostImageView) }
            }
        }
        // Catch details appear only for posts with a catch, and they receive the unit preference
        // flow from the view model.
        post.catch?.let {
            PostCatchDetails(it, prefsFlow = viewModel.unitPrefs)
        }
        // Stats & Actions
        PostActions(
            isLiked = post.isLiked,
            likesCount = likeCount,
            commentsCount = commentCount,
            onLikeClicked = {
                viewModel.toggleLike(post)
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            },
            onCommentsClicked = {
                onClickComments()
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            },
            onOptionsClicked = onClickOptions
        )
    }

}
