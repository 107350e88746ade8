/*
 * Builds the post details screen: it loads one post, then shows its author header, title, images,
 * an optional map, catch details, like and comment actions, the comments and a comment input, all
 * in one lazy list. PostDetailsScreen wraps PostDetailsView in the theme and status-bar padding.
 * PostDetailsView collects state from several view models and passes the State holders to the
 * LazyItemScope item composables, so each item reads current values when it recomposes. Two
 * effects set the order of work: the first loads the post or leaves the screen, and the second,
 * once PostViewModel stops loading, hands the post on, places the map and requests comments.
 * PostDetailsCatchDetails renders a catch on its own.
 */
package no.melbetra.app.ui.compose.post.details

import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.R
import no.melbetra.app.data.enums.GPSPrivacy
import no.melbetra.app.data.models.Catch
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Post
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.compose.community.CommentViewModel
import no.melbetra.app.ui.compose.community.PostState
import no.melbetra.app.ui.compose.community.PostViewModel
import no.melbetra.app.ui.compose.community.components.CommentInput
import no.melbetra.app.ui.compose.community.components.PostOptionsBottomSheet
import no.melbetra.app.ui.compose.components.BackButton
import no.melbetra.app.ui.compose.components.PostActions
import no.melbetra.app.ui.compose.components.PostCatchDetails
import no.melbetra.app.ui.compose.components.PostImageView
import no.melbetra.app.ui.compose.components.PostTitleDescription
import no.melbetra.app.ui.compose.components.ProfileImage
import no.melbetra.app.ui.compose.map.components.rememberMapView
import no.melbetra.app.ui.profile.ProfileViewModel
import no.melbetra.app.utils.composable.ScreenSize
import no.melbetra.app.utils.exts.lengthToString
import no.melbetra.app.utils.exts.weightToString
import no.melbetra.app.utils.log.LogUtils
import no.melbetra.app.utils.navigateToEditPost
import no.melbetra.app.utils.navigateToUserDetails
import no.melbetra.app.utils.textStyle.alpha
import no.melbetra.app.utils.textStyle.bold

/**
 * Calls MelbetraTheme with false and pads the Surface by the status-bar insets, so content starts
 * below the status bar. onPostDocumentLoaded is forwarded unchanged and is called by
 * PostDetailsView each time a loaded post has a documentPath.
 */
@Composable
fun PostDetailsScreen(
    socialId: String?,
    postId: String,
    navController: NavController,
    onPostDocumentLoaded: (postDocumentId: String) -> Unit = {}
) {
    val statusBars = WindowInsets.statusBars
    MelbetraTheme(false) {
        Surface(modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(statusBars)) {
            PostDetailsView(
                socialId,
                postId,
                navController,
                onPostDocumentLoaded = onPostDocumentLoaded
            )
        }
    }
}

/**
 * Renders every value from PostDetailsViewItemProvider stacked in one PreviewBox, each inside
 * BoxWithThemePaddings with the dark flag set to false.
 */
@Composable
@Preview(name = "Details (light)")
fun PostCommentsLightPreview() {
    PreviewBox {
        PostDetailsViewItemProvider().values.map {
            BoxWithThemePaddings(false) { PostDetailsViewItem(it) }
        }
    }
}

/**
 * Reuses the light preview wrapped in a second PreviewBox, so both previews show the same items.
 */
@Composable
@Preview(name = "Details (light zoom)")
fun PostCommentsLightPreviewZoom() {
    PreviewBox {
        PostCommentsLightPreview()
    }
}

/**
 * Same as the light preview but passes true to BoxWithThemePaddings.
 */
@Composable
@Preview(name = "Details  (dark)")
fun PostCommentsDarkPreview() {
    PreviewBox {
        PostDetailsViewItemProvider().values.map {
            BoxWithThemePaddings(true) { PostDetailsViewItem(it) }
        }
    }
}

@Composable
@Preview(name = "Details  (dark zoom)")
fun PostCommentsDarkPreviewZoom() {
    PreviewBox {
        PostCommentsDarkPreview()
    }
}

/**
 * postId is nullable here, unlike in PostDetailsScreen; a null or empty id pops the back stack
 * instead of loading. postState decides between the loading or error column and the list, while
 * PostViewModel's state decides when the second effect may run.
 */
