package no.melbetra.app.ui.compose.map

import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.QueriedRenderedFeature
import com.mapbox.maps.QueryRenderedFeaturesCallback
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import no.melbetra.app.data.models.LocaleInfo
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Selects the water feature under the tapped point and looks up its inland water record. Returns
 * true once a name is resolved, either directly or through the nearest water, and false when the
 * query errors or a lookup fails. Because of coroutineScope, the call does not return until every
 * launched lookup has finished collecting.
 */
suspend fun MapViewModel.waterLocationOnClick(
    map: MapboxMap,
    point: Point,
    waterBase: MapLayer
): Boolean = coroutineScope {
    // The continuation is resumed only through safeResume, or with an exception when issuing the
    // query throws.
    suspendCancellableCoroutine { cont ->
        var success = false
        try {
            // The query geometry is in screen pixels, so the map point is projected first.
            val androidScreenCoordinate = map.pixelForCoordinate(point)
            map.queryRenderedFeatures(
                RenderedQueryGeometry(androidScreenCoordinate),
                RenderedQueryOptions(waterBase.childLayers.map { it.id }.toList(), null),
                object : QueryRenderedFeaturesCallback {
                    override fun run(expected: Expected<String, List<QueriedRenderedFeature>>) {
                        // Several features and nested collects can each reach a result. The
                        // success flag lets only the first one resume the continuation, because
                        // resuming it twice throws IllegalStateException.
                        fun safeResume(value: Boolean) {
                            if (!success) {
                                success = true
                                cont.resume(value)
                            }
                        }
                        // A null value means the query reported an error, which resolves to false.
                        if (expected.value != null) {
                            val jobs = mutableListOf<Job>()
                            expected.value!!.forEach { queriedFeature ->
                                val osmID = queriedFeature.queriedFeature.feature.getStringProperty("osm_id") ?: ""
                                if (osmID.isNotEmpty()) {
                                    // Each hit overwrites the selection, so with several hits only
                                    // the last osm_id stays selected. Clearing name and bumping
                                    // version gives observers a fresh, unnamed selection; for
                                    // example, version 4 becomes 5.
                                    _mapState.update {
                                        it.copy(
                                            selectedWaterLocation = it.selectedWaterLocation.copy(
                                                id = osmID,
                                                name = null,
                                                feature = queriedFeature.queriedFeature.feature,
                                                sourceLayerId = queriedFeature.queriedFeature.source,
                                                version = it.selectedWaterLocation.version + 1
                                            )
                                        )
                                    }
                                    // One lookup is launched in the surrounding coroutineScope for
                                    // each matching feature, outside the map callback.
                                    jobs += launch {
                                        eventUseCase.fetchInlandWater(osmID)
                                            .collect { result ->
                                                when (result) {
                                                    is Success -> {
                                                        val location = result.data
                                                        val waterName = location.data.name
                                                        val eventWaterName = location.data.comment
                                                        // Drops results for a selection that has since
                                                        // changed, such as a later feature from the same hit
                                                        // or a newer tap.
                                                        if (_mapState.value.selectedWaterLocation.id == osmID) {
                                                            // A non-empty comment counts as an identified water,
                                                            // but the displayed name still comes from name.
                                                            if (eventWaterName.isNotEmpty()) {
                                                                _mapState.update {
                                                                    it.copy(
                                                                        isRequestingLocation = false,
                                                                        selectedWaterLocation = _mapState.value.selectedWaterLocation.copy(
                                                                            name = waterName,
                                                                            version = it.selectedWaterLocation.version + 1,
                                                                            localeInfo = LocaleInfo(
                                                                                id = osmID,
                                                                                name = waterName,
                                                                                station = emptyList()
                                                                            )
                                                                        )
                                                                    )
                                                                }
                                                                safeResume(true)
                                                            } else {
                                                                // The placeholder name stays visible while the
                                                                // nearest-water lookup runs, using the feature
                                                                // stored when this hit was selected.
                                                                _mapState.update {
                                                                    it.copy(
                                                                        isRequestingLocation = false,
                                                                        selectedWaterLocation = _mapState.value.selectedWaterLocation.copy(
                                                                            name = "Looking for closest inlandWater",
                                                                            version = it.selectedWaterLocation.version + 1
                                                                        )
                                                                    )
                                                                }
                                                                // fall back to the nearest inland water
                                                                eventUseCase.fetchNearbyInlandWater(_mapState.value.selectedWaterLocation.feature!!)
                                                                    .collect { closestItemResult ->
                                                                        when (closestItemResult) {
                                                                            is Success -> if (_mapState.value.selectedWaterLocation.id == osmID) {
                                                                                val closestWaterItem =
                                                                                    closestItemResult.data.name
                                                                                // On success the selection takes the nearest water's
                                                                                // id, so it no longer equals osmID.
                                                                                val closestWaterId =
                                                                                    closestItemResult.data.data.id
                                                                                val closestWaterName =
                                                                                    closestItemResult.data.data.name
                                                                                // Each write bumps version again; for example, 5
                                                                                // becomes 6 after the placeholder and 7 here.
                                                                                _mapState.update {
                                                                                    it.copy(
                                                                                        isRequestingLocation = false,
                                                                                        selectedWaterLocation = _mapState.value.selectedWaterLocation.copy(
                                                                                            name = closestWaterItem,
                                                                                            id = closestWaterId,
                                                                                            version = it.selectedWaterLocation.version + 1,
                                                                                            localeInfo = LocaleInfo(
                                                                                                id = closestWaterId,
                                                                                                name = closestWaterName,
                                                                                                station = emptyList()
                                                                                            )
                                                                                        )
                                                                                    )
                                                                                }
                                                                                safeResume(true)
                                                                            }
                                                                            else -> {
                                                                                // The failure is written only if the selection still
                                                                                // belongs to this tap.
                                                                                if (_mapState.value.selectedWaterLocation.id == osmID) {
                                                                                    _mapState.update {
                                                                                        it.copy(
                                                                                            isRequestingLocation = false,
                                                                                            selectedWaterLocation = _mapState.value.selectedWaterLocation.copy(
                                                                                                name = "Could not find close inlandWater",
                                                                                                localeInfo = null,
                                                                                                version = it.selectedWaterLocation.version + 1
                                                                                            )
                                                                                        )
                                                                                    }
                                                                                    safeResume(false)
                                                                                } }
                                                                        }
                                                                    }
                                                            }
                                                        }
                                                    }
                                                    else -> {
                                                        // A failed lookup keeps the feature selected but
                                                        // replaces its name with an error message.
                                                        if (_mapState.value.selectedWaterLocation.id == osmID) {
                                                            _mapState.update {
                                                                it.copy(
                                                                    selectedWaterLocation = _mapState.value.selectedWaterLocation.copy(
                                                                        name = "Could not identify the selected location",
                                                                        version = it.selectedWaterLocation.version + 1
                                                                    )
                                                                )
                                                            }
                                                            safeResume(false)
                                                        } }
                                                }
                                            }
                                    }
                                }
                            }
                            launch { jobs.joinAll(); safeResume(false) }
                        } else {
                            // An errored query selects nothing and resolves to false.
                            safeResume(false)
                        }
                    }

                }
            )
        } catch (e: Exception) {
            // Exceptions from projecting the point or issuing the query reach the caller instead
            // of a false result.
            cont.resumeWithException(e)
        }
    }
}
