/*
 * Draws a full-width footer block: a caption, a half-width divider and a theme-tinted logo,
 * followed by empty space. The outer Box adds 8 dp of padding around a Column whose children sit 4
 * dp apart and are centered horizontally. Callers set the logo size and the bottom gap, and both
 * default to 100 dp.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import no.melbetra.app.R
import no.melbetra.app.utils.color.alpha

@Composable
fun BottomLogo(
    text: String = "",
    size: Dp = 100.dp,
    bottomPadding: Dp = 100.dp,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(8.dp)
    ) {
        // Text, divider and logo stacked and centered
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With the default empty text, this still counts as a Column child, so the 4 dp gap
            // before the divider stays.
            Text(
                text = text,
            )
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(0.5f)
            )

            // The 42 dp start padding is added to the image's own width, so the centered slot is
            // 42 dp wider than the logo. The visible logo therefore sits 21 dp right of center at
            // any size.
            Image(
                painter = painterResource(R.drawable.ic_fiskher_logo),
                contentDescription = "FiskHer logo",
                modifier = Modifier
                    .padding(start = 42.dp)
                    .size(size),
                colorFilter = ColorFilter.tint(
                    MaterialTheme.colorScheme.onBackground.alpha(0.5f)
                )

            )
            // The gap below the logo adds up to bottomPadding plus the 4 dp spacing plus the Box's
            // 8 dp padding, which is 112 dp by default.
            Spacer(modifier = Modifier.height(bottomPadding))
        }
    }
}
