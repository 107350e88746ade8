/*
 * Yields view-model creation extras: the result of extrasProducer when one was passed, otherwise
 * the hosting activity's default extras, read only when invoked.
 */
package no.melbetra.app.ui.scan

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class `ScanRegisterFragment$special$$inlined$activityViewModels$default$14`(private val extrasProducer: Function0<CreationExtras>?, private val fragment: Fragment) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
