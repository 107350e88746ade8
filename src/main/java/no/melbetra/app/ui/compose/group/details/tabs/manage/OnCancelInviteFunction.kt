package no.melbetra.app.ui.compose.group.details.tabs.manage

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import no.melbetra.app.data.models.Invitation

/**
 * Invokes the [ManageGroupViewModel.onCancelInvite] function on a given receiver ViewModel.
 */
private class OnCancelInviteFunction(receiver: Any?)
    : FunctionReferenceImpl(1, receiver, ManageGroupViewModel::class.java, "onCancelInvite", "onCancelInvite(Lno/melbetra/app/data/models/Invitation\$Invite;)V", 0), Function1<Invitation.Invite, Unit> {
    /**
     * The signature names the nested Invite type with a dollar sign, its JVM binary name. Update
     * it if Invite moves.
     */
    override fun invoke(p1: Invitation.Invite) = (receiver as ManageGroupViewModel).onCancelInvite(p1)
}
