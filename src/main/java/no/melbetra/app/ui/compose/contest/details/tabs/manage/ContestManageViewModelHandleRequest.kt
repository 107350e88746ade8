/*
 * Accepts or declines an invitation request through the API and reports the result through the
 * CompletableFuture the caller passes in. Missing ids and thrown exceptions end in onFailure,
 * which logs them and completes the future with false. A 2xx response removes the request from
 * state, then completes the future with true.
 */
package no.melbetra.app.ui.compose.contest.details.tabs.manage

import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.flow.update

import no.melbetra.app.data.adapters.SocialInvitesAdapter
import no.melbetra.app.data.models.Invitation
import no.melbetra.app.utils.log.LogUtils

internal suspend fun ContestManageViewModel.handleRequest(
    request: Invitation.Request,
    action: SocialInvitesAdapter.Action,
    future: CompletableFuture<Boolean>
) {
    runCatching {
        val requestId = request.requestId
        // Throwing here sends a missing id to onFailure instead of calling the API.
        if (requestId == null) throw Throwable("requestId is null")
        val senderId = request.senderId
        if (senderId == null) throw Throwable("senderId is null")

        val response = api.updateRequest(
            SocialInvitesAdapter.Request.Update(
                requestId = requestId,
                senderId = senderId,
                action = action
            )
        )

        // Only a 2xx response removes the handled request; any other response completes the future with false
        if (response?.code in 200..299) {
            // Drops every map entry whose value carries this requestId, so duplicate entries go
            // too.
            _state.update { current ->
                current.copy(
                    requests = current.requests.filterNot { entry -> entry.value.requestId == request.requestId },
                )
            }
            future.complete(true)
        } else {
            future.complete(false)
        }
    }.onFailure {
        LogUtils.LOGD(ContestManageViewModel.TAG, "Failed to handle request $action, ${it.message}")
        future.complete(false)
    }
}
