/*
 * Draws the top of the purchase screen: a back-button row that reports taps through the caller's
 * callback, then a centered column with a tinted logo and a two-part upgrade headline. Both the
 * Box and the Column are emitted directly into the caller's layout, so how they stack depends on
 * that parent.
 */
package no.melbetra.app.ui.compose.billing.purchase.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import no.melbetra.app.R
import no.melbetra.app.utils.textStyle.color

@Composable
fun PurchaseHeader(onClickBack: () -> Unit) {
    Box(
        modifier = Modifier
            .padding(top = 24.dp)
            .fillMaxWidth()
            .height(56.dp),
    ) {
        // The 16dp padding moves the button in from the Box's top-left corner, and tapping it only
        // invokes onClickBack.
        IconButton(
            onClick = onClickBack,
            modifier =
                Modifier
                    .padding(16.dp)
                    .align(Alignment.TopStart),
        ) {
            // The auto-mirrored arrow flips in right-to-left layouts, and its content description
            // gives screen readers a label for the button.
            Icon(
                imageVector = Icons.AutoMirrored.Default.ArrowBack,
                contentDescription = stringResource(R.string.purchase_screen_header_back_to_previous_screen),
                tint = MaterialTheme.colorScheme.onSurface,
            )
        }
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(32.dp))

        // Padding comes after size, so the box stays 80dp wide while the logo is drawn in the
        // remaining 56dp (80 minus 24) and shifted to the right.
        Image(
            painter = painterResource(R.drawable.ic_fiskher_logo),
            contentDescription = stringResource(R.string.melbetra_logo_description),
            modifier = Modifier.size(80.dp).padding(start = 24.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface),
        )

        // Splitting the headline into two Texts lets the second part use the primary color while
        // the first uses onSurface, with a 4dp gap between them.
        Row {
            Text(
                text = stringResource(R.string.purchase_screen_header_upgrade_to),
                style =
                    MaterialTheme.typography.titleSmall
                        .color(MaterialTheme.colorScheme.onSurface),
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = stringResource(R.string.purchase_screen_header_premium),
                style =
                    MaterialTheme.typography.titleSmall
                        .color(MaterialTheme.colorScheme.primary),
            )
        }
    }
}
