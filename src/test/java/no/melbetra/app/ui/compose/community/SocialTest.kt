/*
 * Tests user suggestions and following, the notifications inbox and its failure screen, and the
 * relative-time text under Robolectric. The view model tests build their models from data sources
 * on db() and poll with waitFor until both the stored documents and the model's state agree. The
 * failure test renders NotificationScreen into a bare ComponentActivity, so the compose rule can
 * find the error text it shows. tearDown stops LocalBackend after every test.
 */
package no.melbetra.app.ui.compose.community

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.NavController
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import java.util.Date
import localbackend.LocalBackend
import no.melbetra.app.firestore.datasource.community.GroupsDataSource
import no.melbetra.app.firestore.datasource.community.PostDataSource
import no.melbetra.app.firestore.datasource.user.NotificationsDataSource
import no.melbetra.app.firestore.datasource.user.UserDataSource
import no.melbetra.app.ui.compose.notification.NotificationScreen
import no.melbetra.app.ui.compose.notification.NotificationViewModel
import no.melbetra.app.ui.compose.search.FindUserViewModel
import no.melbetra.app.utils.exts.getTimeSince
import no.melbetra.app.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs 39 and 41: finding and following users, the notifications inbox. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SocialTest {

    /**
     * An empty rule: it hosts no activity of its own and finds nodes in whatever content a test
     * sets on its activity.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = LocalBackend.stop()

    @Test
    fun aSuggestedUserIsFollowed() {
        startCommunity()
        val model = FindUserViewModel(repository(), UserDataSource(db()))
        waitFor("the suggestions") { model.state.value.suggestedUsers.isNotEmpty() }
        assertEquals(listOf("karib"), model.state.value.suggestedUsers.map { it.userName })
        // followUser returns a future-like result; the follow is then checked on both sides, as
        // following on u1 and as followers on u2.
        val followed = model.followUser("u2")
        waitFor("the follow") { followed.isDone }
        assertTrue(followed.get())
        assertEquals(listOf("u2"), doc("users/u1").get("social.following"))
        assertEquals(listOf("u1"), doc("users/u2").get("social.followers"))
    }

    @Test
    fun theInboxListsUnreadNotificationsAndMarksThemRead() {
        startCommunity()
        val source = NotificationsDataSource(db(), UserDataSource(db()), PostDataSource(db()), GroupsDataSource(db()))
        val model = NotificationViewModel(repository(), source, FirebaseAuth.getInstance())
        model.fetchNotifications()
        waitFor("the notifications") { model.notificationsListState.isNotEmpty() }
        // The count is 1 while the single notification is still unread, before
        // clearAllNotifications runs.
        assertEquals(1, model.notificationsCountState)
        assertEquals("karib", model.notificationsListState.single().user?.userName)
        model.clearAllNotifications()
        // The stored notification's path; the test waits for hasRead to turn true there and then
        // for the model's item to become read.
        val path = "users/u1/notifications/000_received_notifications/notifications/n1"
        waitFor("the read mark") { doc(path).getBoolean("hasRead") == true }
        waitFor("the read item") { model.notificationsListState.single().isRead }
    }

    @Test
    fun anInboxThatCannotBeFetchedShowsTheFailureNotAnEmptyList() {
        startCommunity()
        // Signs out before the model is built, so the fetch fails; the screen must then show an
        // error rather than an empty inbox.
        FirebaseAuth.getInstance().signOut()
        val source = NotificationsDataSource(db(), UserDataSource(db()), PostDataSource(db()), GroupsDataSource(db()))
        val model = NotificationViewModel(repository(), source, FirebaseAuth.getInstance())
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { NotificationScreen(NavController(activity), model, 0) }
        waitFor("the failed fetch") { model.pageState.value.error != null }
        // Matches the model's own error message as a substring, so surrounding text on the screen
        // does not break the match.
        compose.onNodeWithText(model.pageState.value.error!!, substring = true).assertExists()
    }

    @Test
    fun aNotificationFromAMonthOrAYearAgoNeverReadsZero() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val day = 24 * 3_600_000L
        // two hours over the whole days, so a daylight-saving shift can't drop a day
        fun ago(days: Int) = Date(System.currentTimeMillis() - days * day - 2 * 3_600_000L)
        // Thirty days must read as one month and 365 days as one year, never as zero of a larger
        // unit.
        assertEquals("1 mo", ago(30).getTimeSince(context))
        assertEquals("1 y", ago(365).getTimeSince(context))
    }
}
