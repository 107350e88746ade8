package no.melbetra.app.ui.compose.map

import com.mapbox.maps.QueriedRenderedFeature
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.update
import kotlin.jvm.internal.Ref

private suspend fun MapViewModel.loadWaterLocation(
    osmId: String,
    queryResult: QueriedRenderedFeature,
    doResume: Ref.BooleanRef,
    continuation: CancellableContinuation<Boolean>
) {
    val waterLocation =
        waterLocationDataSource.fetchWaterLocation(osmId, queryResult.queriedFeature.source)

    val localeInfo = waterLocationDataSource.getLocaleInfo(waterLocation?.country)
    // Species are matched by Latin name, ignoring case. Species missing from allSpecies are
    // dropped.
    val speciesMap = waterLocation?.speciesList?.mapNotNull { specie ->
        _mapState.value.allSpecies.firstOrNull { species ->
            species.latinName?.lowercase() == specie.latinName.lowercase()
        }?.let { specie to it }
    }?.toMap()?.toMutableMap() ?: mutableMapOf()

    if (waterLocation != null) {
        _mapState.update {
            it.copy(
                selectedWaterLocation = it.selectedWaterLocation.copy(
                    version = it.selectedWaterLocation.version.inc(),
                    waterLocation = waterLocation,
                    speciesMap = speciesMap,
                    localeInfo = localeInfo
                )
            )
        }
        waterLocationDataSource.updateWaterLocationData(waterLocation.documentPath)
        resumeOnce(doResume, continuation, true)
    } else {
        // When no location is found, the selection is reset to defaults and false is passed to
        // resumeOnce.
        _mapState.update {
            it.copy(
                selectedWaterLocation = SelectedWaterLocation()
            )
        }
        resumeOnce(doResume, continuation, false)
    }
}
