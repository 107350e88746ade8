/*
 * Holds fixed pieces of UI for a purchase flow: button labels, dialog title and message texts, an
 * offline notice, a close icon and a dimmed overlay with a spinner for purchase processing. Each
 * piece is a composable lambda stored in a val of a singleton object, so each lambda instance is
 * created once and reused instead of being rebuilt. Text comes from string resources resolved at
 * composition time, so it follows the current locale. The receiver types decide where each piece
 * fits: RowScope for button content, AnimatedVisibilityScope for AnimatedVisibility content, and
 * none for plain slots.
 */
package no.melbetra.app.ui.compose.billing.purchase

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import no.melbetra.app.R
import no.melbetra.app.utils.textStyle.color

/**
 * Shared composable lambdas used by the purchase screen.
 */
object `ComposableSingletons$PurchaseScreenKt` {
    /**
     * Draws nothing; it fills a composable slot without showing any content.
     */
    internal val `lambda$1404334789`: @Composable () -> Unit = {}

    /**
     * The RowScope receiver matches the content slot of Material 3 buttons, so this label can be
     * passed directly as a button's content.
     */
    internal val `lambda$37463462`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.label_continue))
    }

    /**
     * Has no receiver, so it fits plain slots such as a dialog's text or title.
     */
    internal val `lambda$1197742401`: @Composable () -> Unit = {
        Text(stringResource(R.string.purchase_premium_confirmed_message))
    }

    /**
     * Also empty, like the first lambda.
     */
    internal val `lambda$_1336658884`: @Composable () -> Unit = {}

    /**
     * Same RowScope shape as the continue label, for use as a button's content.
     */
    internal val `lambda$_640011555`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ok))
    }

    internal val `lambda$1991519160`: @Composable () -> Unit = {
        Text(stringResource(R.string.purchase_error_alert_dialog_title))
    }

    // Offline notice
    internal val `lambda$_881884148`: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = stringResource(R.string.purchase_screen_offline),
            modifier = Modifier.padding(16.dp),
            color = MaterialTheme.colorScheme.error,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium.color(MaterialTheme.colorScheme.onSurface)
        )
    }

    /**
     * The tint is fixed to black instead of coming from the color scheme, so the icon looks the
     * same in every theme.
     */
    internal val `lambda$738259149`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close",
            tint = Color.Black
        )
    }

    // Dimmed full-screen overlay shown while a purchase is processing
    internal val `lambda$_816232584`: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.6f)),
            contentAlignment = Alignment.Center
        ) {
            // The Column fills the Box and centers its children on both axes, so the spinner and
            // the text stay centered together as one group.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // No progress value is passed, so the spinner is indeterminate and keeps turning
                // until the overlay is removed.
                CircularProgressIndicator(color = colorResource(R.color.orange_main))
                // Puts a 16 dp gap between the spinner and the processing text.
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.purchase_processing_text),
                    style = MaterialTheme.typography.bodyMedium.color(MaterialTheme.colorScheme.onSecondary)
                )
            }
        }
    }
}
