package no.melbetra.app.ui.compose.group.details.tabs.manage

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Invokes the [ManageGroupViewModel.onRemoveMember] function on a given receiver ViewModel.
 */
private class OnRemoveMemberFunction(receiver: Any?)
    : FunctionReferenceImpl(1, receiver, ManageGroupViewModel::class.java, "onRemoveMember", "onRemoveMember(Ljava/lang/String;)V", 0), Function1<String, Unit> {
    /**
     * The String is passed on unchanged. Empty or unknown ids are left to onRemoveMember to
     * handle.
     */
    override fun invoke(p1: String) = (receiver as ManageGroupViewModel).onRemoveMember(p1)
}
