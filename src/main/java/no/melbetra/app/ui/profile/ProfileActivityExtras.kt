/*
 * Supplies creation extras from the given producer, or from the fragment's host activity when no
 * producer was passed.
 */
package no.melbetra.app.ui.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ProfileActivityExtras(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment):
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // requireActivity throws IllegalStateException if the fragment is not attached at call
        // time.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
