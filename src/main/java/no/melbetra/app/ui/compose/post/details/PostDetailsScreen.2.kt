package no.melbetra.app.ui.compose.post.details

import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.platform.LocalView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.melbetra.app.R
import no.melbetra.app.data.enums.GPSPrivacy
import no.melbetra.app.ui.compose.community.CommentViewModel
import no.melbetra.app.ui.compose.community.PostViewModel
import no.melbetra.app.ui.compose.community.components.PostOptionsBottomSheet
import no.melbetra.app.ui.compose.components.BackButton
import no.melbetra.app.ui.compose.components.PostImageView
import no.melbetra.app.ui.compose.components.PostTitleDescription
import no.melbetra.app.ui.compose.components.ProfileImage
import no.melbetra.app.ui.compose.map.components.rememberMapView
import no.melbetra.app.ui.profile.ProfileViewModel
import no.melbetra.app.utils.composable.ScreenSize

@Composable
fun PostDetailsView(
    socialId: String?,
    postId: String?,
    navController: NavController,
    onPostDocumentLoaded: (String) -> Unit = {}
) {
    val listState = androidx.compose.foundation.lazy.rememberLazyListState()

    val profileViewModel: ProfileViewModel = hiltViewModel()
    val userSelfState by profileViewModel.userSelfState.collectAsStateWithLifecycle()

    val viewModel: PostDetailsViewModel = viewModel()
    val postState = viewModel.postState.collectAsStateWithLifecycle()
    val post = viewModel.post.collectAsStateWithLifecycle()

    val commentViewModel: CommentViewModel = hiltViewModel()
    val commentState = commentViewModel.commentState.collectAsStateWithLifecycle()

    val postViewModel: PostViewModel = hiltViewModel()
    val postStateFlow = postViewModel.postState.collectAsStateWithLifecycle()
    val likesCountFlow = postViewModel.likesCount.collectAsStateWithLifecycle()
    val commentsCountFlow = postViewModel.commentsCount.collectAsStateWithLifecycle()

    // The options sheet opens straight to full height with no half-expanded state.
    val sheetState = androidx.compose.material3.rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    val mapView = rememberMapView()

    var displayLocation by remember { mutableStateOf(false) }

    val haptics = LocalHapticFeedback.current

    val context = LocalView.current.context
    val scope = rememberCoroutineScope()

    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val focusRequester = remember { FocusRequester() }

    // Reruns whenever socialId or postId changes. An empty or null postId leaves the screen
    // instead of loading. The load itself runs on Dispatchers.IO within this effect's coroutine,
    // so it is cancelled when the keys change.
    LaunchedEffect(key1 = socialId, key2 = postId) {
        if (!postId.isNullOrEmpty()) {
            withContext(Dispatchers.IO) {
                loadPostOrExit(
                    viewModel, socialId, postId, context, navController
                )
            }
        } else {
            // Navigation is done on the main thread.
            withContext(Dispatchers.Main) {
                navController.popBackStack()
            }
        }
    }

    // Update the post view model with the post when the post is loaded
    LaunchedEffect(
        post.value,
        postStateFlow.value.isLoading
    ) {
        // Keyed on both the post and PostViewModel's loading flag, so this reruns when either
        // changes. It does nothing while that view model is still loading.
        if (!postStateFlow.value.isLoading) {
            postViewModel.setCurrentPost(post.value)
            // The caller gets the document path again on every rerun, not just once.
            post.value.documentPath?.let(onPostDocumentLoaded)
            // The catch location is preferred and shown with its resolved privacy unless that
            // privacy is SECRET. Only in the SECRET case does the post's own location apply, and
            // only if the post shares it.
            if (GPSPrivacy.fromRemote(
                    post.value.catch?.data?.privacy,
                    post.value.catch?.shareLocation
                ) != GPSPrivacy.SECRET
            ) {
                post.value.catch?.location?.let {
                    viewModel.setCurrentLocation(
                        mapView, it,
                        privacy = GPSPrivacy.fromRemote(
                            post.value.catch?.data?.privacy,
                            post.value.catch?.shareLocation
                        )
                    )
                    // displayLocation is only ever set to true in this screen, so once a location
                    // has been shown the map stays visible.
                    displayLocation = true
                }
            } else if (post.value.shareLocation) {
                post.value.location?.let {
                    viewModel.setCurrentLocation(mapView, it)
                    displayLocation = true
                }
            }

            // Comments are requested after the current post is set, and again on each rerun.
            commentViewModel.getComments(post.value)
        }

    }

    val onEditClick: (String, String) -> Unit = { socialId, postId ->
        handleEditPostClick(
            navController,
            socialId,
            postId
        )
    }

    // On a failed removal the screen stays open.
    val onPostRemoved: (Boolean) -> Unit = { success ->
        if (success) {
            navController.popBackStack()
        }
    }

    PostOptionsBottomSheet(
        state = sheetState,
        post = post.value,
        editOnClick = onEditClick,
        deleteOnClick = onPostRemoved
    )

    // Loading and error come from PostDetailsViewModel, not PostViewModel. Both texts can show at
    // once if it reports an error while still loading.
    if (postState.value.isLoading || postState.value.error != null) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            if (postState.value.isLoading) {
                CircularProgressIndicator()
                Text(text = stringResource(id = R.string.post_details_loading))
            }
            if (postState.value.error != null) {
                Text(text = "Error: ${postState.value.error}")
            }
        }
    } else {
        LazyColumn(modifier = Modifier
            .fillMaxSize()
            .imePadding(), state = listState) {
            item {
                // Row which displays from left: BackButton, ProfileImage + FullName + location text
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The clickable area includes BackButton, the avatar and the name, so a tap on
                    // any of them goes to the author's profile.
                    Row(
                        modifier = Modifier.clickable {
                            handleNavigateToUserProfile(
                                navController,
                                postStateFlow
                            )
                        }, horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        BackButton()
                        // Author data is read from PostViewModel's post, while title, images and
                        // location come from PostDetailsViewModel's post.
                        ProfileImage(user = postStateFlow.value.post?.user, size = ScreenSize.MEDIUM)
                        Column(
                            modifier = Modifier.weight(1f),
                        ) {
                            Text(
                                text = postStateFlow.value.post?.user?.fullName ?: "",
                                style = MaterialTheme.typography.bodySmall.copy(
                                    fontWeight = FontWeight.Bold
                                )
                            )
                            // The header uses the catch location only when the catch shares it and
                            // has one. Otherwise it falls back to the post location when the post
                            // shares it. In both cases the line is left out unless name and
                            // country are both non-empty, e.g. "Bergen, Norway".
                            if (post.value.catch?.shareLocation == true && post.value.catch?.location != null) {
                                if (!post.value.catch?.location?.name.isNullOrEmpty()
                                    && !post.value.catch?.location?.country.isNullOrEmpty()
                                ) {
                                    Text(
                                        text = "${post.value.catch?.location?.name ?: ""}, ${post.value.catch?.location?.country ?: ""}",
                                        style = MaterialTheme.typography.labelSmall
                                    )
                                }
                            } else if (post.value.shareLocation) {
                                if (!post.value.location?.name.isNullOrEmpty()
                                    && !post.value.location?.country.isNullOrEmpty()
                                ) {
                                    Text(
                                        text = "${post.value.location?.name ?: ""}, ${post.value.location?.country ?: ""}",
                                        style = MaterialTheme.typography.bodySmall
                                    )
                                }
                            }

                        }
                    }
                }
            }

            item {
                PostTitleDescription(
                    title = post.value.title,
                    description = post.value.description
                )
            }

            item {
                PostImageView(images = post.value.images)
            }

            item {
                Column(
                    modifier = Modifier.padding(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The height drops to 0 dp when there is no location, so the map collapses
                    // while the AndroidView stays in the composition.
                    Box(
                        Modifier
                            .fillMaxSize()
                            .height(if (displayLocation) 150.dp else 0.dp)
                    ) {
                        AndroidView(
                            factory = { context ->
                                // The map view is reused, so detach it from any previous parent first
                                (mapView.parent as? ViewGroup)?.removeView(mapView)
                                mapView
                            },
                            modifier = Modifier
                                .height(150.dp)
                                .clip(MaterialTheme.shapes.large),
                        )
                    }
                    if (displayLocation) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_24_location_pin),
                                contentDescription = stringResource(id = R.string.post_details_location_description),
                                modifier = Modifier.size(24.dp),
                                tint = MaterialTheme.colorScheme.primary
                            )
                            // This shows the post's own location string even when the map was
                            // centred on the catch location, and it is blank when the post has
                            // none.
                            Text(text = post.value.location?.getLocationString() ?: "")
                        }
                    }
                }
            }

            item { CatchItem(postViewModel, navController, post) }
            item {
                ActionsItem(postViewModel, post, haptics, scope, listState, sheetState, postStateFlow,
                    likesCountFlow, commentsCountFlow, focusRequester)
            }
            val comments = commentState.value.comments
            items(comments.size, key = ItemKeyFunction({ it.id ?: "" }, comments)) { index ->
                CommentItemContent(index, comments, commentViewModel, postStateFlow, navController, post)
            }
            item { CommentInputItem(bringIntoViewRequester, scope, focusRequester, commentViewModel, post) }
        }
    }
}
