/*
 * Drives the group admin fragments and the Compose requests list against the seeded local backend,
 * and checks both what the screens show and what lands in the social/g1 document. Each test seeds
 * afresh with startCommunity before showing anything, and tearDown stops the backend after every
 * test so the next seed starts clean. Fragments go through show, which hosts them in a fresh
 * themed activity with g1 as their group. The Compose tests set GroupRequestsScreen straight into
 * an activity with one request from u2.
 */
package no.melbetra.app.ui.community.group.admin

import android.app.Application
import android.os.Handler
import android.os.HandlerThread
import android.widget.AutoCompleteTextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import localbackend.LocalBackend
import no.melbetra.app.R
import no.melbetra.app.StartApp
import no.melbetra.app.adapter.autocomplete.UserAutoCompleteAdapter
import no.melbetra.app.data.models.Invitation
import no.melbetra.app.ui.compose.community.doc
import no.melbetra.app.ui.compose.community.startCommunity
import no.melbetra.app.ui.compose.community.uncaught
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 48: the legacy group admin screens (members, requests), signed in as g1's owner. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GroupAdminScreensTest {

    @After
    fun tearDown() = LocalBackend.stop()

    /**
     * The theme is set before the fragment is added, so the fragment inflates its views under the
     * app theme. commitNow makes the view exist by the time show returns, which the tests'
     * requireView calls depend on.
     */
    private fun <F : Fragment> show(fragment: F): F {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_MelbeTra)
        fragment.arguments = bundleOf("groupId" to "g1", "type" to "MEMBER")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun aRemovedMemberIsFoundBySearchAgain() {
        startCommunity()
        val screen = show(CommunityGroupAdminManageUsersFragment())
        StartApp.click(screen.getString(R.string.group_details_remove_member)) // per's row
        // After the removal, the members list must equal exactly [u1]. settle then runs before the
        // search adapter is read.
        StartApp.until("the removal") { doc("social/g1").get("members") == listOf("u1") }
        StartApp.settle()
        // The adapter is taken from the screen's own autocomplete field, so the search sees the
        // screen's state after the removal.
        val search = screen.requireView().findViewById<AutoCompleteTextView>(R.id.autocomplete_users).adapter as UserAutoCompleteAdapter
        // off the main thread, as the widget's own filter thread runs it
        Handler(HandlerThread("filter").apply { start() }.looper).post { search.getSuggestions("r") }
        // The search is posted to its own thread, so the count is awaited before any item is read.
        // The query "r" must bring back u3, the member just removed.
        StartApp.until("the suggestions") { search.count > 0 }
        assertTrue("u3" in (0 until search.count).map { search.getItem(it)?.id })
    }

    @Test
    fun theRequestsScreenShowsThePendingRequest() {
        startCommunity()
        val screen = show(CommunityGroupAdminRequestsFragment())
        // A "Decline" text in the activity shows that the seeded pending request was rendered.
        StartApp.until("the request") { "Decline" in StartApp.texts(screen.requireActivity()) }
    }

    @Test
    fun aRequestDeclinedFromTheRequestsScreenKeepsItsSenderOut() {
        startCommunity()
        val screen = show(CommunityGroupAdminRequestsFragment())
        // The list that uncaught returns is compared with an empty list of throwables, so any
        // throwable it reports fails the test.
        assertEquals(listOf<Throwable>(), uncaught {
            screen.declineRequest(Invitation.Request(requestId = "r1", senderId = "u2"))
            StartApp.until("the decline") { doc("social/g1").get("requests") == emptyList<Any>() }
            StartApp.settle() // the screen tells of it
        })
        // Declining must empty the requests without adding the sender to the members.
        assertFalse("u2" in doc("social/g1").get("members") as List<*>)
    }

    @Test
    fun aRequestDeclinedOnTheRequestsListLeavesTheList() {
        startCommunity()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The request is handed to the screen as a list; the test does not load it from the
        // backend.
        activity.setContent { GroupRequestsScreen(listOf(Invitation.Request(requestId = "r1", senderId = "u2"))) }
        StartApp.click("Decline")
        StartApp.until("the decline") { doc("social/g1").get("requests") == emptyList<Any>() }
        // the row goes on the server's answer, which may come after the document has changed
        StartApp.until("the row to leave") { "Decline" !in StartApp.texts(activity) }
        assertFalse("u2" in doc("social/g1").get("members") as List<*>)
    }

    @Test
    fun theRequestRowsShowTheirSenders() {
        startCommunity()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { GroupRequestsScreen(listOf(Invitation.Request(requestId = "r1", senderId = "u2"))) }
        // The Request built here is given only ids, so the handle and the name shown must come
        // from u2's seeded profile.
        StartApp.until("the sender") { "@karib" in StartApp.texts(activity) }
        assertTrue("kari berg" in StartApp.texts(activity))
    }
}
