/*
 * Builds a Compose view for the groups screen and, once that view exists, forwards any pending
 * group id from the fragment arguments to the group details destination. onCreateView returns the
 * ComposeView, whose composition is tied to the view lifecycle. onViewCreated then reads the
 * arguments and clears them, so the forward happens at most once for a given arguments bundle.
 */
package no.melbetra.app.ui.compose.groups

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.R

/**
 * Hosts the groups Compose screen inside a Fragment.
 */
@AndroidEntryPoint(Fragment::class)
class GroupsFragment : Hilt_GroupsFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view lifecycle is destroyed, not the
            // fragment's, so a fragment kept on the back stack without its view does not hold the
            // composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Lifecycle-aware composables below see the view lifecycle rather than the
                // fragment's, which matches the disposal strategy above.
                CompositionLocalProvider(
                    LocalLifecycleOwner provides viewLifecycleOwner
                ) {
                    MelbetraTheme(false) {
                        ComposableSingletonsGroupsFragment.groupsScreenContent()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A pending group id opens its details once; the arguments are cleared so it is not repeated.
        val args = arguments
        if (args?.getString("groupId") != null) {
            val groupId = args.getString("groupId")!!
            val popUpInclusive = args.getBoolean("popUpInclusive", false)
            // The arguments are cleared before navigating because returning here runs
            // onViewCreated again; with no id left, the fragment stays on the list.
            args.clear()
            // With popUpInclusive, navigation_groups itself is popped, so pressing back from
            // details skips this list; the final false means the popped state is not saved.
            if (popUpInclusive) {
                findNavController().navigate(
                    GroupsFragmentDirections.actionToGroupDetails(groupId),
                    NavOptions.Builder().setPopUpTo(R.id.navigation_groups, true, false).build()
                )
            } else {
                findNavController().navigate(GroupsFragmentDirections.actionToGroupDetails(groupId))
            }
        }
    }
}
