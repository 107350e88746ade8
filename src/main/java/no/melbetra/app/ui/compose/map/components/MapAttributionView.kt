/*
 * Shows the map's attribution and telemetry dialogs in Compose instead of the default Mapbox ones.
 * Two remembered boolean states control which dialog is visible. Mapbox's attribution plugin gets
 * a custom dialog manager that only flips the attribution flag. Choosing telemetry in that dialog
 * hides it and raises the telemetry flag.
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.attribution.AttributionDialogManager
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.delegates.MapAttributionDelegate
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.compose.map.MapAttribution

@Composable
fun MapAttributionView(
    view: MapView?,
    mapAttributions: List<MapAttribution>
) {
    // Remembered so the flag survives recomposition; both the Mapbox manager callbacks below and
    // the dialog's telemetry handler write it.
    val showAttributionDialog = remember { mutableStateOf(false) }
    val showTelemetryDialog = remember { mutableStateOf(false) }

    // Replace Mapbox's default attribution dialog with our own Compose dialog
    SideEffect {
        // SideEffect runs after every successful recomposition, so the manager is reinstalled each
        // time. A null view installs nothing until a later recomposition supplies one.
        view?.let {
            view.attribution
                ?.setCustomAttributionDialogManager(object : AttributionDialogManager {
                    override fun showAttribution(mapAttributionDelegate: MapAttributionDelegate) {
                        showAttributionDialog.value = true
                    }

                    // Hides the dialog when the manager's onStop callback fires, so it is not left
                    // showing.
                    override fun onStop() {
                        showAttributionDialog.value = false
                    }
                })
        }

    }

    // Both dialogs receive the MutableState objects themselves rather than their current values,
    // so they can observe later changes.
    MelbetraTheme(false) {
        MapAttributionDialog(
            attributions = mapAttributions,
            show = showAttributionDialog,
            onClickTelemetry = {
                showAttributionDialog.value = false
                showTelemetryDialog.value = true
            }
        )
        MapTelemetryDialog(
            view = view,
            show = showTelemetryDialog
        )
    }
}
