/*
 * Draws a centered row of clickable dots, one per page, with the dot at currentPage in solid white
 * and the rest dimmed; tapping a dot only reports its index through scrollToPageOnClick, so the
 * caller does the actual scrolling.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import no.melbetra.app.utils.color.alpha

@Composable
fun PagerIndicator(
    pageCount: Int,
    currentPage: Int,
    scrollToPageOnClick: (Int) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A pageCount of zero or less draws nothing, and a currentPage outside 0 until pageCount
        // leaves every dot dimmed, e.g. pageCount 3 with currentPage 5.
        for (i in 0 until pageCount) {
            val color = if (i == currentPage) Color.White else Color.White.alpha(0.5f)
            // The 16dp button gives a larger tap target than the 8dp dot drawn inside it.
            IconButton(
                onClick = {
                    scrollToPageOnClick(i)
                },
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .size(16.dp)
            ) {
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .background(color, CircleShape),

                    )
            }

        }
    }
}
