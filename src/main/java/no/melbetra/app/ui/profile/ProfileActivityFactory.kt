/*
 * Returns the default ViewModel factory of the fragment's host activity. The lookup runs on every
 * call and throws while the fragment is detached.
 */
package no.melbetra.app.ui.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ProfileActivityFactory(private val fragment: Fragment): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
