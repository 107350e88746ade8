package no.melbetra.app.ui.compose.group.details.tabs.manage

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import no.melbetra.app.data.models.Invitation

/**
 * Invokes the [ManageGroupViewModel.acceptRequest] function on a given receiver ViewModel.
 */
private class AcceptRequestFunction(receiver: Any?)
    : FunctionReferenceImpl(1, receiver, ManageGroupViewModel::class.java, "acceptRequest", "acceptRequest(Lno/melbetra/app/data/models/Invitation\$Request;)V", 0), Function1<Invitation.Request, Unit> {
    /**
     * Only an Invitation.Request fits here. Function1<Invitation.Request, Unit> fixes the
     * parameter type, so an Invite cannot be passed.
     */
    override fun invoke(p1: Invitation.Request) = (receiver as ManageGroupViewModel).acceptRequest(p1)
}
