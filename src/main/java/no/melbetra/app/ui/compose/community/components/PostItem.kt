/*
 * Renders one community post: an author header with avatar, name and optional location, an
 * optional group badge, then title, description and images, followed by catch details and the
 * like, comment and options actions. A Hilt-provided PostViewModel supplies unit preferences and
 * handles like toggling, while navigation is passed up through the callback parameters. Taps on
 * the card, and on images in list mode, go through handleOnClick, which fires only when the post
 * has an id. Avatar taps resolve a user id through handleNavigateToUserProfile, and pressing the
 * card gives haptic feedback through a shared interaction source.
 */
package no.melbetra.app.ui.compose.community.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import no.melbetra.app.R
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Group
import no.melbetra.app.data.models.Post
import no.melbetra.app.data.models.getUrl
import no.melbetra.app.ui.compose.community.PostViewModel
import no.melbetra.app.ui.compose.components.PostActions
import no.melbetra.app.ui.compose.components.PostCatchDetails
import no.melbetra.app.ui.compose.components.PostImageView
import no.melbetra.app.ui.compose.components.PostTitleDescription
import no.melbetra.app.ui.compose.components.ProfileImage
import no.melbetra.app.utils.composable.ScreenSize
import no.melbetra.app.utils.log.LogUtils

/**
 * onClick receives the group id, which may be null, and the post id. onClickUser receives the
 * resolved user id, and onClickCatch receives whatever string PostCatchDetails passes. Every
 * callback defaults to a no-op, so callers can omit the ones they don't need.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun PostItem(
    post: Post,
    group: Group? = null,
    isInList: Boolean = false,
    onClick: (String?, String) -> Unit = { _, _ -> },
    onClickOptions: () -> Unit = {},
    onClickComments: () -> Unit = {},
    onClickUser: (String) -> Unit = {},
    onClickCatch: (String) -> Unit = {}
) {
    // Without a key, hiltViewModel returns the instance held by the nearest ViewModelStoreOwner,
    // so every PostItem under the same owner shares one PostViewModel.
    val model = hiltViewModel<PostViewModel>()
    val state by model.postState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // These counts come from the post parameter rather than from the view model, so they only
    // change when the caller supplies an updated Post.
    val likes = post.stats.likes
    val comments = post.stats.comments
    val coroutineScope = rememberCoroutineScope()
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val pagerState = rememberPagerState(pageCount = { post.images.size })

    val haptic = LocalHapticFeedback.current
    // The same source is passed to clickable below, so the press state observed here matches the
    // one that drives the ripple.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // The effect restarts each time isPressed changes, but it vibrates only on the change to true,
    // so releasing the press gives no second pulse.
    LaunchedEffect(isPressed) {
        if (isPressed) {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        }
    }

    // Only the header, text and images are inside this clickable Column. The catch details and
    // actions below are emitted outside it, so tapping them does not open the post.
    Column(
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current
            ) { handleOnClick(post, onClick) }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The avatar's own clickable takes the tap, so a tap here opens the profile
                // instead of firing the card click.
                ProfileImage(
                    modifier = Modifier.clickable { handleNavigateToUserProfile(post, onClickUser) },
                    imageUrl = post.user?.image?.getUrl(),
                    user = post.user,
                    size = ScreenSize.MEDIUM,
                )

                Column {
                    Text(
                        text = post.user?.fullName ?: "",
                        style = MaterialTheme.typography.bodySmall.copy(
                            fontWeight = FontWeight.Bold,
                        )
                    )

                    // A shared catch location with a missing name or country shows no location
                    // text at all, because the else branch, and with it the post location, is
                    // skipped.
                    val catchLocation = post.catch?.location
                    // A shared catch location takes precedence over the post location
                    if (post.catch?.shareLocation == true && catchLocation != null) {
                        val locationText = catchLocation.name

                        val locationCountry = catchLocation.country
                        // Both parts must be non-empty. For example, name "Lake" with a null
                        // country renders nothing. The catch location uses labelSmall, while the
                        // post location uses bodySmall.
                        if (!locationText.isNullOrEmpty() && !locationCountry.isNullOrEmpty()) {
                            Text(
                                text = "${locationText .orEmpty()}, ${locationCountry .orEmpty()}",
                                style = MaterialTheme.typography.labelSmall
                            )
                        }

                    } else if (post.shareLocation) {
                        // This branch is reached only when the catch has no shared location, and
                        // it applies the same name-and-country rule.
                        val location = post.location
                        if (location != null) {
                            val locationText = location.name
                            val locationCountry = location.country
                            if (!locationText.isNullOrEmpty() && !locationCountry.isNullOrEmpty()) {
                                Text(
                                    text = "${locationText .orEmpty()}, ${locationCountry .orEmpty()}",
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                        }
                    }
                }

                // The badge depends only on the group argument; post.groupId is not consulted
                // here.
                if (group != null) {
                    // The weight takes up the remaining width in the inner row, pushing the badge
                    // to its end.
                    Spacer(modifier = Modifier.weight(1f))

                    Row(
                        modifier = Modifier.clickable { },
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A null group name is formatted into the description as an empty string.
                        Icon(
                            painter = painterResource(R.drawable.ic_24_group),
                            contentDescription = stringResource(R.string.post_item_group, group.name ?: ""),
                            modifier = Modifier.size(24.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )

                        Text(
                            text = group.name ?: "",
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }

        PostTitleDescription(
            title = post.title,
            description = post.description,
            isInList = isInList
        )

        // In list mode an image tap opens the post just like a card tap; outside a list the lambda
        // does nothing.
        PostImageView(
            images = post.images,
            isInList = isInList,
            handleOnClick = {
                if (isInList)
                    handleOnClick(post, onClick)
            }
        )
    }

    // Catch details appear only when the post has a catch. The unit preferences are handed over as
    // a flow for the component to collect.
    post.catch?.let { catch ->
        PostCatchDetails(
            c = catch,
            prefsFlow = model.unitPrefs,
            onClick = onClickCatch
        )
    }

    // Liking passes the whole post to the view model, and haptic feedback follows both the like
    // and the comments actions.
    PostActions(
        isLiked = post.isLiked,
        likesCount = likes,
        commentsCount = comments,
        onLikeClicked = {
            model.toggleLike(post)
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
 * A post without an id produces no callback. The group id is forwarded unchanged, so id "p1" with
 * no group calls onClick(null, "p1").
 */
private fun handleOnClick(
    post: Post,
    onClick: (String?, String) -> Unit,
) {
    val groupId = post.groupId
    val postId = post.id ?: return;

    onClick(groupId, postId)
}

/**
 * Resolves the id to navigate to, preferring userId over id. For example, userId null and id "u7"
 * calls onClickUser("u7"). When both are null, it logs an error and returns without calling back.
 */
private fun handleNavigateToUserProfile(
    post: Post,
    onClickUser: (String) -> Unit,
    user: DisplayUser? = null
) {
    // An explicit user overrides the post author; the call in PostItem passes none, so the author
    // is used.
    val targetUser = user ?: post.user

    val userId = targetUser?.userId ?: targetUser?.id

    if (userId == null) {
        LogUtils.LOGE("PostItem", "User id is null")
        return
    }

    onClickUser(userId)
}
