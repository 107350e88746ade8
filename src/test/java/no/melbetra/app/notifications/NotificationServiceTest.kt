/*
 * Checks what NotificationService shows and stores for incoming messages. receive passes extras
 * straight to handleIntent, while the group-post test calls onMessageReceived with a
 * RemoteMessage. Notifications are looked up by id: the hashCode of the message's ref, or the
 * google.sent_time value for a general message. The general-message test also sets up WorkManager
 * through initWorkManager and signs in u1. It then waits for the copy saved under that user.
 */
package no.melbetra.app.notifications

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.standin.Seed
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import no.melbetra.app.MainActivity
import no.melbetra.app.R
import no.melbetra.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * WorkManager for a test's own application (the app's manifest would start it). Robolectric leaves the
 * application's process name unset, so the default process is named, or WorkManager runs no work.
 */
fun initWorkManager(context: Context) {
    // Drops any WorkManager set by an earlier test in this JVM, so initialize can run again.
    WorkManagerImpl.setDelegate(null)
    WorkManager.initialize(context, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor())
        .setDefaultProcessName(context.packageName).build())
}

/**
 * Awaited on the IO dispatcher because Tasks.await may not block the main thread; the password is
 * the one the seeds use.
 */
fun signIn(email: String) = runBlocking(Dispatchers.IO) {
    Tasks.await(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret1"))
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationServiceTest {

    /**
     * Getters, so each use reads the current test's application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val manager get() = app.getSystemService(NotificationManager::class.java)
    private val notifications get() = shadowOf(manager)

    /**
     * Each message goes to a freshly set-up service.
     */
    private fun receive(vararg data: Pair<String, Any?>) =
        Robolectric.setupService(NotificationService::class.java).handleIntent(Intent().putExtras(bundleOf(*data)))

    @Test
    fun likeShowsANotificationInItsChannelThatOpensTheAppAtThePost() {
        val ref = "social/000_default_public_id/posts/p1"
        receive("type" to "like", "ref" to ref, "postId" to "p1", "userName" to "kari")

        // The notification id is the ref's hashCode.
        val shown = notifications.getNotification(ref.hashCode())
        assertEquals(app.getString(R.string.notification_post_liked_title), shadowOf(shown).contentTitle)
        assertEquals(app.getString(R.string.notification_post_liked_message_format, "@kari"), shadowOf(shown).contentText)
        // savedIntent is the Intent inside the content PendingIntent, which lets the test read its
        // navigation extras.
        val open = shadowOf(shown.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, open.component!!.className)
        assertEquals("like", open.getStringExtra("no.melbetra_playground.appNavigateTo"))
        assertEquals(ref.hashCode(), open.getIntExtra("no.melbetra_playground.appNotificationId", 0))
        assertEquals("p1", open.getBundleExtra("no.melbetra_playground.appNotificationExtras")!!.getString("postId"))
        // The like channel is created with a sound taken from the app's own resources.
        assertEquals(Uri.parse("android.resource://${app.packageName}/2132017160"), manager.getNotificationChannel("like").sound)
    }

    @Test
    fun generalMessageIsShownAndKeptInTheSignedInUsersNotifications() {
        initWorkManager(app)
        Seed.load("""{"auth": [{"uid": "u1", "email": "ola@example.com", "password": "secret1"}]}""")
        signIn("ola@example.com")
        // The sent time 5 becomes both the notification id and the saved topicMessage id.
        receive("gcm.notification.title" to "Isen har gått", "gcm.notification.body" to "Sesongen er i gang", "google.sent_time" to 5L)

        val open = shadowOf(notifications.getNotification(5).contentIntent).savedIntent
        assertEquals("general", open.getStringExtra("no.melbetra_playground.appNavigateTo"))
        val saved = FirebaseFirestore.getInstance().collection("users/u1/notifications/000_received_notifications/notifications")
        // Saving runs in the background, so the test polls before it reads.
        waitFor("the saved notification") { saved.get().result.documents.isNotEmpty() }
        val doc = saved.get().result.documents.single()
        assertEquals("Isen har gått", doc.get("topicMessage.title"))
        assertEquals("5", doc.get("topicMessage.id"))
        // The saved copy starts unread.
        assertEquals(false, doc.get("hasRead"))

        // A second general message, with sent time 6.
        receive("gcm.notification.title" to "Ny rekord", "google.sent_time" to 6L)
        val first = shadowOf(notifications.getNotification(5).contentIntent).savedIntent
        // Notification 5 still opens with its own title, so the second message did not overwrite
        // the first one's extras.
        assertEquals("Isen har gått", first.getBundleExtra("no.melbetra_playground.appNotificationExtras")!!.getString("gcm.notification.title"))
    }

    @Test
    fun aGroupPostMessageShowsWhoPostedInWhichGroup() {
        Robolectric.setupService(NotificationService::class.java).onMessageReceived(RemoteMessage(bundleOf(
            "type" to "new_group_post", "ref" to "social/g1/posts/p9", "userName" to "kari", "socialName" to "Fjellfiskere")))

        val shown = shadowOf(notifications.getNotification("social/g1/posts/p9".hashCode()))
        assertEquals(app.getString(R.string.notification_group_post_title), shown.contentTitle)
        // The text names the poster with an @ and the group by its socialName.
        assertEquals("@kari posted in Fjellfiskere", shown.contentText)
    }
}
