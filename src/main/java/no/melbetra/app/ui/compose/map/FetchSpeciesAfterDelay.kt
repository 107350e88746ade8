package no.melbetra.app.ui.compose.map

import kotlinx.coroutines.delay
import no.melbetra.app.utils.log.LogUtils

/**
 * Retries wait count + 100 ms; for example, count 2 waits 102 ms. The first call (count 0) does
 * not wait.
 */
suspend fun MapViewModel.fetchSpeciesAfterDelay(count: Int) {
    if (count > 0) delay((count + 100).toLong())
    this.getSpecies().thenAccept { result ->
        if (result) {
            this.filterFishingSpotSpecies()
        }
        // Asks again while species is still empty, until count reaches 3.
        if (this._mapState.value.species.isEmpty() && count < 3) {
            this.fetchSpecies(count + 1)
        } else if (count >= 3) {
            LogUtils.LOGD("MapViewModel", "fetchSpecies: Failed to get species")
        }
    }
}
