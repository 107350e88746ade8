/*
 * Launches the main activity on seeded data with one signed-in user and checks three screens that
 * depend on data arriving: the maintenance view, which holds an ordinary user and lets a GODMODE
 * user through; the unread count on the community tab; and the feed filling when the user's data
 * turns up after the tab opened. start() builds the seed, and notification() writes the
 * notification documents it embeds.
 */
package no.melbetra.app

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.standin.Seed
import no.melbetra.app.application.MelbeTraApplication
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The main screen's joins from the app's start: the maintenance view, the notification badge, the feed's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenTest {

    /** A like notification from the user, read or not (each of its own post: the list keeps one a post). */
    private fun notification(id: String, from: String, read: Boolean) = """
        "users/u1/notifications/000_received_notifications/notifications/$id": {"hasRead": $read,
          "message": {"data": {"type": "like", "postId": "$id", "userId": "$from"}, "notification": {"title": "Liked", "body": "$from"}},
          "created": {"__timestamp": "2024-06-0${id.last()}T00:00:00Z"}, "updated": {"__timestamp": "2024-06-0${id.last()}T00:00:00Z"}}"""

    /**
     * The seed gives u1 three notifications, two of them unread. The last character of each id
     * becomes the day in its timestamps, so ids must end in a digit from 1 to 9. inService
     * switches the maintenance gate.
     */
    private fun start(inService: Boolean = false): MainActivity {
        Seed.load("""{"auth": [{"uid": "u1", "email": "ola@example.com", "password": "secret1", "signedIn": true}],
          "firestore": {"settings/alpha": {"inService": $inService},
            "users/u1": {"firstName": "ola", "userName": "olan", "created": {"__timestamp": "2024-05-01T10:00:00Z"}},
            "users/u2": {"firstName": "kari", "userName": "karib"}, "users/u3": {"firstName": "per", "userName": "perh"},
            "users/u4": {"firstName": "liv", "userName": "livs"},
            "social/000_default_public_id/posts/p1": {"description": "first cast", "isPublic": true,
              "groupId": "000_default_public_id", "user": {"userId": "u2", "id": "u2", "userName": "karib"},
              "created": {"__timestamp": "2024-06-01T01:00:00Z"}},
            ${notification("n1", "u2", false)}, ${notification("n2", "u3", false)}, ${notification("n3", "u4", true)}}}""")
        // The user is made a paying customer before launch, so nothing behind a premium gate opens
        // above the screens under test.
        unpaidStore().purchase = premiumCustomer()
        return StartApp.launch() as MainActivity
    }

    private fun openCommunity(activity: MainActivity) {
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_community
        StartApp.settle()
    }

    @Test
    fun maintenanceHoldsAnOrdinaryUserAndLetsAGodmodeUserThrough() {
        val activity = start(inService = true)
        // With inService true, an ordinary user is held on the maintenance view.
        StartApp.until("the maintenance view") { activity.findViewById<View>(R.id.maintenance).isShown }

        // The role is added to the live user document while the activity runs, so the gate is
        // expected to react to the document's change without a restart.
        FirebaseFirestore.getInstance().document("users/u1").update("roles", mapOf("GODMODE" to true))
        StartApp.until("the maintenance view to let the GODMODE user through") { !activity.findViewById<View>(R.id.maintenance).isShown }
    }

    @Test
    fun theCommunityBellShowsTheUnreadCount() {
        val activity = start()
        openCommunity(activity)
        // "2" counts n1 and n2, the unread notifications; n3 is already read and does not count.
        StartApp.until("the unread count on the bell") { "2" in StartApp.texts(activity) }
    }

    @Test
    fun theFeedFillsWhenTheUsersDataArrivesAfterTheTabOpened() {
        val activity = start()
        StartApp.until("the user's data") { MelbeTraApplication.userData.value != null }
        val user = MelbeTraApplication.userData.value
        // Clearing userData before the tab opens makes the user's data arrive late; the feed must
        // stay empty until the value is restored.
        MelbeTraApplication.userData.value = null
        openCommunity(activity)
        assertFalse("first cast" in StartApp.texts(activity))

        MelbeTraApplication.userData.value = user
        StartApp.until("the feed's post") { "first cast" in StartApp.texts(activity) }
    }
}
