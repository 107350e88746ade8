/*
 * Shows the community feed as Compose content inside a fragment. The composition is disposed when
 * the fragment's view lifecycle is destroyed, composables see the view lifecycle as their
 * lifecycle owner, a screen view is tracked once, and the screen gets the fragment's NavController
 * plus a notification view model.
 */
package no.melbetra.app.ui.compose.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import no.melbetra.app.ui.compose.notification.NotificationViewModel
import no.melbetra.app.utils.analytics.TrackUtils

@AndroidEntryPoint(Fragment::class)
class CommunityFragment : Hilt_CommunityFragment() {
    /**
     * Obtained through activityViewModels, so this fragment shares one instance with other
     * fragments of the same activity, and its state outlives this fragment's view.
     */
    private val notificationViewModel: NotificationViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal to the view lifecycle rather than the fragment, so composition ends when
        // the view is torn down.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // Without this, composables would observe the fragment's longer-lived lifecycle
            // instead of the view's.
            CompositionLocalProvider(LocalLifecycleOwner provides viewLifecycleOwner) {
                // This effect runs once when this content enters composition, not on every
                // recomposition.
                LaunchedEffect(Unit) {
                    TrackUtils.trackScreen("feed", CommunityFragment::class.java.simpleName)
                }
                CommunityScreen(findNavController(), notificationViewModel)
            }
        }
    }

}
