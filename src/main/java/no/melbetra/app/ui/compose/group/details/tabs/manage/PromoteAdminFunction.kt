package no.melbetra.app.ui.compose.group.details.tabs.manage

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Invokes the [ManageGroupViewModel.promoteAdmin] function on a given receiver ViewModel.
 */
private class PromoteAdminFunction(receiver: Any?)
    : FunctionReferenceImpl(1, receiver, ManageGroupViewModel::class.java, "promoteAdmin", "promoteAdmin(Ljava/lang/String;)V", 0), Function1<String, Unit> {
    /**
     * The receiver is cast on every call, so a null or non-ViewModel receiver fails here, not at
     * construction.
     */
    override fun invoke(p1: String) = (receiver as ManageGroupViewModel).promoteAdmin(p1)
}
