/*
 * Drives AuthViewModel through email sign-in, Google sign-in, sign-up with its profile step, and
 * password reset, against a local backend seeded from session.json. Each test feeds input through
 * the model's onXChanged setters and pickers, calls one action method, then takes that call's
 * outcome as the next AuthAction from actionFlow. The tests pair every action call with exactly
 * one next(). Side effects are then read outside the model: the signed-in user through
 * FirebaseAuth and stored documents through FirebaseFirestore.
 */
package no.melbetra.app.ui.auth

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import localbackend.LocalBackend
import no.melbetra.app.data.Status
import no.melbetra.app.firestore.api.startLocalBackend
import no.melbetra.app.initAppState
import no.melbetra.app.next
import no.melbetra.app.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthViewModelTest {

    /**
     * A getter rather than a stored value, so every read calls FirebaseAuth.getInstance() after
     * setUp has started the backend and run initAppState.
     */
    private val auth get() = FirebaseAuth.getInstance()
    /**
     * Built anew in setUp, so typed fields and chosen providers never carry over from one test to
     * the next.
     */
    private lateinit var viewModel: AuthViewModel

    @Before
    fun setUp() {
        // The backend is started before initAppState and before the model is built. The !! fails
        // the test at once if the seed resource is missing from the test classpath.
        startLocalBackend(javaClass.getResource("/seed/session.json")!!.readText())
        initAppState()
        viewModel = AuthViewModel()
    }

    /**
     * Stopping the backend after each test lets the next setUp start a fresh one from the same
     * seed.
     */
    @After
    fun tearDown() = LocalBackend.stop()

    /**
     * Sets only email and password. The repeat-password field is left alone, so it keeps whatever
     * value a sign-up test gave it earlier.
     */
    private fun typeCredentials(email: String, password: String) {
        viewModel.onEmailChanged(email)
        viewModel.onPasswordChanged(password)
    }

    @Test
    fun signInWithEmailReachesTheUsersRecord() {
        typeCredentials("ola@example.com", "secret1")
        viewModel.authenticateWithEmail()

        assertEquals(AuthAction.SignInStateSuccess, viewModel.actionFlow.next())
        // Checking for uid u1, not just any non-null user, ties the sign-in to the seeded account
        // for that address.
        assertEquals("u1", auth.currentUser?.uid)
    }

    @Test
    fun emailSignInErrorsAreSortedByCause() {
        // The address is known but the password does not match. The model reports this with an
        // action different from the unknown-address case that follows.
        typeCredentials("ola@example.com", "wrong-password")
        viewModel.authenticateWithEmail()
        assertEquals(AuthAction.SignInInvalidCredentials, viewModel.actionFlow.next())

        // No account for the address: the user is offered to create one.
        typeCredentials("nobody@example.com", "secret1")
        viewModel.authenticateWithEmail()
        assertEquals(AuthAction.UserDataCreateRequired, viewModel.actionFlow.next())

        // A malformed address never reaches the sign-in service.
        typeCredentials("not-an-email", "secret1")
        viewModel.authenticateWithEmail()
        // Only the code of the UserSaveError is compared; the action carries nothing else that the
        // test checks.
        assertEquals(5001, (viewModel.actionFlow.next() as AuthAction.UserSaveError).code)
        // No user is signed in after all three attempts, since none of them succeeded.
        assertNull(auth.currentUser)
    }

    @Test
    fun signInWithGoogleCredential() {
        // One Tap hands over the Google id token; the account seeded with it is signed in.
        viewModel.authenticateWithGoogle("google-ola")
        assertEquals(AuthAction.SignInStateSuccess, viewModel.actionFlow.next())
        assertEquals("u1", auth.currentUser?.uid)

        // A Google account without a user record goes on to create one.
        viewModel.authenticateWithGoogle("google-new")
        assertEquals(AuthAction.UserDataError, viewModel.actionFlow.next())
        // Only the presence of a signed-in user is checked here, not its uid.
        assertNotNull(auth.currentUser)
    }

    @Test
    fun createAccountWithEmailThenProfile() {
        // Choosing PASSWORD sends signUpUser down the email and password path, which includes the
        // repeat-password comparison.
        viewModel.setAuthProvider(AuthProviderType.PASSWORD)
        typeCredentials("per@example.com", "secret9")
        viewModel.onRepeatPasswordChanged("secret9")
        viewModel.signUpUser()

        // The sign-in account is made; the profile step then asks for the missing first name.
        assertEquals(5002, (viewModel.actionFlow.next() as AuthAction.UserSaveError).code)
        // The account exists at this point even though the call ended in an error. Its uid is kept
        // so the stored document can be read at the end.
        val uid = auth.currentUser!!.uid
        // The model's own user object is edited in place below, just as the form's two-way
        // bindings would do it.
        val user = viewModel.userState.value.data!!
        assertEquals("per@example.com", user.email)

        // What the sign-up form's two-way bindings and pickers fill in.
        user.firstName = " Per "
        user.lastName = "Hansen"
        // Index 0 picks the first entry of the model's year list. The year it maps to is never
        // asserted.
        viewModel.updateYearOfBirth(0)
        viewModel.setGenderList(ApplicationProvider.getApplicationContext<Application>().resources)
        // The test waits for genderArray to become non-empty before updateGender(0) picks its
        // first entry.
        waitFor("the gender list") { viewModel.genderArray.value!!.isNotEmpty() }
        viewModel.updateGender(0)
        viewModel.signUpUser()

        assertEquals(AuthAction.UserDataCreateSuccess, viewModel.actionFlow.next())
        val stored = FirebaseFirestore.getInstance().document("users/$uid").get().result
        // The first name was typed as " Per " and is stored as "Per", so the save trims it. The
        // userName "perhan" is never typed; the model derives it during the save.
        assertEquals("Per", stored.getString("firstName"))
        assertEquals("perhan", stored.getString("userName"))
        assertNotNull(stored.get("created"))
        assertEquals(viewModel.userState.value.data!!.profile!!.gender, stored.get("profile.gender"))
    }

    @Test
    fun aProfileTheServerCannotTakeEndsInAnErrorNotInLoading() {
        viewModel.setAuthProvider(AuthProviderType.PASSWORD)
        typeCredentials("per@example.com", "secret9")
        viewModel.onRepeatPasswordChanged("secret9")
        viewModel.signUpUser()
        assertEquals(5002, (viewModel.actionFlow.next() as AuthAction.UserSaveError).code)

        viewModel.userState.value.data!!.apply { firstName = "Per"; lastName = "Hansen" }
        viewModel.updateYearOfBirth(0)
        viewModel.setGenderList(ApplicationProvider.getApplicationContext<Application>().resources)
        waitFor("the gender list") { viewModel.genderArray.value!!.isNotEmpty() }
        viewModel.updateGender(0)
        // Stopping the backend just before the second signUpUser makes the profile write fail,
        // while the account created earlier remains.
        LocalBackend.stop()
        viewModel.signUpUser()

        assertEquals(AuthAction.UserDataError, viewModel.actionFlow.next())
        // A status of SUCCESS, rather than LOADING, shows that userState left its loading state
        // after the failed write.
        assertEquals(Status.SUCCESS, viewModel.userState.value.status)
    }

    @Test
    fun signUpRejectsWeakOrMismatchedPasswords() {
        viewModel.setAuthProvider(AuthProviderType.PASSWORD)
        // The repeat field is still empty here and the password has three characters; the first
        // call is expected to give code 5007.
        typeCredentials("per@example.com", "abc")
        viewModel.signUpUser()
        assertEquals(5007, (viewModel.actionFlow.next() as AuthAction.UserSaveError).code)

        viewModel.onPasswordChanged("secret9")
        // Both fields are now filled but differ in their last character, and the expected code
        // changes to 5008.
        viewModel.onRepeatPasswordChanged("secret8")
        viewModel.signUpUser()
        assertEquals(5008, (viewModel.actionFlow.next() as AuthAction.UserSaveError).code)
        // Neither rejected sign-up created or signed in an account.
        assertNull(auth.currentUser)
    }

    @Test
    fun resetPasswordForKnownAndUnknownAddress() {
        viewModel.onEmailChanged("ola@example.com")
        // The same call is used for a known and an unknown address; only the action that comes
        // back differs.
        viewModel.resetPassword()
        assertEquals(AuthAction.ResetPasswordSuccess, viewModel.actionFlow.next())

        viewModel.onEmailChanged("nobody@example.com")
        viewModel.resetPassword()
        assertEquals(AuthAction.ResetPasswordFailed, viewModel.actionFlow.next())
    }
}