@Composable
fun PostDetailsView(
    socialId: String?,
    postId: String?,
    navController: NavController,
    onPostDocumentLoaded: (String) -> Unit = {}
) {
    // Shared with ActionsItem, which uses it to scroll to the last list item when comments are
    // tapped.
    val listState = androidx.compose.foundation.lazy.rememberLazyListState()

    val profileViewModel: ProfileViewModel = hiltViewModel()
    val userSelfState by profileViewModel.userSelfState.collectAsStateWithLifecycle()

    val viewModel: PostDetailsViewModel = viewModel()
    // Only this state controls the loading spinner and the error text; PostViewModel's loading
    // flag gates the effect below instead.
    val postState = viewModel.postState.collectAsStateWithLifecycle()
    val post = viewModel.post.collectAsStateWithLifecycle()

    val commentViewModel: CommentViewModel = hiltViewModel()
    val commentState = commentViewModel.commentState.collectAsStateWithLifecycle()

    val postViewModel: PostViewModel = hiltViewModel()
    // Supplies the author shown in the header, the user for profile navigation and the preferred
    // post for the like state, with likes and comment counts coming from separate flows.
    val postStateFlow = postViewModel.postState.collectAsStateWithLifecycle()
    val likesCountFlow = postViewModel.likesCount.collectAsStateWithLifecycle()
    val commentsCountFlow = postViewModel.commentsCount.collectAsStateWithLifecycle()

    // skipPartiallyExpanded set to true makes the options sheet open fully when shown. The same
    // state is read by PostOptionsBottomSheet and shown from ActionsItem.
    val sheetState = androidx.compose.material3.rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // The map view instance is remembered across recompositions and reused by the AndroidView
    // factory, which is why the factory first detaches it from any old parent.
    val mapView = rememberMapView()

    // Stays false until the second effect finds a location to show. It collapses the map box to 0
    // dp and hides the location row.
    var displayLocation by remember { mutableStateOf(false) }

    val haptics = LocalHapticFeedback.current

    val context = LocalView.current.context
    val scope = rememberCoroutineScope()

    // Both requesters are created once; the focus requester is shared by ActionsItem, which
    // requests focus, and CommentInput, which receives it.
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
            // Navigation here is switched explicitly onto the main dispatcher.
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
        // Keyed on the post value and PostViewModel's loading flag, so it runs on first
        // composition with whatever post is held then and again each time either key changes.
        // Nothing happens while PostViewModel is loading.
        if (!postStateFlow.value.isLoading) {
            postViewModel.setCurrentPost(post.value)
            post.value.documentPath?.let(onPostDocumentLoaded)
            // The catch location is used when the privacy derived from the catch data is anything
            // but SECRET, and that privacy is passed on to setCurrentLocation. If it is not SECRET
            // but the catch has no location, nothing is shown, because the post's own location is
            // only tried in the else branch.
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
                    displayLocation = true
                }
            } else if (post.value.shareLocation) {
                post.value.location?.let {
                    viewModel.setCurrentLocation(mapView, it)
                    displayLocation = true
                }
            }

            // Comments are requested again on every run of this effect, not only on the first
            // load.
            commentViewModel.getComments(post.value)
        }

    }

    // The lambda parameters shadow the outer socialId and postId. The two strings from the sheet
    // go in order to handleEditPostClick, which forwards them to navigateToEditPost as postId and
    // documentPath.
    val onEditClick: (String, String) -> Unit = { socialId, postId ->
        handleEditPostClick(
            navController,
            socialId,
            postId
        )
    }

    // Leaves the screen only when the sheet reports a successful delete; on false the screen stays
    // as it is.
    val onPostRemoved: (Boolean) -> Unit = { success ->
        if (success) {
            navController.popBackStack()
        }
    }

    // Composed on every branch, including loading, and stays hidden until sheetState.show is
    // called from the options action.
    PostOptionsBottomSheet(
        state = sheetState,
        post = post.value,
        editOnClick = onEditClick,
        deleteOnClick = onPostRemoved
    )

    // The loading and error states replace the whole list, and both texts appear together if
    // loading and an error are set at the same time.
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
        // imePadding shrinks the list above the keyboard, so the comment input at the bottom can
        // be scrolled into view while typing.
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
                    // The click area covers the back button, avatar and name. The target user is
                    // taken from PostViewModel's post, not from the loaded post.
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
                            // Header location: the catch location is used when the catch shares
                            // its location and has one, and the post location otherwise. Text
                            // appears only when both name and country are non-empty, so a name of
                            // "Bergen" with an empty country shows nothing and does not fall back
                            // to the post location.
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
                    // The box height, not composition, hides the map: with no location the box is
                    // 0 dp, but the AndroidView and its map view stay in the layout.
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
                            // The label reads the post's own location through getLocationString,
                            // and is empty when the post has none, even when the map shows the
                            // catch location.
                            Text(text = post.value.location?.getLocationString() ?: "")
                        }
                    }
                }
            }

            // Item order matters: the comment input is the last item, which ActionsItem relies on
            // when it scrolls to totalItemsCount - 1.
            item { CatchItem(postViewModel, navController, post) }
            item {
                ActionsItem(postViewModel, post, haptics, scope, listState, sheetState, postStateFlow,
                    likesCountFlow, commentsCountFlow, focusRequester)
            }
            val comments = commentState.value.comments
            // Each comment is keyed through ItemKeyFunction with its id, or with an empty string
            // when the id is null.
            items(comments.size, key = ItemKeyFunction({ it.id ?: "" }, comments)) { index ->
                CommentItemContent(index, comments, commentViewModel, postStateFlow, navController, post)
            }
            item { CommentInputItem(bringIntoViewRequester, scope, focusRequester, commentViewModel, post) }
        }
    }
}

