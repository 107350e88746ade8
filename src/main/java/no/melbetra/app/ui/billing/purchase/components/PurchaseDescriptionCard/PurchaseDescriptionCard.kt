/*
 * Draws a full-size card with a darkened background image, and a centred title and description
 * over the upper half of the card. Surface places its content in a Box, so the Image and the inner
 * Box overlap, and the text column is drawn on top of the image. The three resource IDs are
 * resolved at composition time. The title string serves as both the visible heading and the
 * image's content description.
 */
package no.melbetra.app.ui.billing.purchase.components.PurchaseDescriptionCard

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import no.melbetra.app.utils.color.alpha

@Composable
fun PurchaseDescriptionCard(
    @StringRes titleResource: Int,
    @StringRes descriptionResource: Int,
    @DrawableRes imageResource: Int,
) {
  Surface(
      modifier = Modifier.fillMaxSize(),
  ) {
    // The title is used as the accessibility description because the image has no text of its own.
    Image(
        painter = painterResource(imageResource),
        contentDescription = stringResource(titleResource),
        contentScale = ContentScale.Crop,
        colorFilter = ColorFilter.tint(
            Color.Black.alpha(0.5f),
            blendMode = BlendMode.SrcOver
        ),
    )

    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
      // fillMaxHeight(.5f) limits the column to the upper half of the card. The two padding calls
      // stack, giving 96dp at the top and 32dp on the other sides. On an 800dp-tall card the
      // column is 400dp high, and the text is centred in the 272dp left between the paddings.
      Column(
          modifier = Modifier
              .fillMaxWidth()
              .fillMaxHeight(.5f)
              .padding(32.dp)
              .padding(top = 64.dp),
          verticalArrangement = Arrangement.Center,
          horizontalAlignment = Alignment.CenterHorizontally
      ) {
        // Both texts copy the theme style and change only the colour, so they keep the theme's
        // font sizes while contrasting with the tinted image.
        Text(
            stringResource(titleResource),
            style = MaterialTheme.typography.titleSmall.copy(
                color = MaterialTheme.colorScheme.onSecondary
            ),
            textAlign = TextAlign.Center
        )

        Spacer(
          modifier = Modifier.height(16.dp)
        )

        Text(
            stringResource(descriptionResource),
            style = MaterialTheme.typography.bodySmall.copy(
                color = MaterialTheme.colorScheme.onSecondary
            ),
            textAlign = TextAlign.Center
        )
      }
    }
  }
}
