/*
 * Declares a data source whose suspend getUserSpots takes a user id and returns a callbackFlow of
 * DataResponseState wrapping a list of FishingSpot, with a class-tagged logger kept in its
 * companion.
 */
package no.melbetra.app.firestore.datasource.user

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.FishingSpot
import no.melbetra.app.utils.log.LogUtils

/**
 * Data source for a user's fishing spots
 */
class FishingSpotDataSource() {

    private val COLLECTION: String = "catches"

    suspend fun getUserSpots(userId: String): Flow<DataResponseState<ArrayList<FishingSpot>>> = callbackFlow {

    }

    companion object {
        private val TAG = LogUtils.makeLogTag(FishingSpotDataSource::class.java)
    }

}
