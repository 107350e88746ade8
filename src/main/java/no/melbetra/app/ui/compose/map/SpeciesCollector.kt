/*
 * Collects a species response into the map state and reports completion through a future. Inactive
 * species are dropped, and an active one gets a map layer when a season for the current country
 * code covers today. The map state gets this list sorted by sort order, then by lower-cased
 * localized name, plus the layered subset and the unfiltered response. The future completes with
 * true once unlocked species are updated, or with false when the response or its data is null.
 */
package no.melbetra.app.ui.compose.map

import java.util.Date
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.Species

fun SpeciesCollector(
    viewModel: MapViewModel,
    speciesList: Ref.ObjectRef<MutableList<Species>>,
    future: CompletableFuture<Boolean>
) = object : FlowCollector<DataResponseState<ArrayList<Species>>?> {
    override suspend fun emit(value: DataResponseState<ArrayList<Species>>?) {
        value?.data?.let { species ->
            val currentDate = Date()
            val country = viewModel._mapState.value.countryCode
            speciesList.element = species.mapNotNull { specie ->
                if (specie.active) {
                    val season =
                        specie.properties.season?.firstOrNull { it.country == country && it.start != null && it.end != null }
                    val mapLayer =
                        if (season == null || (currentDate > season.end!! || currentDate < season.start!!)) null else season.mapLayerId
                    if (mapLayer != null) specie.mapLayer =
                        viewModel._mapState.value.layers.firstOrNull { it.id.lowercase() == mapLayer.lowercase() }
                    specie
                } else {
                    null
                }
            }.toMutableList()
            val sortedSpecies = speciesList.element.sortedWith(
                compareBy(
                    { it.sortOrder },
                    { it.localizedName?.string?.lowercase() ?: "" }
                )
            ).toMutableList()

            viewModel._mapState.update {
                it.copy(
                    species = sortedSpecies,
                    speciesWithMapLayers = speciesList.element.filter { spec -> spec.mapLayer != null }
                        .toMutableList(),
                    defaultSpecies = species
                )
            }
            viewModel.updateUnlockedSpecies().thenAccept {
                future.complete(true)
            }
        } ?: future.complete(false)
    }
}
