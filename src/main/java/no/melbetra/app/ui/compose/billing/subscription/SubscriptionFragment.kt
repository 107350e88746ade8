/*
 * Hosts the Compose subscription screen in a fragment: onCreateView returns a ComposeView whose
 * content calls SubscriptionScreen with this fragment's NavController, and binds the composition
 * to the fragment's view lifecycle, not the fragment's own.
 */
package no.melbetra.app.ui.compose.billing.subscription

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
import dagger.hilt.android.AndroidEntryPoint

/** A Hilt entry point, so SubscriptionScreen's viewModel() gets the billing manager injected. */
@AndroidEntryPoint(Fragment::class)
class SubscriptionFragment : Hilt_SubscriptionFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view is destroyed, so a fragment kept
            // on the back stack does not keep an old composition alive.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Supplies the view's lifecycle owner so lifecycle-aware collection in the screen
                // follows the view, not the fragment.
                CompositionLocalProvider(LocalLifecycleOwner provides viewLifecycleOwner) {
                    SubscriptionScreen(navController = findNavController())
                }
            }
        }
    }

}
