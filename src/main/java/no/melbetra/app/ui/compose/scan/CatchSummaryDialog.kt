/*
 * Presents the just-registered catch in a rounded dialog: a close icon, a title, the catch card
 * drawn with the user's unit preferences, and two full-width buttons. Back presses, outside taps,
 * the close icon and the outlined button all call onDismiss. Only the filled button calls
 * onDismissCreatePost. The dialog keeps no state of its own, so the caller decides when it stops
 * being shown.
 */
package no.melbetra.app.ui.compose.scan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import no.melbetra.app.R
import no.melbetra.app.data.models.Catch
import no.melbetra.app.ui.compose.components.CatchCard
import no.melbetra.app.utils.units.UnitPrefs

/**
 * Shown after a catch is registered: the saved catch, OK (onDismiss) and share, which goes on to
 * creating a post with the catch (onDismissCreatePost).
 */
@Composable
fun CatchSummaryDialog(
    onDismiss: () -> Unit,
    onDismissCreatePost: () -> Unit,
    catch: Catch,
    unitPrefs: UnitPrefs,
) {
    // onDismissRequest fires on a back press or a tap outside, so leaving the dialog that way
    // counts the same as pressing OK.
    Dialog(onDismissRequest = onDismiss) {
        // The clip comes before the background so the surface colour is drawn inside the 16 dp
        // rounded corners. In the reverse order the square background corners would show.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(MaterialTheme.colorScheme.surfaceVariant),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A full-width box aligned top-end keeps the close icon in the corner while the rest
            // of the column stays centred.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
                IconButton(onClick = onDismiss, content = ComposableSingletonsCatchSummaryDialog.`lambda-2`)
            }
            Text(
                text = stringResource(id = R.string.catch_summary_title),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineMedium
            )
            // unitPrefs only reaches the card, which decides how the catch's measurements are
            // shown.
            CatchCard(modifier = Modifier.padding(16.dp), catch = catch, prefs = unitPrefs)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The primary filled button takes the share path, handing control to
                // onDismissCreatePost.
                Button(
                    onClick = onDismissCreatePost,
                    modifier = Modifier.fillMaxWidth().height(40.dp),
                    shape = RoundedCornerShape(20.dp),
                    content = ComposableSingletonsCatchSummaryDialog.`lambda-3`
                )
                // The secondary button dismisses just like the close icon. Both buttons are 40 dp
                // tall with a 20 dp corner radius, which gives fully rounded ends.
                OutlinedButton(
                    onClick = onDismiss,
                    modifier = Modifier.fillMaxWidth().height(40.dp),
                    shape = RoundedCornerShape(20.dp),
                    content = ComposableSingletonsCatchSummaryDialog.`lambda-1`
                )
            }
        }
    }
}
