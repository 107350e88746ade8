package no.melbetra.app.ui.compose.group.details.tabs.manage

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import no.melbetra.app.data.models.Invitation

/**
 * Invokes the [ManageGroupViewModel.declineRequest] function on a given receiver ViewModel.
 */
private class DeclineRequestFunction(receiver: Any?)
    : FunctionReferenceImpl(1, receiver, ManageGroupViewModel::class.java, "declineRequest", "declineRequest(Lno/melbetra/app/data/models/Invitation\$Request;)V", 0), Function1<Invitation.Request, Unit> {
    /**
     * This uses the same Request-typed, one-argument contract as accepting and blocking. Only the
     * target method differs.
     */
    override fun invoke(p1: Invitation.Request) = (receiver as ManageGroupViewModel).declineRequest(p1)
}
