/*
 * Asks the server to cancel one contest invite and reports the outcome by completing the
 * CompletableFuture exactly once on every path. A 2xx reply, or a reply whose message says the
 * invite is not found, removes that invite from state and yields true. Any other reply, and any
 * thrown error, yields false.
 */
package no.melbetra.app.ui.compose.contest.details.tabs.manage

import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.flow.update

import no.melbetra.app.data.adapters.SocialInvitesAdapter
import no.melbetra.app.data.models.Invitation
import no.melbetra.app.utils.log.LogUtils

suspend fun ContestManageViewModel.cancelInviteRequest(invite: Invitation.Invite,future: CompletableFuture<Boolean>) {
    try {
        // The update payload needs both ids, so a blank id throws into the catch block and
        // completes the future with false before any request is sent.
        if (invite.inviteId.isNullOrEmpty()) throw Throwable("inviteId is null or empty")
        if (invite.receiverId.isNullOrEmpty()) throw Throwable("receiverId is null or empty")
        val update = SocialInvitesAdapter.Invite.Update(
            invite.inviteId!!,
            invite.receiverId!!,
            SocialInvitesAdapter.Action.CANCEL
        )
        val response = api.updateInvite(update) ?: throw Throwable("response is null")
        val code = response.code
        // A null code is handled like a non-2xx code and falls through to the message check below.
        if (code != null && code in 200..299) {
            _state.update { it.copy(invites = it.invites.filter { it.value.inviteId != invite.inviteId }) }
            future.complete(true)
            return
        }
        // The invite is already gone on the server, so drop it locally as well
        if (response.message?.contains("invite not found") == true) {
            _state.update { it.copy(invites = it.invites.filter { it.value.inviteId != invite.inviteId }) }
            future.complete(true)
            return
        }
        future.complete(false)
    } catch (e: Throwable) {
        LogUtils.LOGD(ContestManageViewModel.TAG, "Failed to cancel invite, ${e.message}")
        future.complete(false)
    }
}
