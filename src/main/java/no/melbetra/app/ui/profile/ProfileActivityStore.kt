/*
 * Returns the host activity's view-model store, which is looked up at each call and needs the
 * fragment attached.
 */
package no.melbetra.app.ui.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ProfileActivityStore(private val fragment: Fragment): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
