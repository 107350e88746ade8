package no.melbetra.app.ui.compose.community

import android.app.Application
import com.google.firebase.auth.FirebaseAuth
import localbackend.LocalBackend
import no.melbetra.app.firestore.datasource.community.GroupsDataSource
import no.melbetra.app.firestore.datasource.community.PostDataSource
import no.melbetra.app.firestore.datasource.user.NotificationsDataSource
import no.melbetra.app.firestore.datasource.user.UserDataSource
import no.melbetra.app.ui.compose.notification.NotificationViewModel
import no.melbetra.app.ui.compose.search.FindUserViewModel
import no.melbetra.app.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs 39 and 41: finding and following users, the notifications inbox. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SocialTest {

    @After
    fun tearDown() = LocalBackend.stop()

    @Test
    fun aSuggestedUserIsFollowed() {
        startCommunity()
        val model = FindUserViewModel(repository(), UserDataSource(db()))
        waitFor("the suggestions") { model.state.value.suggestedUsers.isNotEmpty() }
        assertEquals(listOf("karib"), model.state.value.suggestedUsers.map { it.userName })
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
        assertEquals(1, model.notificationsCountState)
        assertEquals("karib", model.notificationsListState.single().user?.userName)
        model.clearAllNotifications()
        val path = "users/u1/notifications/000_received_notifications/notifications/n1"
        waitFor("the read mark") { doc(path).getBoolean("hasRead") == true }
        waitFor("the read item") { model.notificationsListState.single().isRead }
    }
}
