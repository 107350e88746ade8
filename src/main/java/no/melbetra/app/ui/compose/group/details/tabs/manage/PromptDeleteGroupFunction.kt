package no.melbetra.app.ui.compose.group.details.tabs.manage

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Invokes the [ManageGroupViewModel.promptDeleteGroup] function on a given receiver ViewModel.
 */
private class PromptDeleteGroupFunction(receiver: Any?)
    : FunctionReferenceImpl(0, receiver, ManageGroupViewModel::class.java, "promptDeleteGroup", "promptDeleteGroup()V", 0), Function0<Unit> {
    /**
     * Arity 0 and the "()V" signature match this no-argument invoke. Adding a parameter means
     * changing both.
     */
    override fun invoke() = (receiver as ManageGroupViewModel).promptDeleteGroup()
}
