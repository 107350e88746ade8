/*
 * Renders a post's images. With two or more it shows a swipeable pager above a row of dots that
 * marks the current page. With exactly one it shows that image alone, and with none it draws
 * nothing. The whole area is a single click target that calls handleOnClick while clickable is
 * true. One pager state drives both the visible page and the highlighted dot, so the two stay in
 * step, and any image whose url is null or empty is skipped rather than drawn.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import no.melbetra.app.R
import no.melbetra.app.data.models.Image
import no.melbetra.app.utils.composable.ScreenSize

/**
 * Displays images in a HorizontalPager and draws an indicator dot for each image in the view pager
*/

@Composable
fun PostImageView(
    modifier: Modifier = Modifier,
    images: List<Image>,
    clickable: Boolean = true,
    isInList: Boolean = false,
    handleOnClick: () -> Unit = {}
) {
    // The page count is read through the lambda, so the pager follows the current list size when
    // the component recomposes.
    val state = rememberPagerState { images.size }
    // The screen width from this value becomes the dp size of each paged image.
    val size = ScreenSize()

    // Taps on any page or on the dots all reach the same handler; with clickable false they are
    // ignored.
    Box (modifier = Modifier.clickable(enabled = clickable, onClick = { handleOnClick() })) {
        if (images.size > 1) {
            Column {
                HorizontalPager(
                    state = state,
                    modifier = Modifier
                        .padding(8.dp)
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .height(300.dp)
                ) { page ->
                    if(!images[page].url.isNullOrEmpty()){
                        // The plural quantity is images.size, and the zero-based page and the
                        // total are the format arguments; on the second of three images these are
                        // 1 and 3.
                        DynamicImage(modifier = Modifier.size(size.width().dp), image = images[page],
                            contentDescription = pluralStringResource(R.plurals.post_image_content_description, images.size, page,
                                images.size))
                    }
                }
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // One dot is drawn per image, with the same index as its page.
                    repeat(images.size) {
                        // Only the dot matching currentPage is drawn in the primary color; with
                        // three images on page 2, the third dot is highlighted and the other two
                        // use onSurface at 20% alpha.
                        val color = if (state.currentPage == it) MaterialTheme.colorScheme.primary else
                            MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f)
                        Box(
                            modifier = Modifier
                                .size(10.dp)
                                .clip(CircleShape)
                                .background(color)
                                .padding(4.dp)
                        )
                    }
                }
            }

        } else if (images.size == 1) {
            // Index 0 always exists here because this branch needs a size of exactly one.
            val image = images[0]
            if(!image.url.isNullOrEmpty()) {
                // The caller's modifier is used only in this branch. Inside a list the image is
                // forced to full width and 500dp tall and cropped to fill that box; elsewhere it
                // is scaled to fill the width.
                DynamicImage(
                    modifier = modifier
                        .then(
                            if (isInList) Modifier.fillMaxWidth().height(500.dp) else Modifier
                        ),
                    image = image,
                    contentDescription = pluralStringResource(R.plurals.post_image_content_description, 0),
                    contentScale = if (isInList) ContentScale.Crop else ContentScale.FillWidth,
                )
            }
        }
    }
}
