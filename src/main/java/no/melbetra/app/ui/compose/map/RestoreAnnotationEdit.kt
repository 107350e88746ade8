package no.melbetra.app.ui.compose.map

import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import no.melbetra.app.utils.removePin

private fun restoreAnnotationEdit(model: MapViewModel, clickedAnnotation: PointAnnotation, data: Any) {
    removePin(model.annotationManager, clickedAnnotation)
    // Throws ClassCastException when data is not a Waypoint, after the pin is already removed.
    model.updateWaypoint((data as Waypoint).copy(isMapOnly = true), "annotationEdit")
}
