/*
 * Species record with Id fields that converts its string center coordinates into a map Point.
 */
package no.melbetra.app.data

import com.mapbox.geojson.Point
import no.melbetra.app.data.interfaces.Id

data class SpeciesSimple(
    var latinName: String? = null,
    var premium: Boolean = false,
    var countryCode: String? = null,
    var centerCoordLat: String? = null,
    var centerCoordLong: String? = null,
) : Id {
    override var id: String? = null
    override var documentPath: String? = null

    /**
     * Longitude goes first; a null or non-numeric coordinate throws and returns null instead.
     */
    fun getCenter(): Point? = try {
        Point.fromLngLat(centerCoordLong?.toDouble()!!, centerCoordLat?.toDouble()!!)
    } catch (ignored: Exception) {
        null
    }
}
