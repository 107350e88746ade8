/*
 * Renders one post card for a profile feed. It shows a header with an optional location line, the
 * creation date and an optional clickable group chip. Below that is a clickable body with the
 * title, description and images, followed by catch details and like/comment/options actions. Body
 * and image taps navigate only when isInList is true, going through handleOnClick, which passes
 * the group id and post id to onClick. Likes go through a Hilt-provided PostViewModel, and the
 * other actions are handed to the caller's lambdas.
 */
package no.melbetra.app.ui.compose.profile

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import no.melbetra.app.R
import no.melbetra.app.data.models.Group
import no.melbetra.app.data.models.Post
import no.melbetra.app.databinding.dateAndTimeFormatDate
import no.melbetra.app.ui.compose.community.PostViewModel
import no.melbetra.app.ui.compose.components.PostActions
import no.melbetra.app.ui.compose.components.PostCatchDetails
import no.melbetra.app.ui.compose.components.PostImageView
import no.melbetra.app.ui.compose.components.PostTitleDescription
import no.melbetra.app.utils.textStyle.alpha

@Composable
fun PrivatePostItem(
    post: Post,
    group: Group? = null,
    isInList: Boolean = false,
    onClick: (String?, String) -> Unit = { _, _ -> },
    onClickOptions: () -> Unit = {},
    onClickComments: () -> Unit = {},
    onClickGroup: (String) -> Unit = {}
){
    // Used only to toggle likes and to supply unit preferences to the catch details further down.
    val viewModel = hiltViewModel<PostViewModel>()

    // These are read straight from the post and not held in local state, so the shown like state
    // changes only when the caller recomposes with an updated Post.
    val isLiked = post.isLiked
    val likeCount = post.stats.likes
    val commentsCount = post.stats.comments

    val haptic = LocalHapticFeedback.current
    // remember keeps the same source across recompositions. It is also passed to the body's
    // clickable below, so presses on the body drive isPressed.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // Keyed on isPressed, so the effect restarts on every change, but feedback fires only on the
    // change to pressed and not on release.
    LaunchedEffect(isPressed) {
        if (isPressed) haptic.performHapticFeedback(HapticFeedbackType.LongPress)
    }

    Column(modifier = Modifier.padding(vertical = 4.dp)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 48.dp)
                .padding(8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    // The catch's location wins when a catch exists, shares its location, and has
                    // both a non-empty name and country. The post's own location is used only when
                    // there is no catch at all. So a catch with shareLocation false yields null
                    // even if post.location is filled in.
                    val locationString =
                        if (post.catch != null && post.catch?.shareLocation == true
                            && post.catch!!.location != null
                            && !post.catch!!.location!!.name.isNullOrEmpty()
                            && !post.catch!!.location!!.country.isNullOrEmpty()
                        ) {
                            "${post.catch!!.location!!.name}, ${post.catch!!.location!!.country}"
                        } else if (post.catch == null
                            && post.shareLocation
                            && post.location != null
                            && !post.location!!.name.isNullOrEmpty()
                            && !post.location!!.country.isNullOrEmpty()
                        ) {
                            "${post.location!!.name}, ${post.location!!.country}"
                        } else {null}

                    // With no usable location, the line is omitted entirely and the date moves up.
                    locationString?.let {
                        Text(text = it, style = MaterialTheme.typography.bodySmall)
                    }
                    // A null created date still emits a Text, just with an empty string.
                    Text(
                        text = post.created?.let { dateAndTimeFormatDate.format(it) }.orEmpty(),
                        style = MaterialTheme.typography.bodySmall.alpha(0.7f), color=MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }

                // The spacer and the group row each take weight 1f, splitting the free width with
                // the date column's weight 1f.
                if (group != null) {
                    Spacer(Modifier.weight(1f))
                    Row(
                        modifier = Modifier
                            .clickable{
                                // A group with a null id still fires the callback, with an empty
                                // string.
                                onClickGroup(group.id ?: "")
                            }
                            .weight(1f)
                            .padding(8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // group icon
                        Icon(
                            painterResource(R.drawable.ic_24_group),
                            contentDescription = stringResource(R.string.post_item_group, group.name ?: ""),
                            modifier = Modifier.size(24.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                        Text(
                            text = group.name ?: "",
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
        }

        // The ripple and the haptic press feedback happen on every tap through the shared
        // interaction source, but navigation happens only when the card is shown in a list.
        Column(modifier = Modifier.clickable(
            interactionSource = interactionSource,
            indication = LocalIndication.current
        ) {
            if(isInList) {
                handleOnClick(post, onClick)
            }
        }) {
            PostTitleDescription(
                title = post.title,
                description = post.description,
                isInList = isInList
            )
            PostImageView(
                images = post.images,
                isInList = isInList
            ) {
                // Image taps follow the same rule as body taps, so a card outside a list does not
                // navigate from its images either.
                if(isInList) {
                    handleOnClick(post, onClick)
                }
            }
        }
    }

    if (post.catch != null) {
        PostCatchDetails(
            post.catch!!,
            viewModel.unitPrefs
        )
    }

    // hasMore is fixed to false here. Like and comment taps add haptic feedback after their
    // action, while options is passed through without it.
    PostActions(
        isLiked = isLiked,
        likesCount = likeCount,
        commentsCount = commentsCount,
        hasMore = false,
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


/**
 * The group id may be null and is forwarded as is. A post without an id returns early, so onClick
 * is never called for it.
 */
private fun handleOnClick(post: Post, onClick: (String?, String) -> Unit){
    val deepLinkGroupId = post.groupId
    val deepLinkPostId = post.id ?: return

    onClick(deepLinkGroupId, deepLinkPostId)
}
