/*
 * Renders a feed of posts either as a three-column staggered grid or as a vertical list, with
 * pull-to-refresh, a loading footer, an empty state and an error line. The caller owns the data
 * and loading flags and passes them in, and this composable writes the scroll state it creates
 * back into the caller's holders. Tapping a post's options or comments stores that post in local
 * state, then opens the matching modal sheet from a coroutine. Comments are requested from the
 * view model before the comments sheet is shown, so loading can begin as the sheet opens.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import kotlinx.coroutines.launch
import no.melbetra.app.data.models.Post
import no.melbetra.app.ui.compose.community.CommentViewModel
import no.melbetra.app.ui.compose.community.components.PostItem
import no.melbetra.app.ui.compose.community.components.PostOptionsBottomSheet
import no.melbetra.app.ui.compose.community.tabs.feed.EmptyPosts
import no.melbetra.app.utils.analytics.TrackUtils

@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
@Composable
fun PostsListFeed(
  listState: MutableState<LazyListState?> = remember { mutableStateOf(null) },
  gridState: MutableState<LazyStaggeredGridState?> = remember { mutableStateOf(null) },
  displayGrid: Boolean = false,

  onClick: (postId: String?, groupId: String) -> Unit,
  onEditPostClick: (postId: String, groupId: String) -> Unit,
  onUsernameClick: (userId: String) -> Unit,
  onCatchClick: (catchId: String) -> Unit,

  isLoading: Boolean,
  onRefresh: () -> Unit,
  error: String?,
  posts: List<Post>,
) {
  val model: CommentViewModel = hiltViewModel()
  var selectedPost by remember { mutableStateOf<Post?>(null) }

  // Pulling past 120dp calls onRefresh; while isLoading is true the indicator stays 48dp below the
  // top.
  val pullRefreshState =
    rememberPullRefreshState(isLoading, { onRefresh() }, refreshThreshold = 120.dp, refreshingOffset = 48.dp)
  val coroutineScope = rememberCoroutineScope()

  // Only the holder for the current layout is filled on each composition, and the other keeps
  // whatever value it had. The grid branch below dereferences gridState with !!, so it depends on
  // this assignment running first.
  if (displayGrid) gridState.value = rememberLazyStaggeredGridState() else listState.value = rememberLazyListState()
  val postOptionsSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
  val commentsSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

  // Keyed on Unit, so the screen is tracked once each time this enters composition, not on every
  // recomposition.
  LaunchedEffect(Unit) {
    TrackUtils.trackScreen("group_feed", "GroupDetailsFragment")
  }

  // selectedPost is set before the sheet opens so that PostOptionsBottomSheet receives the tapped
  // post.
  fun handlePostOptionsClick(post: Post) {
    coroutineScope.launch {
      selectedPost = post
      postOptionsSheetState.show()
    }
  }

  // The post is set on the model and its comments requested before show() is called, so the sheet
  // opens already tied to that post.
  fun handleCommentsClick(post: Post) {
    coroutineScope.launch {
      selectedPost = post
      model.currentPost = post
      model.getComments(post)

      commentsSheetState.show()
    }
  }

  Box {
    Column(
      modifier = Modifier
        .fillMaxWidth(),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // The grid needs both a non-empty list and displayGrid; the list branch also requires
      // listState to be set, and with no posts neither is drawn.
      if (posts.isNotEmpty() && displayGrid) {
        LazyVerticalStaggeredGrid(
          columns = StaggeredGridCells.Fixed(3),
          modifier = Modifier
            .pullRefresh(pullRefreshState)
            .weight(1f),
          state = gridState.value!!,
        ) {
          // A post whose id is null is still drawn in the grid, but tapping it does nothing
          // because the let block is skipped.
          items(posts) { post -> PostGridItem(post, onClick = { p -> p.id?.let { onClick(p.groupId, it) } }) }
        }
      } else if (posts.isNotEmpty() && listState.value != null) {
        LazyColumn(
          modifier = Modifier
            .imePadding()
            .pullRefresh(pullRefreshState)
            .wrapContentHeight()
            .weight(1f),
          state = listState.value!!,
        ) {
          // Every post shown in the list must have a non-null id, and ids must be unique because
          // LazyColumn rejects duplicate keys.
          items(posts, key = { it.id!! }) { post ->
            PostItem(
              post,
              onClick = onClick,
              onClickOptions = { handlePostOptionsClick(post) },
              onClickComments = { handleCommentsClick(post) },
              onClickUser = onUsernameClick,
              onClickCatch = onCatchClick,
            )
            // An 8dp divider in a surface colour separates consecutive posts.
            HorizontalDivider(
              thickness = 8.dp,
              color = MaterialTheme.colorScheme.surfaceContainerLowest,
            )
          }

          // The footer shows the loading indicator only while more posts are loading, and the
          // spacer after it leaves room at the bottom of the list.
          item { AnimatedVisibility(visible = isLoading) { IsLoading() } }
          item { Spacer(modifier = Modifier.size(24.dp)) }
        }
      }

      // The empty state appears only once loading has finished, and the error line is shown even
      // when posts are present.
      if (posts.isEmpty() && !isLoading) EmptyPosts()
      if (error != null) Text("Ope! $error")
    }

    // Placed after the Column inside the Box, so it is drawn on top of the feed, centred at the
    // top.
    PullRefreshIndicator(
      refreshing = isLoading,
      state = pullRefreshState,
      modifier = Modifier.align(Alignment.TopCenter),
      contentColor = MaterialTheme.colorScheme.primary,
    )
  }


  // Options menu
  PostOptionsBottomSheet(postOptionsSheetState, selectedPost, onEditPostClick)

  // Load CommentsModal
  CommentsBottomSheet(sheetState = commentsSheetState, onUsernameClick = onUsernameClick)
}
