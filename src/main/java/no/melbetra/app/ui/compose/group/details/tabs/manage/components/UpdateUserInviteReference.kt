/*
 * Wraps a receiver as a three-argument function that forwards its string, role and boolean
 * arguments to InviteMembersViewModel.updateUserInvite.
 */
package no.melbetra.app.ui.compose.group.details.tabs.manage.components

import kotlin.jvm.internal.FunctionReferenceImpl
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.ui.compose.group.details.tabs.manage.InviteMembersViewModel

class UpdateUserInviteReference(receiver: Any?) : FunctionReferenceImpl(
    3,
    receiver,
    InviteMembersViewModel::class.java,
    "updateUserInvite",
    "updateUserInvite(Ljava/lang/String;Lno/melbetra/app/data/adapters/SocialAdapter\$Role;Z)V",
    0
), Function3<String?, SocialAdapter.Role, Boolean, Unit> {
    /**
     * The stored receiver is cast on each call. A receiver that is not an InviteMembersViewModel
     * fails here with ClassCastException, not at construction.
     */
    override fun invoke(p1: String?, p2: SocialAdapter.Role, p3: Boolean) {
        (this.receiver as InviteMembersViewModel).updateUserInvite(p1, p2, p3)
    }
}
