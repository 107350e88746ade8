/*
 * Returns the ViewModelStore of the activity hosting the wrapped fragment; requireActivity throws
 * if the fragment is detached.
 */
package no.melbetra.app.ui.scan

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class `ScanRegisterFragment$special$$inlined$activityViewModels$default$1`(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
