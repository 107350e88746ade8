package no.melbetra.app.ui.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * For general view models, uses activity as wrapper (using existing or default creation extras).
 */
class ActivityCreationExtrasProducer(
    val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    /**
     * Explicit extras win; otherwise the activity's defaults are used, matching the
     * activity-scoped store.
     */
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
