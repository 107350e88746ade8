/*
 * Hosts the Compose catches screen as a fragment tab. A ComposeView is themed, tied to the
 * fragment's view lifecycle and joined to the surrounding view-based scrolling, and it logs a
 * screen view each time its view is created.
 */
package no.melbetra.app.ui.profile.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.Surface
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.compose.profile.PrivateCatchesScreen
import no.melbetra.app.utils.analytics.TrackUtils

/**
 * The profile's catches tab: the signed-in user's catches (PrivateCatchesScreen, whose view models
 * come from Hilt).
 */
@AndroidEntryPoint(Fragment::class)
class ProfileCatchesTabFragment : Hilt_ProfileCatchesTabFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed with the fragment's view rather than the fragment
            // itself, so it is rebuilt when the view is recreated after returning from the back
            // stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Composables reading LocalLifecycleOwner get the view lifecycle, which ends at
                // onDestroyView, instead of the host's lifecycle.
                CompositionLocalProvider(LocalLifecycleOwner provides viewLifecycleOwner) {
                    MelbetraTheme(false) {
                        // The interop connection passes the Compose content's nested scrolling on
                        // to the enclosing view hierarchy, so view parents can react to it.
                        Surface(modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection())) {
                            // Keyed on Unit, so tracking runs once per composition, meaning once
                            // per created view, and not on recompositions.
                            LaunchedEffect(Unit) {
                                TrackUtils.trackScreen("profile_catches", ProfileCatchesTabFragment::class.java.simpleName)
                            }
                            // The nav controller comes from this fragment, so navigation from the
                            // catches screen happens in the fragment's graph.
                            PrivateCatchesScreen(navController = findNavController())
                        }
                    }
                }
            }
        }
}
