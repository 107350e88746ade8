package no.melbetra.app.ui.community.group

import kotlinx.coroutines.flow.FlowCollector
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.Group

internal class FetchGroupErrorHandler(private val viewModel: CommunityGroupEditViewModel) {

    /**
     * A null e.message becomes the text "null" through toString(), not an empty message.
     */
    suspend fun FlowCollector<DataResponseState<Group>>.invoke(e: Throwable) {
        viewModel._groupState.value =
            DataResponseState.error(
                message = e.message.toString()
            )
    }
}
