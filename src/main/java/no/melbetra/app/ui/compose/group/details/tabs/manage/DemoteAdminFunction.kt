package no.melbetra.app.ui.compose.group.details.tabs.manage

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Invokes the [ManageGroupViewModel.demoteAdmin] function on a given receiver ViewModel.
 */
private class DemoteAdminFunction(receiver: Any?)
    : FunctionReferenceImpl(1, receiver, ManageGroupViewModel::class.java, "demoteAdmin", "demoteAdmin(Ljava/lang/String;)V", 0), Function1<String, Unit> {
    /**
     * The name and signature string above must match this call if demoteAdmin is renamed or
     * retyped.
     */
    override fun invoke(p1: String) = (receiver as ManageGroupViewModel).demoteAdmin(p1)
}
