/*
 * Default method forwards each places result into the implementer's channel, suspending while that
 * channel cannot accept it.
 */
package no.melbetra.app.adapter.autocomplete

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow

interface MapboxPlacesChannel {
    val actionChannelMapboxPlaces: Channel<MapboxPlacesResult>
    val actionFlowMapboxPlaces: Flow<MapboxPlacesResult>

    suspend fun mapboxPlacesResultAction(action: MapboxPlacesResult) {
        actionChannelMapboxPlaces.send(action)
    }
}
