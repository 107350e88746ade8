package no.melbetra.app.ui.compose.group.details.tabs.manage

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import no.melbetra.app.data.models.Invitation

/**
 * Invokes the [ManageGroupViewModel.blockRequest] function on a given receiver ViewModel.
 */
private class BlockRequestFunction(receiver: Any?)
    : FunctionReferenceImpl(1, receiver, ManageGroupViewModel::class.java, "blockRequest", "blockRequest(Lno/melbetra/app/data/models/Invitation\$Request;)V", 0), Function1<Invitation.Request, Unit> {
    /**
     * The arity 1 given to the superclass must equal invoke's single parameter. Changing one
     * requires changing the other.
     */
    override fun invoke(p1: Invitation.Request) = (receiver as ManageGroupViewModel).blockRequest(p1)
}
