/*
 * Hosts the map screen as a Compose tree inside a fragment. onCreateView builds a ComposeView and
 * ties its composition and lifecycle to the fragment's view. It records a screen view once per
 * composition and hands MapScreen a NavController plus two view models shared with the host
 * activity.
 */
package no.melbetra.app.ui.compose.map

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.findNavController
import dagger.hilt.android.AndroidEntryPoint
import no.melbetra.app.DeepLinkViewModel
import no.melbetra.app.ui.compose.components.search.LocationSearchViewModel
import no.melbetra.app.utils.analytics.TrackUtils

@AndroidEntryPoint(Fragment::class)
class MapFragment : Hilt_MapFragment() {

    /**
     * Scoped to the activity, so the same instance outlives this fragment's view and is shared
     * with other fragments of that activity.
     */
    private val deepLinkViewModel: DeepLinkViewModel by activityViewModels()
    private val locationSearchViewModel: LocationSearchViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the fragment itself is, so it survives detach and reattach of the view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // Composables that read LocalLifecycleOwner then follow the view lifecycle, which
                // ends on each onDestroyView, instead of the fragment's longer one.
                CompositionLocalProvider(
                    LocalLifecycleOwner provides viewLifecycleOwner
                ) {
                    // Keyed on Unit, so tracking runs once per composition; a rebuilt view starts
                    // a new composition and tracks the screen again.
                    LaunchedEffect(Unit) {
                        TrackUtils.trackScreen(
                            "map",
                            "MapFragment",
                        )
                    }
                    // findNavController resolves on the ComposeView receiver of apply and searches
                    // up its view parents, so this view must sit inside a navigation host.
                    MapScreen(
                        navController = findNavController(),
                        deepLinkViewModel = deepLinkViewModel,
                        locationSearchViewModel = locationSearchViewModel
                    )

                }
            }
        }
    }
}
