/*
 * Yields creation extras from the caller's producer, or else the host activity's default extras.
 */
package no.melbetra.app.ui.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ProfileActivityExtrasSecond(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment):
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Reaching the activity branch while the fragment is detached makes requireActivity throw
        // IllegalStateException.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
