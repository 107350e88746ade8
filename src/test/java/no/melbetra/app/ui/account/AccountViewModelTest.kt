/*
 * Checks AccountViewModel's sign-out and delete steps against the local backend, with the session
 * seed loaded and u1 signed in. setUp also sets MelbeTraApplication.userData to a user with the
 * single device f1. removeDeviceToken sets the current device and waits for the view model's
 * callback before the test reads Firestore.
 */
package no.melbetra.app.ui.account

import android.app.Application
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.util.concurrent.atomic.AtomicBoolean
import localbackend.LocalBackend
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.data.models.User
import no.melbetra.app.firestore.api.startLocalBackend
import no.melbetra.app.initAppState
import no.melbetra.app.next
import no.melbetra.app.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountViewModelTest {

    private val users = FirebaseFirestore.getInstance().collection("users")
    /**
     * The in-app user, with only device f1.
     */
    private val user = User(id = "u1", devices = hashMapOf("f1" to User.Device(fid = "f1")))

    @Before
    fun setUp() {
        startLocalBackend(javaClass.getResource("/seed/session.json")!!.readText(), signInAs = "ola@example.com")
        initAppState()
        MelbeTraApplication.userData.value = user
    }

    @After
    fun tearDown() = LocalBackend.stop()

    private fun removeDeviceToken(fid: String) {
        MelbeTraApplication.mDevice.value = User.Device(fid = fid)
        val done = AtomicBoolean(false)
        // The test blocks on this callback, both when a device is removed and when it is not
        // found.
        AccountViewModel().removeUserDeviceToken { done.set(true) }
        waitFor("the sign-out callback") { done.get() }
    }

    @Test
    fun signOutRemovesThisDeviceFirst() {
        removeDeviceToken("f1")
        // After a matching removal, the seeded document's f1 entry is gone.
        assertNull(users.document("u1").get().result.get("devices.f1"))
    }

    @Test
    fun signOutGoesOnWhenThisDeviceIsNotAmongTheUsersDevices() {
        removeDeviceToken("f9")
        // An unknown fid still reaches the callback and leaves f1 in place.
        assertEquals("f1", users.document("u1").get().result.get("devices.f1.fid"))
    }

    @Test
    fun deleteAccountRemovesTheUser() {
        val viewModel = AccountViewModel()
        viewModel.deleteUser("u1")
        // next takes the following action from the view model's action flow, which must be
        // DeleteUserSuccess for u1.
        assertEquals("u1", (viewModel.getActionFlow().next() as AccountAction.DeleteUserSuccess).userId)
        assertFalse(users.document("u1").get().result.exists())
    }
}
