package no.melbetra.app.ui.compose.map.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import no.melbetra.app.R
import no.melbetra.app.utils.composable.ShakeAnimation

/**
 * A clickable option item for the bottom sheet showing an image, text below the image, and a surface around the image and text.
 * Locked options toggle a Shake animation when clicked instead of calling [onClick].
 *
 * @param painter The painter for the image.
 * @param text The text to display below the image.
 * @param isSelected Whether the option is selected.
 * @param isPremium Whether the option is premium content and shows the premium badge.
 * @param locked Whether the option is locked; shows a lock icon and shakes instead of responding to clicks.
 * @param onPremiumContentClick Callback handed to the shake animation of locked content.
 * @param onClick Callback triggered when a non-locked option is clicked.
 */
@Composable
@Suppress("LongMethod")
fun MapStyleOption(
    painter: Painter,
    text: String,
    isSelected: Boolean = false,
    isPremium: Boolean = false,
    locked: Boolean = false,
    onPremiumContentClick: () -> Unit,
    onClick: () -> Unit
) {
    // Stays null until the first locked click, so ShakeAnimation gets null before any locked click
    // has happened.
    var trigger by remember { mutableStateOf<Boolean?>(null) }

    // Keeps the same wrapper across recompositions until onPremiumContentClick changes.
    val onPremiumClickCallback = remember(onPremiumContentClick) { { onPremiumContentClick() } }
    // Keyed on locked and onClick so a change in lock state or callback rebuilds the lambda;
    // otherwise clicks would still use the old locked value.
    val onClickCallback = remember(locked, onClick) {
        {
            if (locked) {
                // First locked click turns null into true, and later clicks flip it. The value
                // changes on every locked click and never returns to null.
                trigger = if (trigger == null) true else !trigger!!
                // Don't call the original onClick for locked content
            } else {
                onClick()
            }
        }
    }

    ShakeAnimation(trigger, onPremiumClickCallback) {
        Surface(
            modifier = Modifier.padding(4.dp).wrapContentSize(),
            shape = RoundedCornerShape(8.dp)
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Only the image takes clicks; the text below it and the overlays do not react to
                // clicks.
                Image(
                    painter = painter,
                    contentDescription = text,
                    modifier = Modifier
                        .width(142.dp)
                        .height(200.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .border(
                            width = 2.dp,
                            color = if (isSelected) MaterialTheme.colorScheme.primary else Color.Transparent,
                            shape = RoundedCornerShape(8.dp)
                        ).clickable(
                            onClick = onClickCallback
                        ),
                    contentScale = ContentScale.Crop
                )
                Text(
                    text = text,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            // The box has the image's 142x200 size, so TopEnd puts the badge at the image's
            // top-right corner, 8dp in. It comes after the Column, so it is drawn over the image.
            if (isPremium) {
                Box(
                    modifier = Modifier.width(142.dp).height(200.dp).padding(8.dp),
                    contentAlignment = Alignment.TopEnd
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_logo_fomle),
                        contentDescription = "Premium",
                        modifier = Modifier.size(24.dp).clip(RoundedCornerShape(4.dp)),
                        contentScale = ContentScale.Fit
                    )
                }
            }

            // Centred over the image in the same 142x200 area. It does not depend on isPremium, so
            // the badge and the lock can both show.
            if (locked) {
                Box(
                    modifier = Modifier.width(142.dp).height(200.dp).padding(8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_24_lock),
                        contentDescription = "Premium",
                        modifier = Modifier.size(24.dp).clip(RoundedCornerShape(4.dp)),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
    }
}
