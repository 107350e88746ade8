/*
 * Republishes each emitted post list as a success state on the profile view model, logging post
 * titles first.
 */
package no.melbetra.app.ui.profile

import kotlinx.coroutines.flow.FlowCollector
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.Post
import no.melbetra.app.utils.log.LogUtils

internal class PostsStateCollector(
    private val viewModel: ProfileViewModel
) : FlowCollector<DataResponseState<ArrayList<Post>?>?> {

    override suspend fun emit(value: DataResponseState<ArrayList<Post>?>?) {
        LogUtils.LOGD(ProfileViewModel.TAG, "collected user posts: ${value?.data?.map { it.title }}")
        // A null emission or null list still becomes success, with null data.
        viewModel._postState.value = DataResponseState.success(value?.data)
    }
}
