/*
 * Holds what the map knows about one selected water location (map feature, tile set, species
 * counts, locale). The computed properties below read from the mutable fields each time they are
 * accessed, and fall back to an empty string when the selection or locale is null.
 */
package no.melbetra.app.ui.compose.map

import com.mapbox.geojson.Feature
import no.melbetra.app.data.models.LocaleInfo
import no.melbetra.app.data.models.Specie
import no.melbetra.app.data.models.Species
import no.melbetra.app.data.models.WaterLocation

data class SelectedWaterLocation(
    var osmId: String? = null,
    var selected: WaterLocation? = null,
    var feature: Feature? = null,
    var tileSetId: String? = null,
    var speciesMap: Map<Specie, Species> = mutableMapOf(),
    var localeInfo: LocaleInfo? = null,
    var version: Int = 0,
) {
    /**
     * The species list keeps only entries whose count is at least 2, ordered by count from highest
     * down; counts 5, 1 and 3 give 5 then 3.
     */
    val locationAddress: String get() = selected?.getLocationAddress() ?: ""

    // Convert speciesMap to sorted list with filtering
    val sortedSpecies: List<Species>
        get() = speciesMap
            .filter { (specie, _) -> specie.count >= 2 }
            .toList()
            .sortedByDescending { (specie, _) -> specie.count }
            .map { (_, species) -> species }

    val contentType: String get() = selected?.getUniqueReference() ?: ""
    val countryCode: String get() = localeInfo?.countryCode ?: ""
}
