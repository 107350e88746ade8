package no.melbetra.app.ui.compose.contest

import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.standin.Seed
import localbackend.LocalBackend
import no.melbetra.app.MainActivity
import no.melbetra.app.R
import no.melbetra.app.StartApp
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.premiumCustomer
import no.melbetra.app.ui.compose.community.doc
import no.melbetra.app.ui.compose.community.navController
import no.melbetra.app.ui.compose.community.navHost
import no.melbetra.app.ui.compose.groups.GroupViewModel
import no.melbetra.app.unpaidStore
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Managing a group's contest from the app's start, as its owner (ola, premium) with two participants and their catches. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelbeTraApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ContestStartTest {

    @After
    fun tearDown() = LocalBackend.stop()

    @Test
    fun theOwnerEndsTheContestInItsAdminTabAndMayReopenIt() {
        Seed.load(javaClass.getResource("/seed/contest-group.json")!!.readText())
        unpaidStore().purchase = premiumCustomer() // else the map sends the user to the purchase screen, over the tab
        val activity = StartApp.launch() as MainActivity
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_groups
        StartApp.settle()
        val groups = ViewModelProvider(navHost(activity).childFragmentManager.primaryNavigationFragment!!)[GroupViewModel::class.java]
        StartApp.until("the groups") { groups.state.value.groups.isNotEmpty() }
        StartApp.settle()
        if ("Trout club" !in StartApp.texts(activity)) { // the search field took the focus: Back leaves it for the lists
            activity.onBackPressedDispatcher.onBackPressed()
            StartApp.settle()
        }
        StartApp.click("Trout club")
        StartApp.click(activity.getString(R.string.community_group_details_tab_contests))
        StartApp.click("Summer pike")
        StartApp.until("the contest's details") { navController(activity).currentDestination?.id == R.id.navigation_compose_contest }
        StartApp.click(activity.getString(R.string.contest_details_tab_admin_title))
        StartApp.click(activity.getString(R.string.manage_contest_screen_end_contest))
        StartApp.click(activity.getString(R.string.dialog_contest_end_confirm)) // the sheet's confirm

        StartApp.until("the contest ended") { doc("contests/c1").getBoolean("isArchived") == true }
        // opened again, the contest as the details read it back is ended: the owner may reopen it
        activity.onBackPressedDispatcher.onBackPressed()
        StartApp.click("Summer pike")
        StartApp.click(activity.getString(R.string.contest_details_tab_admin_title))
        StartApp.until("the contest shown as ended") { activity.getString(R.string.manage_contest_screen_reopen_contest) in StartApp.texts(activity) }
    }
}
