/*
 * Shows the profile achievements tab by hosting a Compose screen inside a fragment. The
 * gamification view model is taken from the activity scope, so this tab shares one instance with
 * any other fragment of the same activity that asks for it. The composition is tied to the
 * fragment's view lifecycle, and the screen view is tracked once each time the composition starts.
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
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.LocalLifecycleOwner
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.compose.components.gamification.GamificationViewModel
import no.melbetra.app.ui.compose.profile.AchievementsScreen
import no.melbetra.app.utils.analytics.TrackUtils

class ProfileAchievementsTabFragment : Fragment() {

    private val gamificationViewModel: GamificationViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the fragment's view is destroyed, not the fragment itself,
        // so a back-stack return rebuilds it.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // Lifecycle-aware work inside the screen then follows the view lifecycle instead of
            // the fragment's longer one.
            CompositionLocalProvider(LocalLifecycleOwner provides viewLifecycleOwner) {
                MelbetraTheme(false) {
                    // Lets Compose scrolling cooperate with an enclosing View-based scrolling
                    // parent.
                    Surface(
                        modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection())
                    ) {
                        // The Unit key runs this once per composition, so tracking repeats only
                        // when the view is recreated.
                        LaunchedEffect(Unit) {
                            TrackUtils.trackScreen("profile_achievements", ProfileAchievementsTabFragment::class.java.simpleName)
                        }
                        AchievementsScreen(gamificationViewModel)
                    }
                }
            }
        }
    }
}
