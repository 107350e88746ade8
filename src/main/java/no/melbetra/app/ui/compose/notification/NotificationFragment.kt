/*
 * Shows the notification screen in a Compose view and passes it the notification id taken from the
 * fragment's arguments. The id is read once and the arguments are then cleared, so each id reaches
 * the screen only on the first view creation. The view model is scoped to the activity, so its
 * state is shared with other fragments of that activity and outlives this fragment.
 */
package no.melbetra.app.ui.compose.notification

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
import no.melbetra.app.utils.analytics.TrackUtils

@AndroidEntryPoint(Fragment::class)
class NotificationFragment: Hilt_NotificationFragment() {

    private val notificationViewModel: NotificationViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext())
        // A missing bundle or key gives 0.
        val notificationId: Int = arguments?.getInt("notificationId", 0) ?: 0
        // After this, a view recreated from the back stack reads 0 instead of the same id again.
        arguments?.clear()
        // Ties disposal of the composition to the view's lifecycle rather than the fragment's.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        view.setContent {
            // Composables that watch the lifecycle follow the view's lifecycle, not the
            // fragment's.
            CompositionLocalProvider(LocalLifecycleOwner provides viewLifecycleOwner) {
                // The constant key makes tracking run once when the content enters composition,
                // not on every recomposition.
                LaunchedEffect(Unit) {
                    TrackUtils.trackScreen(
                        "notifications",
                        NotificationFragment::class.java.simpleName
                    )
                }
                NotificationScreen(
                    view.findNavController(),
                    notificationViewModel,
                    notificationId
                )
            }
        }
        return view
    }
}
