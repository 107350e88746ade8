/*
 * Hosts a Compose screen inside a fragment by returning a ComposeView whose composition is
 * disposed when the view's lifecycle is destroyed. The content is themed and placed in a Surface
 * connected to nested-scroll interop. It records a screen-view event once, then shows
 * PrivateProfileFeedScreen, which navigates through this fragment's NavController.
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
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.compose.profile.PrivateProfileFeedScreen
import no.melbetra.app.utils.analytics.TrackUtils
import no.melbetra.app.utils.log.LogUtils

class ProfilePostsTabFragment : Fragment() {
    companion object {
        private val TAG: String = LogUtils.makeLogTag(ProfilePostsTabFragment::class.java)
        
        /**
         * Takes no arguments and sets no Bundle, so the fragment needs no saved state to be
         * recreated.
         */
        fun newInstance(): ProfilePostsTabFragment {
            return ProfilePostsTabFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ensure proper lifecycle handling
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // Supplying viewLifecycleOwner rather than the fragment makes lifecycle-aware
                // composables stop with the view, which can be destroyed while the fragment itself
                // lives on.
                CompositionLocalProvider(LocalLifecycleOwner provides viewLifecycleOwner) {
                    MelbetraTheme(false) {
                        // The interop connection lets an enclosing View-based nested-scrolling
                        // parent react to scrolls made inside this Compose content.
                        Surface(
                            modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection())
                        ) {
                            // This effect runs once when this content enters composition,
                            // not on every recomposition.
                            LaunchedEffect(Unit) {
                                // With the Unit key, tracking repeats only when the composition is
                                // rebuilt, as happens each time the fragment's view is recreated.
                                TrackUtils.trackScreen("profile_posts", ProfilePostsTabFragment::class.java.simpleName)
                            }

                            // findNavController throws IllegalStateException if this fragment is
                            // not inside a navigation host.
                            PrivateProfileFeedScreen(
                                navController = findNavController()
                            )
                        }
                    }
                }
            }
        }
    }
}
