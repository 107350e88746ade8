/*
 * Holds a collection name and a log tag, and offers two methods, one for users and one for groups.
 * Each returns a callbackFlow typed as a DataResponseState holding a nullable list of Feed.
 */
package no.melbetra.app.firestore.datasource.community

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Feed
import no.melbetra.app.utils.log.LogUtils

class DiscoverDataSource {
    private val COLLECTION = "feed"

    companion object {
        private val TAG = LogUtils.makeLogTag(DiscoverDataSource::class.java)
    }

    fun getDiscoverUsers() : Flow<DataResponseState<ArrayList<Feed>?>> {
        return callbackFlow {

        }
    }

    fun getDiscoverGroups() : Flow<DataResponseState<ArrayList<Feed>?>> {
        return callbackFlow {

        }
    }
}
