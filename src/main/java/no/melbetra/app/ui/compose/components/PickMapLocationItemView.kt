/*
 * Shows a label/value row, with a map preview behind it when a location is selected and GPS
 * privacy is not SECRET. A gradient overlay fades the map into the row. Tapping the overlay or the
 * row goes through callback, which passes the current location to the picker view model and opens
 * the map location picker. The view model keeps the onSelected callback across that navigation.
 */
package no.melbetra.app.ui.compose.components

import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import com.mapbox.maps.MapView
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.data.enums.GPSPrivacy
import no.melbetra.app.data.models.Location
import no.melbetra.app.model.ILabelValue
import no.melbetra.app.ui.compose.map.location.MapLocationPickerViewModel
import no.melbetra.app.utils.color.alpha

@Composable
fun PickMapLocationItemView(
    item: ILabelValue,
    selected: Location?,
    navController: NavController,
    mapLocationPickerViewModel: MapLocationPickerViewModel,
    mapView: MapView? = null,
    gpsPrivacy: GPSPrivacy? = GPSPrivacy.WATER,
    onSelected: (Location) -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // A null gpsPrivacy still shows the map, because only SECRET hides it; with no selected
        // location only the row is drawn.
        if (selected != null && gpsPrivacy != GPSPrivacy.SECRET) {
            mapView?.let { view ->
                AndroidView(
                    factory = {
                        // The map view is shared, so detach it from any previous parent first
                        (view.parent as? ViewGroup)?.run {
                            (view.parent as ViewGroup).removeView(view)
                        }
                        view
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .height(160.dp)
                )

                // This Box is drawn after the AndroidView, so it sits on top and takes taps on the
                // map area. The colours go from opaque surface at the top to transparent for the
                // bottom half, so the map shows mostly near the bottom.
                Box(modifier = Modifier
                    .fillMaxSize()
                    .height(160.dp)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                MaterialTheme.colorScheme.surface,
                                MaterialTheme.colorScheme.surface.alpha(0.9f),
                                MaterialTheme.colorScheme.surface.alpha(0.5f),
                                Color.Transparent,
                                Color.Transparent,
                                Color.Transparent,
                            )
                        )
                    )
                    .clickable(enabled = item.clickable) {
                        callback(mapLocationPickerViewModel, selected, navController, onSelected)
                    })
            }
        }
        // The row passes its tap handler regardless of whether a map is shown.
        LabelValueItemView(item) {
            callback(mapLocationPickerViewModel, selected, navController, onSelected)
        }
    }
}

/**
 * The selection callback is registered and seeded before navigating, so the picker has both when
 * it opens.
 */
private fun callback(
    model: MapLocationPickerViewModel,
    location: Location?,
    controller: NavController,
    onSelected: (Location) -> Unit
) {
    // A null result from the picker is dropped, so onSelected only receives non-null locations.
    model.setOnSelectedCallback { loc ->
        loc?.let(onSelected)
    }
    model.setSelectedLocation(location)
    controller.navigate(MainNavGraphDirections.actionToMapLocationPicker(true))
}
