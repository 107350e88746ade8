/*
 * Wraps a fragment as a producer that returns that same fragment on every call.
 */
package no.melbetra.app.ui.profile

import androidx.fragment.app.Fragment

class FragmentAsOwner(private val fragment: Fragment): () -> Fragment {
    override fun invoke() = fragment
}
