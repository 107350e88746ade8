/*
 * Hosts the Compose purchase screen inside a Hilt-injected fragment. On composition it stamps the
 * last premium-page time and logs the cart-view event from the navigation arguments. It logs a
 * screen view once, then renders PurchaseScreen with this fragment's nav controller.
 */
package no.melbetra.app.ui.compose.billing.purchase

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
import dagger.hilt.android.AndroidEntryPoint
import no.melbetra.app.application.prefs
import no.melbetra.app.utils.analytics.TrackUtils

@AndroidEntryPoint(Fragment::class)
class PurchaseFragment : Hilt_PurchaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view detaches from the window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // This runs in the composable body, so the write and the tracking below repeat on
                // every recomposition, not only on first display.
                prefs.lastTimePremiumPageShownMilli = System.currentTimeMillis()

               // When there is no arguments bundle, the cart-view event is skipped.
               arguments?.let {
                   val args = PurchaseFragmentArgs.fromBundle(it)
                   TrackUtils.trackViewCartContent(args.analyticsContentType, args.analyticsContentName)
               }

                // Lifecycle-aware composables inside PurchaseScreen then observe the fragment's
                // view lifecycle instead of the fragment's own.
                CompositionLocalProvider(LocalLifecycleOwner provides viewLifecycleOwner) {
                    // The Unit key makes this run once for as long as the content stays composed.
                    LaunchedEffect(Unit) {
                        TrackUtils.trackScreen(screenName = "purchase_subscription", screenClass = "PurchaseFragment")
                    }
                    PurchaseScreen(findNavController())
                }
            }
        }
    }
}
