/*
 * Holds the whole map screen state in one value: map view, premium and theme flags, styles,
 * layers, species lists, water, area and waypoint selections, markers and user mode, each with a
 * default so MapState() is a complete start.
 */
package no.melbetra.app.ui.compose.map

import com.mapbox.maps.MapView
import no.melbetra.app.data.models.Species

/**
 * Data class copy is shallow, so copies share the same MutableList instances and in-place list
 * edits show in both. Defaults pair allSpeciesIsSelected true with an empty selectedSpecies.
 */
data class MapState(
    var mapView: MapView? = null,
    var hasPremium: Boolean = false,
    var isDarkTheme: Boolean = false,
    var styles: MutableList<MapItem> = mutableListOf(),
    var selectedStyle: MapItem? = null,
    var layers: MutableList<MapLayer> = mutableListOf(),
    var species: MutableList<Species> = mutableListOf(),
    var speciesWithMapLayer: MutableList<Species> = mutableListOf(),
    var allSpecies: MutableList<Species> = mutableListOf(),
    var unlockedSpecies: MutableList<Species> = mutableListOf(),
    var selectedSpecies: MutableList<Species> = mutableListOf(),
    var allSpeciesIsSelected: Boolean = true,
    var fishingSpots: FishingSpots = FishingSpots(),
    var selectedInlandWater: SelectedInlandWater = SelectedInlandWater(),
    var selectedWaterLocation: SelectedWaterLocation = SelectedWaterLocation(),
    var displayProtectedAreaWarning: Boolean = false,
    var protectedAreas: ProtectedAreas = ProtectedAreas(),
    var locationPermissionGranted: Boolean = false,
    var premiumContentCount: Int = 0,
    var countryName: String = "",
    var countryCode: String? = "",
    var selectedWaypoint: Waypoint = Waypoint(),
    var markers: MutableList<MapMarker> = mutableListOf(),
    var hasAspectLayer: Boolean = false,
    var mapUserState: MapUserState = MapUserState.DEFAULT
)
