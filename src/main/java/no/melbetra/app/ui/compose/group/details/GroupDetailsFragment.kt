/*
 * Hosts the Compose group details screen inside a fragment. It reads the group id from the
 * arguments and leaves the screen at once if the id is null or empty. Otherwise it sets content
 * that records one screen view and renders GroupDetailsScreen with the id and the nav controller.
 */
package no.melbetra.app.ui.compose.group.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.findNavController
import no.melbetra.app.ui.community.exts.getGroupId
import no.melbetra.app.utils.analytics.TrackUtils

class GroupDetailsFragment : Fragment() {
    companion object {
        private const val TAG = "GroupDetailsFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is torn
            // down with the view rather than kept until the fragment itself is destroyed.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            val groupId = arguments?.getGroupId()

            if (groupId.isNullOrEmpty()) {
                // Deferred with post because findNavController on this view searches its parents,
                // which only exist once the view is attached.
                post { findNavController().popBackStack() }
                return this
            }

            setContent {
                // Lifecycle-aware composables then follow the fragment's view lifecycle instead of
                // the fragment's own.
                CompositionLocalProvider(
                    LocalLifecycleOwner provides viewLifecycleOwner
                ) {
                    // Keyed on Unit, so tracking runs once when this content enters composition
                    // and not on recompositions.
                    LaunchedEffect(Unit) {
                        TrackUtils.trackScreen(
                            "group_details",
                            TAG
                        )
                    }

                    GroupDetailsScreen(
                        groupId,
                        findNavController()
                    )
                }
            }
        }
    }
}
