/*
 * Sends an accept action for a group invite to the server and reports the outcome both as a toast
 * and through the caller's future. The invite and receiver ids are checked first, so the request
 * goes out only when both are present. Every path that returns normally completes the future once.
 */
package no.melbetra.app.ui.compose.groups

import java.util.concurrent.CompletableFuture

import no.melbetra.app.R
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.data.adapters.SocialInvitesAdapter
import no.melbetra.app.data.models.Invitation

/**
 * Helper function to accept an invite.
 */
internal suspend fun GroupViewModel.acceptInviteRequest(
    invite: Invitation.Invite,
    future: CompletableFuture<Boolean>
) {
    // An empty id fails the same way as a null one, and the future gets false before any network
    // call is made.
    if (invite.inviteId.isNullOrEmpty()) {
        setToastMessage("Invite id is null or empty")
        future.complete(false)
        return
    }
    if (invite.receiverId.isNullOrEmpty()) {
        setToastMessage("Receiver id is null or empty")
        future.complete(false)
        return
    }

    // Cloud
    val statusResponse = api.updateInvite(
        invite = SocialInvitesAdapter.Invite.Update(
            inviteId = invite.inviteId!!,
            receiverId = invite.receiverId!!,
            action = SocialInvitesAdapter.Action.ACCEPT
        )
    )

    // Handle response
    if (statusResponse?.code in 200..299) {
        setToastMessage(
            MelbeTraApplication.instance.resources
                .getString(R.string.toast_community_group_invite_accepted)
        )
        future.complete(true)
    } else {
        // A non-2xx code lands here, and so does a null response, because its null code is not in
        // the range; the toast then shows the response message, which is null when there is no
        // response.
        setToastMessage(statusResponse?.message)
        future.complete(false)
    }
}
