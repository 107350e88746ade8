/*
 * Drives the app from its seed to the Accept button on a notification and checks that the answer
 * lands in Firestore. StartApp.launch brings the app up with u1 signed in by the seed. Two
 * messages then post an invite notification for group g1 and a join-request notification for group
 * g2. Accepting the first must change only g1: u1 joins it and its invite is cleared. g2's
 * membership and pending request stay as seeded.
 */
package no.melbetra.app.notifications

import android.app.Application
import android.app.NotificationManager
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.standin.Seed
import localbackend.LocalBackend
import no.melbetra.app.R
import no.melbetra.app.StartApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The notifications' actions from the README's start: App Startup starts WorkManager in the app's process. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificationActionReceiverTest {

    @After
    fun tearDown() = LocalBackend.stop()

    @Test
    fun acceptOnTheFirstOfTwoNotificationsAnswersItsOwnInvite() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Seed.load(SEED)
        // Launching after Seed.load lets the app start with the seeded sign-in already in place.
        StartApp.launch()

        val service = Robolectric.setupService(NotificationService::class.java)
        service.onMessageReceived(RemoteMessage(bundleOf("type" to "invite", "ref" to "social/g1", "inviteId" to "i1", "socialId" to "g1")))
        service.onMessageReceived(RemoteMessage(bundleOf("type" to "request", "ref" to "social/g2", "requestId" to "r1", "socialId" to "g2", "userId" to "u2")))
        // Notifications are posted under the hashCode of their ref, so this picks the invite for
        // g1.
        val invite = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification("social/g1".hashCode())
        // The action is found by its label, ignoring case, and its PendingIntent is sent as a tap
        // would send it.
        invite.actions.single { it.title.toString().equals(app.getString(R.string.accept), ignoreCase = true) }.actionIntent.send()

        val doc = { path: String -> FirebaseFirestore.getInstance().document(path).get().result }
        // The answer is written asynchronously, so the test polls until u1 appears in g1's
        // members.
        StartApp.until("the membership") { (doc("social/g1").get("members") as List<*>).contains("u1") }
        assertEquals(emptyList<Any>(), doc("social/g1").get("invites"))
        // g2 is untouched: u1 is still its only member and one request remains.
        assertEquals(listOf("u1"), doc("social/g2").get("members"))
        assertEquals(1, (doc("social/g2").get("requests") as List<*>).size)
    }

    private companion object {
        const val INVITE = """{"inviteId": "i1", "senderId": "u2", "receiverId": "u1", "socialId": "g1", "socialType": "group", "status": "pending"}"""
        const val REQUEST = """{"requestId": "r1", "senderId": "u2", "socialId": "g2", "socialType": "group", "status": "pending"}"""
        /**
         * The same invite sits in both u1's invites and g1's invites, and the same request in both
         * u2's groupRequests and g2's requests.
         */
        const val SEED = """{"firestore": {"users/u1": {"social": {"invites": [$INVITE]}, "created": {"__timestamp": "2024-05-01T10:00:00Z"}},
            "users/u2": {"social": {"groupRequests": [$REQUEST]}},
            "social/g1": {"owner": "u2", "members": ["u2"], "invites": [$INVITE]}, "social/g2": {"owner": "u1", "members": ["u1"], "requests": [$REQUEST]}},
            "auth": [{"uid": "u1", "email": "ola@example.com", "password": "secret1", "signedIn": true}]}"""
    }
}
