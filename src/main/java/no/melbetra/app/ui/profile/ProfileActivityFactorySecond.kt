/*
 * Supplies the host activity's default ViewModel factory. It is looked up at each call and
 * requires an attached fragment.
 */
package no.melbetra.app.ui.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ProfileActivityFactorySecond(private val fragment: Fragment): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