/**
 * The click handler is remembered per navController and post holder, and it reads post.value.catch
 * when clicked, so it uses the latest catch. The string passed by PostCatchDetails is ignored.
 */
@Composable
internal fun LazyItemScope.CatchItem(
    model: PostViewModel,
    navController: NavController,
    post: State<Post>,
) {
    PostCatchDetails(
        c = post.value.catch,
        prefsFlow = model.unitPrefs,
        onClick = remember(navController, post) { { _: String -> handleNavigateToCatchDetails(navController, post.value.catch) } },
    )
}

/**
 * The like state comes from PostViewModel's post when it has one, and otherwise from the loaded
 * post. Likes and comments are counted from their own flows, so they can change without the post
 * object changing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun LazyItemScope.ActionsItem(
    model: PostViewModel,
    post: State<Post>,
    haptic: HapticFeedback,
    scope: CoroutineScope,
    listState: LazyListState,
    sheetState: SheetState,
    postViewState: State<PostState>,
    likesState: State<Int>,
    commentsState: State<Int>,
    inputRequester: FocusRequester,
) {
    val state = postViewState.value.post ?: post.value
    val isLiked = state.isLiked
    val likesCount = likesState.value
    val commentCount = commentsState.value
    PostActions(
        isLiked = isLiked,
        likesCount = likesCount,
        commentsCount = commentCount,
        onLikeClicked =
            remember(model, post, haptic) {
                {
                    // Toggles the like on the loaded post value, not on PostViewModel's copy, and
                    // then plays a long-press haptic.
                    model.toggleLike(post.value)
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                }
            },
        onCommentsClicked =
            remember(haptic, scope, listState) {
                {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    // Scroll down to the comment input and focus it
                    scope.launch {
                        // Scrolls to the last item, which is the comment input. With three
                        // comments the list holds header, title, images, map, catch, actions,
                        // three comments and the input, ten items, so it scrolls to index 9. Focus
                        // is requested only after the suspending scroll finishes.
                        listState.animateScrollToItem(listState.layoutInfo.totalItemsCount - 1)
                        inputRequester.requestFocus()
                    }
                }
            },
        onOptionsClicked =
            remember(scope, sheetState, haptic) {
                {
                    // Showing the sheet suspends, so it is launched in the scope, and the haptic
                    // plays without waiting for the sheet to open.
                    handlePostOptionsClick(scope, sheetState)
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                }
            },
    )
}

/**
 * Wraps CommentInput in a focus target. onFocusChanged sits before focusTarget, so it sees
 * hasFocus become true when the input field inside gains focus, and it then scrolls the box into
 * view inside the lazy list.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun LazyItemScope.CommentInputItem(
    bringIntoViewRequester: BringIntoViewRequester,
    scope: CoroutineScope,
    inputRequester: FocusRequester,
    commentViewModel: CommentViewModel,
    post: State<Post>,
) {
    Box(
        modifier =
            Modifier
                .bringIntoViewRequester(bringIntoViewRequester)
                .onFocusChanged(
                    remember(scope, bringIntoViewRequester) {
                        { focusState: FocusState ->
                            if (focusState.hasFocus) {
                                scope.launch { bringIntoViewRequester.bringIntoView() }
                            }
                        }
                    }
                )
                .focusTarget(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The bottom padding of 24 dp leaves room below the input at the end of the list. The send
        // callback forwards the user and text to postCommentAs and is remembered per comment view
        // model.
        CommentInput(
            modifier = Modifier.padding(start = 8.dp, top = 16.dp, end = 8.dp, bottom = 24.dp),
            currentPost = post.value,
            focusRequester = inputRequester,
            onSendComment =
                remember(commentViewModel) {
                    { user: DisplayUser, content: String -> commentViewModel.postCommentAs(user, content) }
                },
        )
    }
}

/**
 * SheetState.show is a suspending call, so it is launched in the given scope instead of being
 * called directly from the click.
 */
@OptIn(ExperimentalMaterial3Api::class)
private fun handlePostOptionsClick(
    scope: CoroutineScope,
    sheetState: SheetState,
) {
    scope.launch { sheetState.show() }
}

