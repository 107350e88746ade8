/*
 * Keeps the comments list in step with the view model. Each SUCCESS state replaces the adapter
 * contents, while ERROR and LOADING states are only logged. The function never returns normally
 * and runs until its coroutine is cancelled.
 */
package no.melbetra.app.ui.profile

import no.melbetra.app.data.Status
import no.melbetra.app.utils.log.LogUtils

/**
 * Collects the comments state and updates the comments adapter accordingly.
 */
internal suspend fun ProfileFragment.observeComments(): Nothing = commentViewModel.commentsState.collect { commentsResponse ->
    when(commentsResponse.status) {
        Status.SUCCESS -> {
            // A null payload clears the list, and a null adapter skips the update silently.
            commentsAdapter?.update(commentsResponse.data?.toList() ?: arrayListOf())
        }

        // An error leaves the adapter showing whatever list it last received.
        Status.ERROR -> LogUtils.LOGE(
            ProfileFragment.TAG,
            "${commentsResponse.status} - ${commentsResponse.message}"
        )

        Status.LOADING -> LogUtils.LOGD(ProfileFragment.TAG, "Loading comments...")
    }
}
