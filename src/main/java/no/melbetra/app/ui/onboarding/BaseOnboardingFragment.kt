/*
 * Base for onboarding screens that routes a back press to the screen's own onNextNavigation;
 * navigateNext asks the view model for the step after a given screen and navigates there or pops
 * the back stack.
 */
package no.melbetra.app.ui.onboarding

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import no.melbetra.app.MainViewModel
import no.melbetra.app.data.enums.OnboardingScreen
import no.melbetra.app.utils.exts.setBackNavigationBehavior

@AndroidEntryPoint(Fragment::class)
abstract class BaseOnboardingFragment : Hilt_BaseOnboardingFragment(), IOnboardingScreen {

    /**
     * Delegated through viewModels with no owner given, so it is scoped to this fragment rather
     * than the activity.
     */
    protected val mainViewModel by viewModels<MainViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press continues the onboarding flow instead of leaving it
        setBackNavigationBehavior {
            onNextNavigation()
        }
    }

    protected fun navigateNext(screen: OnboardingScreen) {
        val next = mainViewModel.onboardingNavigateNext(screen)
        // A null navigateTo is the only case that pops instead of navigating.
        if (next.navigateTo != null) {
            findNavController().navigate(next.navigateTo)
        } else {
            findNavController().popBackStack()
        }
    }
}
