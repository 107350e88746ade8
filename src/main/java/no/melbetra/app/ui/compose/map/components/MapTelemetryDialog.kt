/*
 * Shows the map provider's telemetry consent dialog while show.value is true, so the user can read
 * more, opt out or opt in. The telemetry handle comes from the MapView's attribution plugin
 * delegate, so a null view leaves it null. The caller owns the show state and opens the dialog by
 * setting it to true, while the dialog itself only sets it back to false. Each choice button
 * records the answer through setUserTelemetryRequestState and then closes the dialog, but the info
 * button leaves it open.
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.window.Dialog
import com.mapbox.maps.MapView
import com.mapbox.maps.R
import com.mapbox.maps.plugin.attribution.attribution
import no.melbetra.app.utils.composable.ScreenSize
import no.melbetra.app.utils.exts.launchWebActivity

@Composable
fun MapTelemetryDialog(view: MapView?, show: MutableState<Boolean>) {
    val context = LocalContext.current
    val screen = ScreenSize()
    AnimatedVisibility(
        visible = show.value,
    ) {
        // These lookups sit inside the animated block, so they run only while its content is
        // composed, that is while it is visible or animating out.
        val attribution = view?.attribution
        val telemetry = attribution?.mapAttributionDelegate?.telemetry()
        val link = stringResource(R.string.mapbox_telemetryLink)
        // Keying on the state object reuses one lambda across recompositions, and a back press or
        // an outside tap closes the dialog through it.
        val dismiss = remember(show) { { show.value = false } }

        Dialog(onDismissRequest = dismiss) {
            Card(
                elevation = CardDefaults.cardElevation(4.dp),
                modifier = Modifier.width(max(screen.width().dp, 400.dp))
            ) {
                Column(
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {

                    Text(
                        text = stringResource(R.string.mapbox_attributionTelemetryTitle),
                        style = MaterialTheme.typography.titleSmall
                    )

                    Text(
                        text = stringResource(R.string.mapbox_attributionTelemetryMessage),
                        style = MaterialTheme.typography.bodySmall
                    )

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Opens the telemetry info page without closing the dialog, so the user
                        // can come back and still choose.
                        val openLink = remember(context, link) { {
                            context.launchWebActivity(link)
                        } }

                        TextButton(onClick = openLink) {
                            Text(text = stringResource(R.string.mapbox_attributionTelemetryNeutral))
                        }


                        // The weighted spacer takes the free width, pinning the info button to the
                        // start and the two choice buttons to the end.
                        Spacer(
                            modifier = Modifier.weight(1f)
                        )


                        val disableTelemetry = remember(telemetry, show) { {
                            // If telemetry is null, nothing is recorded and the dialog just
                            // closes.
                            telemetry?.setUserTelemetryRequestState(false)
                            show.value = false
                        } }

                        TextButton(onClick = disableTelemetry) {
                            Text(text = stringResource(R.string.mapbox_attributionTelemetryNegative))
                        }


                        // Mirrors the opt-out action with true, and is rebuilt only when the
                        // telemetry handle or the state object changes.
                        val enableTelemetry = remember(telemetry, show) { {
                            telemetry?.setUserTelemetryRequestState(true)
                            show.value = false
                        } }

                        TextButton(onClick = enableTelemetry) {
                            Text(text = stringResource(R.string.mapbox_attributionTelemetryPositive))
                        }
                    }
                }
            }
        }
    }
}
