package no.melbetra.app.ui.compose.group.details.tabs.manage

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Invokes the [ManageGroupViewModel.onUnblockUser] function on a given receiver ViewModel.
 */
private class OnUnblockUserFunction(receiver: Any?)
    : FunctionReferenceImpl(1, receiver, ManageGroupViewModel::class.java, "onUnblockUser", "onUnblockUser(Ljava/lang/String;)V", 0), Function1<String, Unit> {
    /**
     * The receiver type is only checked by this cast, so a wrong receiver throws when the callback
     * fires.
     */
    override fun invoke(p1: String) = (receiver as ManageGroupViewModel).onUnblockUser(p1)
}
