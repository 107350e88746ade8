/*
 * Holds the manage-users screen's state and event streams: a buffered channel of Action events and
 * a buffered channel of UserSearchResult required by UserSearchChannel, each exposed as a Flow
 * through receiveAsFlow. A species state flow starts out in LOADING with an empty list and an
 * empty message.
 */
package no.melbetra.app.ui.community.group.admin

import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import no.melbetra.app.adapter.autocomplete.UserSearchChannel
import no.melbetra.app.adapter.autocomplete.UserSearchResult
import no.melbetra.app.data.Action
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.Species
import no.melbetra.app.firestore.datasource.species.SpeciesDataSource

class CommunityGroupManageUsersViewModel : ViewModel(), CoroutineScope, UserSearchChannel {
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + Job()

    /**
     * BUFFERED lets send calls go on without waiting for a collector until the buffer fills;
     * receiveAsFlow hands each item to only one collector.
     */
    private val actionChannel = Channel<Action>(Channel.BUFFERED)
    val actionFlow = actionChannel.receiveAsFlow()

    private val speciesDataSource = SpeciesDataSource()

    private val _speciesState = MutableStateFlow(
            DataResponseState(
                    Status.LOADING,
                    data = arrayListOf<Species>(),
                    message = ""
            )
    )

    /**
     * These two overrides fill in the channel and flow that UserSearchChannel declares for passing
     * search results.
     */
    override val actionChannelUserSearch: Channel<UserSearchResult> =
            Channel(Channel.BUFFERED)
    override val actionFlowUserSearch: Flow<UserSearchResult> =
            actionChannelUserSearch.receiveAsFlow()

    /**
     * Forwards to the interface's own implementation without adding behaviour.
     */
    override fun userSearchResultAction(result: UserSearchResult) {
        super.userSearchResultAction(result)
    }
}
