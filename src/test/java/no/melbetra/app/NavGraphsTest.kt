/*
 * Inflates each navigation graph with a bare NavController and checks its start destination. It
 * then checks that the main graph nests the scan, group, profile and contest graphs under their
 * own ids, each with the same start as when it is inflated alone. A FragmentNavigator is
 * registered first because inflating fragment destinations needs a navigator for them.
 */
package no.melbetra.app

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.FragmentNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavGraphsTest {

    @Test
    fun eachGraphInflatesWithItsStartDestination() {
        // A plain FragmentActivity under the default Application is enough; the app's own
        // activities and startup are not involved.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val controller = NavController(activity).apply {
            navigatorProvider.addNavigator(
                FragmentNavigator(activity, activity.supportFragmentManager, android.R.id.content)
            )
        }
        val starts = mapOf(
            R.navigation.main_nav_graph to R.id.navigation_map,
            R.navigation.auth_nav_graph to R.id.navigation_auth_welcome,
            R.navigation.group_nav_graph to R.id.navigation_groups,
            R.navigation.scan_nav_graph to R.id.navigation_scan,
            R.navigation.profile_nav_graph to R.id.navigation_profile,
            R.navigation.contest_nav_graph to R.id.navigation_compose_contest,
        )
        for ((graph, start) in starts) {
            // Inflating only builds the graph: nothing is navigated to, so no fragment is created.
            assertEquals(start, controller.navInflater.inflate(graph).startDestinationId)
        }
        // The four included graphs sit in the main graph under their own ids.
        val main = controller.navInflater.inflate(R.navigation.main_nav_graph)
        assertEquals(R.id.navigation_scan, (main.findNode(R.id.scan_nav_graph) as NavGraph).startDestinationId)
        assertEquals(R.id.navigation_groups, (main.findNode(R.id.group_nav_graph) as NavGraph).startDestinationId)
        assertEquals(R.id.navigation_profile, (main.findNode(R.id.profile_nav_graph) as NavGraph).startDestinationId)
        assertEquals(
            R.id.navigation_compose_contest,
            (main.findNode(R.id.contest_nav_graph) as NavGraph).startDestinationId
        )
    }
}
