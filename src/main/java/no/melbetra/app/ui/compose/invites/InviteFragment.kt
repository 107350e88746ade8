/*
 * Hosts the invite Compose screen inside a fragment by returning a ComposeView as the fragment's
 * view.
 */
package no.melbetra.app.ui.compose.invites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.LocalLifecycleOwner

class InviteFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the fragment's view is destroyed, not the fragment
        // itself, so its state goes with each view teardown.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // Composables that read LocalLifecycleOwner get the view's lifecycle, not the
            // fragment's.
            CompositionLocalProvider(LocalLifecycleOwner provides viewLifecycleOwner) {
                InviteScreen()
            }
        }
    }
}
