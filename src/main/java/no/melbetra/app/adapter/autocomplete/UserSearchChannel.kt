/*
 * Gives the adapter a channel for its search events and a flow to read them.
 */
package no.melbetra.app.adapter.autocomplete

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow

interface UserSearchChannel {
    fun userSearchResultAction(action: UserSearchResult) {
        // trySend never suspends; if the channel cannot accept, the event is dropped.
        actionChannelUserSearch.trySend(action)
    }

    val actionChannelUserSearch: Channel<UserSearchResult>
    val actionFlowUserSearch: Flow<UserSearchResult>
}
