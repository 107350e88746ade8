/*
 * Hosts the main navigation graph under a bottom bar, wires the binding to the activity's view
 * models and turns the main view model's actions into navigation or a hand-off to the sign-in
 * flow. onCreate sets up the binding and the NavController first, then collects actions while
 * started, reads the launch intent and asks for the initial data. onNewIntent sends later intents
 * through the same handleIntent. The navigateTo field is the state shared by handleIntent and
 * handleAction: an extra stored there decides whether a successful user load opens onboarding.
 */
package no.melbetra.app

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.Action
import no.melbetra.app.databinding.MainActivityBinding
import no.melbetra.app.navigate.startAuthActivity
import no.melbetra.app.navigate.startAuthActivityCreateUser
import no.melbetra.app.ui.compose.billing.purchase.PurchaseViewModel
import no.melbetra.app.ui.compose.components.NetworkStatusBanner
import no.melbetra.app.ui.profile.ProfileViewModel
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.makeLogTag

/**
 * The app's main screen: the navigation host of the main graph under the bottom navigation, the network banner
 * and the maintenance view. Signed-out users go on to [no.melbetra.app.ui.auth.AuthActivity]; the extras that
 * the splash, the sign-in and the notifications pass choose the first destination.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Each view model is scoped to this activity and created on first access.
     */
    private val viewModel: MainViewModel by viewModels()
    private val profileViewModel: ProfileViewModel by viewModels()
    private val deepLinkViewModel: DeepLinkViewModel by viewModels()
    private val purchaseViewModel: PurchaseViewModel by viewModels()

    private lateinit var binding: MainActivityBinding
    private lateinit var navController: NavController
    private var navigateTo: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the session's user is logged in to billing before the map reads the premium flag
        purchaseViewModel.login()
        binding = DataBindingUtil.setContentView(this, R.layout.main_activity)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.profileViewModel = profileViewModel
        binding.networkStatusBanner.setContent { NetworkStatusBanner(viewModel.networkState) }

        // The cast fails if the container does not hold a NavHostFragment, so that fragment must
        // be the one in the layout.
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        navController = navHost.navController
        // setupWithNavController also keeps the selected item in step with the destination; the
        // item listener set next replaces the one it installed, so it must come after this call.
        binding.bottomNavigation.setupWithNavController(navController)
        // groups, scan and profile start the included graphs, which are reached through the graphs' own ids
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            val destination = TAB_DESTINATIONS[item.itemId] ?: item.itemId
            // Tapping groups navigates to group_nav_graph, and unlisted items navigate to their
            // own id. Popping to the start destination with saveState and then restoring state
            // lets each tab keep its own back stack, and single-top avoids a second copy of the
            // current tab.
            val options = NavOptions.Builder().setLaunchSingleTop(true).setRestoreState(true)
                .setPopUpTo(navController.graph.startDestinationId, inclusive = false, saveState = true).build()
            navController.navigate(destination, null, options)
            true
        }
        // Destinations hide the bar by passing showBottomBar=false; no arguments or no such key
        // leaves the bar shown.
        navController.addOnDestinationChangedListener { _, _, arguments ->
            binding.bottomNavigation.isVisible = arguments?.getBoolean(SHOW_BOTTOM_BAR, true) ?: true
        }

        // Collection runs only between onStart and onStop and restarts on each start, so actions
        // are handled only while the screen is visible. Because it starts after onCreate returns,
        // handleIntent below has already set navigateTo when the first action arrives.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.actionFlow.collect { action -> handleAction(action) }
            }
        }
        handleIntent(intent)
        viewModel.fetchInitialData()
        // the maintenance view lets the signed-in user through by the user's roles
        profileViewModel.getUser(firebaseAuth.currentUser?.uid)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Each intent overwrites navigateTo, clearing it when the extra is absent. A notification id
     * opens the notifications screen at once, and the id falls back to 0 only if the extra is
     * present but not an int. navController must already be set, which is why onCreate calls this
     * after the navigation setup.
     */
    private fun handleIntent(intent: Intent) {
        navigateTo = intent.getStringExtra(EXTRA_NAVIGATE_TO)
        intent.data?.let { deepLinkViewModel.setDeepLinkData(it) }
        if (intent.hasExtra(EXTRA_NOTIFICATION_ID)) {
            val notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0)
            navController.navigate(MainNavGraphDirections.actionToNotifications(notificationId = notificationId))
        }
    }

    /**
     * UserCreateRequired opens account creation only while a Firebase user is signed in. Success
     * opens onboarding only when the intent asked for it, while UserOnboardingRequired always
     * does. navigateTo is cleared first, so a later success does not open onboarding again, and
     * nothing happens if ShowPurposes has no destination.
     */
    private fun handleAction(action: Action) {
        LOGD(TAG, "action: $action, navigateTo: $navigateTo")
        when (action) {
            MainAction.UserAuthenticationRequired -> startAuthActivity()
            MainAction.UserCreateRequired -> if (firebaseAuth.currentUser != null) startAuthActivityCreateUser()
            MainAction.UserSuccess, MainAction.UserOnboardingRequired -> if (navigateTo == NAVIGATE_TO_ONBOARDING ||
                action == MainAction.UserOnboardingRequired
            ) {
                navigateTo = null
                MainViewModel.OnboardingAction.ShowPurposes.navigateTo?.let { navController.navigate(it) }
            }
            MainAction.UserOnboardingDone -> navController.navigate(MainNavGraphDirections.actionToMain())
            else -> Unit
        }
    }

    companion object {
        private val TAG = makeLogTag(MainActivity::class.java)
        /**
         * Extra keys that other screens put on intents for this activity; the notification extra
         * is read only when present.
         */
        const val EXTRA_NAVIGATE_TO = "no.melbetra_playground.appNavigateTo"
        const val EXTRA_NOTIFICATION_ID = "no.melbetra_playground.appNotificationId"
        const val NAVIGATE_TO_ONBOARDING = "Onboarding"
        const val SHOW_BOTTOM_BAR = "showBottomBar"
        /**
         * Bottom menu ids whose taps go to a nested graph instead of the item's own id.
         */
        private val TAB_DESTINATIONS = mapOf(
            R.id.navigation_groups to R.id.group_nav_graph,
            R.id.navigation_scan to R.id.scan_nav_graph,
            R.id.navigation_profile to R.id.profile_nav_graph,
        )
    }
}
