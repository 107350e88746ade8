/*
 * Hosts GroupCreateScreen inside a fragment by returning a ComposeView from onCreateView. The
 * group id comes from navigation arguments that navArgs reads lazily from the fragment's
 * arguments. The screen also receives the fragment's NavController.
 */
package no.melbetra.app.ui.compose.group.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs

class GroupCreateFragment : Fragment() {
    companion object {
        private const val TAG = "GroupCreateFragment"
    }

    private val args: GroupCreateFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree lifecycle, so it is torn down with
            // the fragment's view rather than when the ComposeView is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Supplies the view lifecycle owner instead of the fragment's own, so
                // lifecycle-aware work in the screen stops when the view is destroyed, even while
                // the fragment stays on the back stack.
                CompositionLocalProvider(LocalLifecycleOwner provides viewLifecycleOwner) {
                    // groupId may be null or the empty string, so the screen has to handle both.
                    GroupCreateScreen(args.groupId, findNavController())
                }
            }
        }
    }
}
