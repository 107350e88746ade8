package no.melbetra.app.notifications

import android.app.Application
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.firestore.FirebaseFirestore
import localbackend.LocalBackend
import no.melbetra.app.firestore.api.startLocalBackend
import no.melbetra.app.initAppState
import no.melbetra.app.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationActionReceiverTest {

    @After
    fun tearDown() = LocalBackend.stop()

    @Test
    fun acceptingAGroupInviteFromTheNotificationMakesTheUserAMember() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        startLocalBackend(javaClass.getResource("/seed/profile.json")!!.readText(), signInAs = "ola@example.com")
        initAppState()
        initWorkManager(app)

        NotificationActionReceiver().onReceive(app, Intent().putExtras(bundleOf(
            "no.melbetra_playground.appNavigateTo" to "invite",
            "no.melbetra_playground.appNotificationId" to 7,
            "no.melbetra_playground.appNotificationAction" to "accept",
            "no.melbetra_playground.appNotificationExtras" to bundleOf("type" to "invite", "inviteId" to "i1", "socialId" to "g1"),
        )))

        val group = { FirebaseFirestore.getInstance().document("social/g1").get().result }
        waitFor("the membership") { (group().get("members") as List<*>).contains("u1") }
        assertEquals(emptyList<Any>(), group().get("invites"))
    }
}