/**
 * Forwards both strings unchanged, in the order received, to the navigateToEditPost extension.
 */
internal fun handleEditPostClick(
    navController: NavController,
    postId: String,
    documentPath: String,
) {
    navController.navigateToEditPost(postId, documentPath)
}

/**
 * An explicit user wins over the post's author, and userId wins over id. For example, a user with
 * userId null and id "u1" navigates to "u1". When both are null, or there is no user at all, it
 * logs an error and does not navigate.
 */
fun handleNavigateToUserProfile(
    navController: NavController,
    post: State<PostState>,
    user: DisplayUser? = null,
) {
    val postUser = user ?: post.value.post?.user
    val userId = postUser?.userId ?: postUser?.id
    if (userId == null) {
        LogUtils.LOGE("PostItem", "User id is null")
        return
    }
    navController.navigateToUserDetails(userId)
}

/**
 * Opens catch details with the catch's documentPath through the generated MainNavGraphDirections
 * action, and does nothing when the catch or its documentPath is null.
 */
private fun handleNavigateToCatchDetails(
    navController: NavController,
    catch: Catch?,
) {
    // Navigate using the safe-args action
    val documentPath = catch?.documentPath ?: return
    navController.navigate(MainNavGraphDirections.actionToCatchDetails(documentPath))
}

// Catch details block: species, location, weight, length and weather.
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun PostDetailsCatchDetails(catchData: Catch?) {
    // A null catch renders nothing at all, leaving no padded empty column.
    if (catchData == null) return
    Column(Modifier.padding(8.dp)) {
        // Title and picture on the same row
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both the text column and the image use weight(1f, false), so they share the row
            // width without being forced to fill it. A missing species shows the unknown-species
            // string as both the name and the Latin name.
            Column(modifier = Modifier.weight(1f, false)) {
                Text(
                    text = catchData.species?.getName() ?: stringResource(R.string.unknown_species),
                    style = MaterialTheme.typography.titleSmall.bold(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Text(
                    text = catchData.species?.latinName ?: stringResource(R.string.unknown_species),
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }

            GlideImage(
                modifier = Modifier
                    .height(58.dp)
                    .weight(1f, false),
                model = catchData.species?.image?.url,
                contentDescription = catchData.species?.getName() ?: stringResource(R.string.unknown_species),
                contentScale = ContentScale.Fit
            )
        }
        // Location name and country
        if (catchData.shareLocation == true && catchData.location != null) {
            // The ", " separator is added only when both parts are non-empty. Name "Oslo" with
            // country "Norway" gives "Oslo, " followed by "Norway", while name "Oslo" with an
            // empty country gives "Oslo" alone.
            val name = catchData.location?.name ?: ""
            val country = catchData.location?.country ?: ""
            var spaceStr: String = ""
            if (name != "" && country != "")
                spaceStr = ", "
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    name + spaceStr
                )
                Text(
                    catchData.location?.country ?: ""
                )
            }
        }
        // Weight, length
        Row(horizontalArrangement = Arrangement.spacedBy(24.dp), verticalAlignment = Alignment.CenterVertically) {
            Column {
                Text(
                    text = stringResource(R.string.weight),
                    style = MaterialTheme.typography.bodyMedium.alpha(0.6f),
                    maxLines = 1,
                    )
                Text(
                    text = catchData.weight.weightToString(),
                    style = MaterialTheme.typography.titleSmall,
                    maxLines = 1
                )
            }
            Column {
                Text(
                    text = stringResource(R.string.length),
                    style = MaterialTheme.typography.bodySmall.alpha(0.6f),
                    maxLines = 1,
                    overflow = TextOverflow.Visible
                )
                Text(
                    text = catchData.length.lengthToString(),
                    style = MaterialTheme.typography.titleSmall,
                    overflow = TextOverflow.Visible,
                    maxLines = 1
                )
            }
        }
        // Weather
        if (catchData.data?.weather != null) {
            Text(
                text = stringResource(R.string.weather),
                style = MaterialTheme.typography.bodySmall.alpha(0.6f),
                maxLines = 1,
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_24_weather_temp),
                        contentDescription = stringResource(id = R.string.content_description_temperature)
                    )
                    Text(
                        "${catchData.data?.weather?.temperature}°C"
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_24_weather_drop),
                        contentDescription = stringResource(id = R.string.content_description_precipitation)
                    )
                    Text(
                        "${catchData.data?.weather?.precipitation}mm"
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_24_weather_wind),
                        contentDescription = stringResource(id = R.string.content_description_wind_speed)
                    )
                    Text(
                        "${catchData.data?.weather?.windSpeed}m/s"
                    )
                }
            }
        }
    }
}
