package no.melbetra.app.ui.compose.components.search

import kotlinx.coroutines.CoroutineScope
import no.melbetra.app.data.models.WaterLocation

/**
 * Implements the suspend `CoroutineScope` block type, so it can be handed to builders such as
 * async.
 */
internal class WaterBodiesDeferred(
    private val viewModel: LocationSearchViewModel,
    private val waterBodiesIds: List<String>
) : suspend CoroutineScope.() -> List<WaterLocation>? {

    /**
     * The scope is not used, and the type is always "waterbodies".
     */
    override suspend fun invoke(scope: CoroutineScope): List<WaterLocation>? =
        viewModel.locationDataSource.fetchWaterLocations(waterBodiesIds = waterBodiesIds, type = "waterbodies")

}
