/*
 * Renders a pull-to-refresh grid of posts, three columns wide, with an empty-state view and an
 * error line, plus one tile composable per post. PostsGridFeed holds the pull-refresh state and
 * stores a remembered LazyGridState in the holder the caller passes in. It builds the grid only
 * when there are posts and that holder is set. Each tile reports a tap as its Post, and
 * handleOnClick turns that into the group id and post id passed to onClick. isLoading drives both
 * the refresh indicator and whether the empty view can show.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import no.melbetra.app.R
import no.melbetra.app.data.models.Post
import no.melbetra.app.ui.compose.community.tabs.feed.EmptyPosts
import no.melbetra.app.utils.analytics.TrackUtils
import no.melbetra.app.utils.color.alpha
import no.melbetra.app.utils.composable.ScreenSize
import no.melbetra.app.utils.composable.toDp
import no.melbetra.app.utils.log.LogUtils
import no.melbetra.app.utils.textStyle.color

/**
 * Posts grid screen
 *
 * @param gridState The posts grid state
 * @param onClick The on click callback
 * @param isLoading The loading state
 * @param onRefresh The refresh callback
 * @param error The error to display
 * @param posts The posts to display
 */
@OptIn(ExperimentalFoundationApi::class)
@ExperimentalMaterialApi
@Composable
fun PostsGridFeed(
  gridState: MutableState<LazyGridState?> = remember { mutableStateOf(null) },
  onClick: (String?, String?) -> Unit,
  isLoading: Boolean,
  onRefresh: () -> Unit,
  error: String?,
  posts: List<Post>
) {
  // The refreshing flag follows isLoading, pulling past 120.dp calls onRefresh, and while
  // refreshing the indicator rests 48.dp down.
  val pullRefreshState =
    rememberPullRefreshState(isLoading, { onRefresh() }, refreshThreshold = 120.dp, refreshingOffset = 48.dp)
  // This writes the remembered grid state into the holder on every composition, so a caller
  // keeping gridState can read the scroll position; because it runs before the check below, the
  // holder is non-null there and the !! on state holds.
  gridState.value = rememberLazyGridState()

  val view = LocalView.current
  val context = view.context
  // The screen width is converted to dp here, and the result is only used in the debug log below.
  val width = ScreenSize().width()
  val gridHeight = width.toDp(context)

  // Keying on Unit makes the log and the screen tracking run once when this enters composition,
  // not on each recomposition.
  LaunchedEffect(Unit) {
    LogUtils.LOGD("PostsGridFeed", "gridHeight: $gridHeight")
    TrackUtils.trackScreen("group_grid", "GroupDetailsFragment")
  }

  // This maps the tile's Post callback to the (groupId, id) pair, and either value may be null.
  fun handleOnClick(post: Post) {
    onClick(post.groupId, post.id)
  }

  Box(
    modifier = Modifier
      .fillMaxWidth()
  ) {
    Column(
      modifier = Modifier.fillMaxWidth(),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // weight(1f) gives the grid only the column's leftover height after the other children, so
      // the error text below it stays on screen.
      if (posts.isNotEmpty() && gridState.value != null) {
        LazyVerticalGrid(
          columns = GridCells.Fixed(3),
          modifier = Modifier
            .fillMaxWidth()
            .pullRefresh(pullRefreshState)
            .weight(1f),
          state = gridState.value!!,
          contentPadding = PaddingValues(4.dp),
          verticalArrangement = Arrangement.spacedBy(4.dp),
          horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
          items(posts) { post ->
            PostGridItem(post, onClick = { handleOnClick(it) })
          }
          // Past 15 posts, an empty item spanning all 3 columns is added after the tiles; with 16
          // posts, the tiles fill 6 rows, the last holding one tile, and this item starts a
          // seventh.
          if (posts.size > 15) {
            item(
              span = {
                GridItemSpan(3)
              },
            ) {
            }
          }
        }
      }

      // With no posts this shows only once loading ends, so a first load shows just the indicator;
      // a failed load with no posts shows both this view and the error text.
      if (posts.isEmpty() && !isLoading) {
        EmptyPosts()
      }

      if (error != null) {
        Text(text = "Ope! $error")
      }
    }

    // The indicator is drawn last in the Box so it sits over the grid at the top centre, and scale
    // = false keeps its size fixed while it is pulled.
    PullRefreshIndicator(
      refreshing = isLoading,
      state = pullRefreshState,
      modifier = Modifier.align(Alignment.TopCenter),
      contentColor = MaterialTheme.colorScheme.primary,
      scale = false
    )
  }
}

/**
 * Post grid item
 *
 * @param post The post to display
 * @param onClick The on click callback
 */
@Composable
fun PostGridItem(post: Post, onClick: (Post) -> Unit) {
  // This is null when the post has no images.
  val imageUrl = post.images.firstOrNull()
  // aspectRatio(1f) makes each tile square, its height matching the grid column width.
  Box(
    modifier = Modifier
      .aspectRatio(1f)
      .clickable { onClick(post) }
  ) {
    DynamicImage(
      image = imageUrl,
      contentDescription = pluralStringResource(R.plurals.post_image_content_description, 0),
      crossFade = true,
    )
    Box(modifier = Modifier
      .fillMaxWidth()
      .padding(8.dp)
      .align(Alignment.BottomStart)
    ) {
      // The translucent 24.dp pill comes before the Row, so the 24.dp avatar and the name are
      // drawn on top of it inside the 8.dp padding.
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .height(24.dp)
          .clip(CircleShape)
          .blur(radius = 48.dp)
          .background(
            color = MaterialTheme.colorScheme.onSurface.alpha(0.5f),
            shape = CircleShape
          ),

      )
      Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
      ) {
        DynamicImage(
          modifier = Modifier
            .clip(CircleShape)
            .border(
              1.dp,
              MaterialTheme.colorScheme.surface,
              CircleShape
            )
            .size(24.dp),
          image = post.user?.image,
          contentDescription = stringResource(R.string.profile_image_content_description),
          contentScale = ContentScale.FillBounds,
        )
        // Handle long names without line break
        Text(
          text = (post.user?.userName) ?: "",
          overflow = TextOverflow.Ellipsis,
          softWrap = false,
          style = MaterialTheme.typography.bodySmall.color(MaterialTheme.colorScheme.surface)
        )
      }
    }
  }
}
