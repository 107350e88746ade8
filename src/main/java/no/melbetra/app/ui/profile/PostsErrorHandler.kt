/*
 * Handles a failed post fetch by logging the message and setting the profile view model's post
 * state to an error state.
 */
package no.melbetra.app.ui.profile

import kotlinx.coroutines.flow.FlowCollector
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.Post
import no.melbetra.app.utils.log.LogUtils

internal class PostsErrorHandler(private val viewModel: ProfileViewModel) {
    suspend operator fun invoke(
        flowCollector: FlowCollector<DataResponseState<ArrayList<Post>>>,
        e: Throwable
    ) {
        LogUtils.LOGD(ProfileViewModel.TAG, "error fetching user posts: ${e.message}")
        // A null exception message is stored as the text "null".
        viewModel._postState.value = DataResponseState.error(e.message.toString())
    }
}
