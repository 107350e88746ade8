/*
 * Draws a map overlay badge that shows how many premium items are in the current area and slides
 * in from the start edge when there is something to show. The caller supplies the placement
 * modifier, the count, a show flag and a click callback, and the badge is visible only when show
 * is true and the count is above zero. The outer Box sets the margins, AnimatedVisibility runs the
 * slide and fade, and the Row lays out the count, the label, a flexible gap and the orange icon
 * tile. The background, the border and the icon tile share the same end-rounded shape, so their
 * right edges line up.
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import no.melbetra.app.R
import no.melbetra.app.utils.color.alpha

/**
 * With the default arguments nothing is drawn, because a count of 0 fails the visibility check, so
 * callers must pass a positive count.
 */
@Composable
fun PremiumContentCounter(
    modifier: Modifier,
    premiumContentCount: Int = 0,
    show: Boolean = true,
    onClick: () -> Unit = {},
) {
    // The -2dp x offset pushes the badge slightly past its container's start edge. The padding
    // reserves 16dp at the end and 64dp below.
    Box(
        modifier = modifier
            .wrapContentHeight()
            .wrapContentWidth()
            .offset(x = (-2).dp)
            .padding(start = 0.dp, top = 0.dp, end = 16.dp, bottom = 64.dp)
    ) {
        // A count of 0 or below hides the badge even when show is true, e.g. show=true with
        // count=0 gives false.
        val isVisible = show && premiumContentCount > 0
        // An offset of -it is the badge's full measured width, so it enters from and leaves toward
        // the start by its own width over 300 ms. It fades in from 0.3 alpha and fades out to 0,
        // and both fades use their default timing.
        AnimatedVisibility(
            visible = isVisible,
            enter = slideInHorizontally(
                animationSpec = tween(durationMillis = 300), // duration in ms
                initialOffsetX = { -it }
            ) + fadeIn(
                initialAlpha = 0.3f
            ),
            exit = slideOutHorizontally(
                animationSpec = tween(durationMillis = 300), // duration in ms
                targetOffsetX = { -it }
            ) + fadeOut(
                targetAlpha = 0f
            ),
        ) {
            // Clicks are enabled only while show is true, so when show turns false the row stays
            // drawn through the exit slide but ignores taps. If the count drops to 0 while show
            // stays true, the row stays clickable until the exit ends.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(show, onClick = onClick)
                    .background(
                        color = Color.Black,
                        shape = RoundedCornerShape(
                            topStart = 0.dp, topEnd = 10.dp,
                            bottomEnd = 10.dp, bottomStart = 0.dp
                        )
                    )
                    .border(
                        width = 1.dp,
                        color = colorResource(R.color.white).alpha(0.2f),
                        shape = RoundedCornerShape(
                            topStart = 0.dp, topEnd = 10.dp,
                            bottomEnd = 10.dp, bottomStart = 0.dp
                        )
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The guard matters during the exit animation: when the count falls to 0 the
                // content is still drawn, and this shows an empty string instead of 0.
                Text(
                    text = if (premiumContentCount > 0) premiumContentCount.toString() else "",
                    modifier = Modifier.padding(10.dp),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                // One line with an ellipsis keeps a long label from making the badge taller.
                Text(
                    text = stringResource(R.string.premium_spots_in_this_area),
                    color = Color.White,
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // Weight 1f takes the width left over in the filled row and pushes the icon tile
                // to the end.
                Spacer(modifier = Modifier.weight(1f))
                // Padding comes after the background, so it only insets the icon and the orange
                // fill covers the full 48dp square.
                Box(
                    modifier = Modifier
                        .height(48.dp)
                        .width(48.dp)
                        .align(Alignment.CenterVertically)
                        .background(
                            color = colorResource(R.color.orange_main),
                            shape = RoundedCornerShape(
                                topStart = 0.dp, topEnd = 10.dp,
                                bottomEnd = 10.dp, bottomStart = 0.dp
                            )
                        )
                        .padding(2.dp)
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_fiskher_logo),
                        contentDescription = "Premium Spot Icon",
                        modifier = Modifier
                            .size(24.dp)
                            .align(Alignment.Center),
                        colorFilter = ColorFilter.tint(color = Color.White)
                    )
                }
            }
        }
    }
}
