/*
 * Shows scan pages as a horizontally swipeable, snapping strip of squares, each as wide as the
 * available space, with page dots overlaid when there is more than one page. ScanImagesRow
 * measures the width and owns one LazyListState. That state is shared by the snap fling behavior
 * and by rememberCurrentImage, which derives the centered page index that DotsIndicator
 * highlights. Each page draws an optional blurred, cropped background under a fitted Glide
 * foreground.
 */
package no.melbetra.app.ui.compose.scan

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.GlideImage
import kotlin.math.abs
import no.melbetra.app.ui.compose.components.BlurredImage
import no.melbetra.app.ui.compose.scan.classes.ScanImage

@Composable
fun ScanImagesRow(
    pages: List<ScanImage>,
    modifier: Modifier = Modifier
) {
    // With no pages the function returns before any layout, so not even the black background is
    // drawn.
    if (pages.isEmpty()) return

    BoxWithConstraints(
        modifier = modifier.background(Color.Black)
    ) {
        // maxWidth is in pixels, so it is converted to dp to make each item exactly one viewport
        // wide, which lets snapping settle on whole pages.
        val screenWidthPx = constraints.maxWidth
        val screenWidthDp = with(LocalDensity.current) { screenWidthPx.toDp() }

        val listState = rememberLazyListState()
        val flingBehavior = rememberSnapFlingBehavior(lazyListState = listState)

        val currentIndex = rememberCurrentImage(listState)

        Box(contentAlignment = Alignment.TopStart) {
            LazyRow(
                state = listState,
                contentPadding = PaddingValues(0.dp),
                flingBehavior = flingBehavior,
            ) {
                // Each page's type serves as its item key, so types must not repeat within pages,
                // because lazy list keys have to be unique.
                itemsIndexed(pages, key = { _, p -> p.type }) { _, data ->
                    Box(
                        modifier = Modifier
                            .width(screenWidthDp)
                            .aspectRatio(1f),
                        contentAlignment = Alignment.Center
                    ) {
                        // A page with a null bg gets no background layer, and matchParentSize
                        // fills the square without changing its measured size.
                        data.bg?.let { bg ->
                            BlurredImage(
                                bg,
                                data.blurBg,
                                Modifier.matchParentSize(),
                                ContentScale.Crop
                            )
                        }
                        GlideImage(
                            model = data.fg,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Fit,
                        )
                    }
                }
            }

            // A single page shows no dots.
            if (pages.size > 1) {
                DotsIndicator(
                    count = pages.size,
                    index = currentIndex.value,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(8.dp)
                )
            }
        }
    }
}

// Index of the visible item whose center is closest to the viewport center.
@Composable
private fun rememberCurrentImage(listState: LazyListState): State<Int> {
    // The derived state is rebuilt only if the listState object changes, and derivedStateOf
    // notifies readers only when the computed index changes, not on every scrolled pixel.
    return remember(listState) {
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val visible = layoutInfo.visibleItemsInfo
            if (visible.isEmpty()) {
                0
            } else {
                // For example, a viewport from 0 to 1080 gives a center of 540. An item at offset
                // -300 with size 1080 has its center at 240, a distance of 300. The next item, at
                // offset 780, has its center at 1320, a distance of 780, so the first item's index
                // wins.
                val center = (layoutInfo.viewportStartOffset + layoutInfo.viewportEndOffset) / 2
                // On equal distances minByOrNull keeps the first visible item.
                visible.minByOrNull { abs((it.offset + it.size / 2) - center) }?.index ?: 0
            }
        }
    }
}

@Composable
private fun DotsIndicator(
    count: Int,
    index: Int,
    modifier: Modifier = Modifier
) {
    // This padding adds to the 8dp the caller passes, putting the dots 16dp in from the bottom.
    Row(
        modifier = modifier.padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The current dot is 8dp at full onSurface color, and the others are 6dp at 35% alpha. An
        // index outside 0 until count highlights no dot.
        repeat(count) { i ->
            val size = if (i == index) 8.dp else 6.dp
            Box(
                modifier = Modifier
                    .size(size)
                    .background(
                        color = if (i == index)
                            MaterialTheme.colorScheme.onSurface
                        else
                            MaterialTheme.colorScheme.onSurface.copy(alpha = 0.35f),
                        shape = MaterialTheme.shapes.small
                    )
            )
        }
    }
}
