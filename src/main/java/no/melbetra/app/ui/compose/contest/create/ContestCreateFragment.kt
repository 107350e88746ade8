/*
 * Hosts the contest creation Compose screen inside a fragment. It passes the screen this
 * fragment's navigation controller and a group id read from the fragment arguments.
 */
package no.melbetra.app.ui.compose.contest.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.fragment.findNavController
import no.melbetra.app.ui.community.exts.getGroupId

class ContestCreateFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
        // This is null when no arguments were set, and the screen then receives a null socialId.
        val groupId = arguments?.getGroupId()
        composeView.setContent {
            // Exposes the view lifecycle rather than the fragment's own lifecycle to composables
            // that read LocalLifecycleOwner.
            CompositionLocalProvider(LocalLifecycleOwner provides viewLifecycleOwner) {
                ContestCreateScreen(
                    navController = findNavController(),
                    socialId = groupId
                )
            }
        }

        return composeView
    }

    companion object {
        private const val TAG = "ContestCreateFragment"
    }
}
