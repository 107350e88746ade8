/*
 * Returns, on each call, the default ViewModelProvider.Factory of the activity hosting the wrapped
 * fragment; requireActivity throws if it is detached.
 */
package no.melbetra.app.ui.scan

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class `ScanRegisterFragment$special$$inlined$activityViewModels$default$6`(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
