/*
 * Hosts the sign-in navigation graph and turns each action emitted by the AuthViewModel's
 * actionFlow into navigation, a dialog, a toast or a launch of the main activity. Google sign-in
 * runs through One Tap: signInWithGoogle builds a request and starts its pending intent under
 * REQ_ONE_TAP, and onActivityResult pulls the ID token from the result and passes it to the view
 * model, whose outcome comes back as another action. onStart binds a Custom Tabs service and
 * onStop unbinds it; once connected, the connection warms up the browser and hints two pages for
 * preloading. An intent extra named "create" sends the user straight to account creation.
 */
package no.melbetra.app.ui.auth

import android.content.ComponentName
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.auth.OAuthProvider
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.application.prefs
import no.melbetra.app.databinding.AuthActivityBinding
import no.melbetra.app.navigate.startAuthActivityCreateUser
import no.melbetra.app.navigate.startMainActivity
import no.melbetra.app.utils.ValidationErrorCodes.GENERAL_ERROR
import no.melbetra.app.utils.exts.getCustomTabsPackages
import no.melbetra.app.utils.handleError
import no.melbetra.app.utils.log.LogUtils

class AuthActivity : AppCompatActivity() {
    /**
     * Set in onCreate from the nav host before the action collector is launched, so every action
     * branch can use it.
     */
    lateinit var navController: NavController

    lateinit var binding: AuthActivityBinding

    /**
     * Activity-scoped view model, so it survives configuration changes and its actionFlow is the
     * single channel for auth results.
     */
    private val viewModel: AuthViewModel by viewModels()

    /**
     * Assigned first thing in onCreate; signInWithGoogle and onActivityResult would throw if they
     * ran before that.
     */
    private lateinit var oneTapClient: SignInClient
    private lateinit var signInRequest: BeginSignInRequest
    private var showOneTapUI = true

    /**
     * Filled by the service connection callback; stays null until the browser service connects and
     * is cleared again on disconnect.
     */
    var customTabsClient: CustomTabsClient? = null
    /**
     * Created at most once per activity instance, because the connection only creates a session
     * while this is still null.
     */
    var session: CustomTabsSession? = null

    /**
     * Guards against overlapping One Tap requests; cleared in both the success and failure
     * listeners.
     */
    private var isSigningIn = false

    /**
     * Records whether bindCustomTabsService succeeded, so onStop only unbinds a connection that
     * was actually bound.
     */
    private var isCustomTabsBound = false

    override fun onStart() {
        super.onStart()
        // Uses the first package that can serve Custom Tabs; when none is found, it falls back to
        // a fixed browser package, and the bind may then simply fail and leave the flag false.
        val packageNames = this.getCustomTabsPackages()
        if (packageNames.isNotEmpty()) {
            isCustomTabsBound = CustomTabsClient.bindCustomTabsService(this, packageNames[0], customTabsServiceConnection)
        } else {
            isCustomTabsBound = CustomTabsClient.bindCustomTabsService(this, "com.android.chrome", customTabsServiceConnection)
        }
    }

    override fun onStop() {
        super.onStop()
        // True while the bind registered in onStart is in place.
        if (isCustomTabsBound) {
            unbindService(customTabsServiceConnection)
            // Reset so that a second onStop without a matching onStart does not unbind again;
            // unbinding a connection that is not bound throws IllegalArgumentException.
            isCustomTabsBound = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        oneTapClient = Identity.getSignInClient(this)

        // Data binding inflates the layout; the nav host fragment lookup below depends on this
        // layout being set first.
        binding = DataBindingUtil.setContentView(this@AuthActivity, R.layout.auth_activity)

        // The cast fails with an exception if the layout has no NavHostFragment under this id.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        navController = navHostFragment.navController

        lifecycleScope.launch {
            // Actions are handled only while the activity is at least STARTED; the collector is
            // cancelled on stop and relaunched on the next start, so dialogs and navigation never
            // run against a stopped activity.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.actionFlow
                    .collect { action ->
                        when (action) {
                            AuthAction.SignInWithGoogle -> {
                                signInWithGoogle()
                            }
                            AuthAction.SignInWithApple -> {
                                Toast.makeText(
                                    this@AuthActivity,
                                    R.string.sign_in_google_error_title,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            AuthAction.SignInWithFacebook -> {
                                Toast.makeText(
                                    this@AuthActivity,
                                    R.string.sign_in_google_error_title,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            AuthAction.SignInWithEmail -> {
                                // The email result is not handled here; the view model reports it
                                // back through this same flow as a success or invalid-credentials
                                // action.
                                viewModel.authenticateWithEmail()
                            }

                            AuthAction.SignUpWithPassword -> {
                                navController.navigate(R.id.action_from_auth_sign_in_to_create)
                            }
                            AuthAction.ContinueWithEmail -> {
                                navController.navigate(R.id.action_from_auth_welcome_to_sign_in)
                            }
                            AuthAction.SignInStateStart -> {
                                Toast.makeText(
                                    this@AuthActivity,
                                    R.string.sign_in_google_error_title,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            AuthAction.SignInStateSuccess -> {
                                // The flag is cleared before the main activity starts, so only the
                                // first successful sign-in goes to Onboarding. For example, first
                                // launch: true, set to false, Onboarding; every later sign-in then
                                // finds false and goes to SignedIn.
                                if (prefs.isFirstTimeLaunch) {
                                    prefs.isFirstTimeLaunch = false
                                    startMainActivity(
                                        mapOf("no.melbetra_playground.appNavigateTo" to "Onboarding")
                                    )
                                } else {
                                    startMainActivity(
                                        mapOf("no.melbetra_playground.appNavigateTo" to "SignedIn")
                                    )
                                }
                            }
                            AuthAction.SignInStateError -> {
                                Toast.makeText(
                                    this@AuthActivity,
                                    R.string.sign_in_google_error_title,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            AuthAction.SignInInvalidCredentials -> {
                                MaterialAlertDialogBuilder(this@AuthActivity)
                                    .setTitle(R.string.sign_in_google_error_title)
                                    .setMessage(getString(R.string.auth_sign_in_invalid_credentials))
                                    .setPositiveButton(R.string.ok) { _, _ -> }
                                    .show()
                            }
                            AuthAction.EmailLoginInvalidCredentials -> {
                                // Offers three ways out: reset password goes back through the view
                                // model as a ResetPassword action rather than navigating directly,
                                // sign up switches the provider to PASSWORD before opening account
                                // creation, and OK only dismisses.
                                MaterialAlertDialogBuilder(this@AuthActivity)
                                    .setTitle(R.string.auth_login_failed)
                                    .setMessage(getString(R.string.auth_sign_in_invalid_email_login_credentials))
                                    .setPositiveButton(R.string.auth_reset_password) { dialog, which ->
                                        viewModel.action(AuthAction.ResetPassword)
                                    }
                                    .setNegativeButton(R.string.auth_sign_up) { dialog, which ->
                                        viewModel.setAuthProvider(AuthProviderType.PASSWORD)
                                        // The provider is set before navigating, so the create
                                        // screen starts with password sign-up selected.
                                        navController.navigate(R.id.action_from_auth_sign_in_to_create)
                                    }
                                    .setNeutralButton(R.string.ok) { dialog, which -> }
                                    .show()
                            }
                            AuthAction.UserDataCreateRequired -> {
                                // The same sign-up path as the invalid-login dialog, used when the
                                // identifier has no user record.
                                MaterialAlertDialogBuilder(this@AuthActivity)
                                    .setTitle(R.string.sign_in_google_error_title)
                                    .setMessage(getString(R.string.auth_sign_in_no_user_record_corresponding_to_this_identifier))
                                    .setPositiveButton(R.string.auth_sign_up) { _, _ ->
                                        viewModel.setAuthProvider(AuthProviderType.PASSWORD)
                                        navController.navigate(R.id.action_from_auth_sign_in_to_create)
                                    }
                                    .setNegativeButton(R.string.ok) { _, _ -> }
                                    .show()
                            }
                            AuthAction.UserAccountAlreadyInUse -> {
                                MaterialAlertDialogBuilder(this@AuthActivity)
                                    .setTitle(R.string.sign_in_google_error_title)
                                    .setMessage(getString(R.string.auth_sign_in_user_account_already_in_use))
                                    .setPositiveButton(R.string.auth_sign_in) { _, _ ->
                                        navController.popBackStack()
                                    }
                                    .setNegativeButton(R.string.ok) { _, _ -> }
                                    .show()
                            }
                            AuthAction.ResetPassword -> {
                                navController.navigate(R.id.action_from_auth_sign_in_to_reset_password)
                            }
                            AuthAction.ResetPasswordSuccess -> {
                                Toast.makeText(this@AuthActivity, R.string.auth_reset_password_success, Toast.LENGTH_LONG).show()
                                // Leaves the reset-password screen only on success; on failure the
                                // user stays there to try again.
                                navController.popBackStack()
                            }
                            AuthAction.ResetPasswordFailed -> {
                                Toast.makeText(this@AuthActivity, R.string.auth_reset_password_failed, Toast.LENGTH_LONG).show()
                            }

                            AuthAction.UserDataCreateSuccess -> {
                                // A freshly created account always goes to Onboarding, without
                                // checking the first-launch flag.
                                startMainActivity(
                                    mapOf("no.melbetra_playground.appNavigateTo" to "Onboarding")
                                )
                            }
                            AuthAction.UserDataError -> {
                                // A signed-in Firebase user with no usable user data is sent to
                                // the create-user flow; with no signed-in user, only a general
                                // error can be shown.
                                if (firebaseAuth.currentUser != null) {
                                    startAuthActivityCreateUser()
                                } else {
                                    handleError(GENERAL_ERROR)
                                }
                            }
                            is AuthAction.UserSaveError -> {
                                // The code carried by the action is passed through unchanged to
                                // the shared error handler.
                                handleError(action.code)
                            }
                            is AuthAction.UserDataYearNotLegal -> {
                                MaterialAlertDialogBuilder(this@AuthActivity)
                                    .setTitle(R.string.dialog_create_account_year_of_birth_not_legal_title)
                                    .setMessage(R.string.dialog_create_account_year_of_birth_not_legal_message)
                                    .setPositiveButton(R.string.ok) { _, _ ->
                                    }
                                    .show()
                            }
                            else -> {
                            }
                        }
                    }
            }
        }

        if (intent.getBooleanExtra("create", false)) {
            // The destination check keeps the create screen from being pushed twice, for example
            // when the activity is recreated and the nav controller has restored its back stack to
            // that screen. createNewUser runs only together with that navigation.
            if (navController.currentDestination?.id != R.id.navigation_auth_create) {
                navController.navigate(R.id.action_from_auth_welcome_to_create_account)
                viewModel.createNewUser()
            }
        }
    }

    private fun signInWithApple() {
        // Builds an OAuthProvider for the "apple.com" provider that asks for the email and name
        // scopes; no sign-in is started inside this method.
        val provider = OAuthProvider.newBuilder("apple.com")
        val scopes: ArrayList<String> = arrayListOf("email", "name")
        provider.setScopes(scopes)
    }

    private fun signInWithGoogle() {
        /* Prevent users from tapping sign in again before the
           dialog appears. */
        if (isSigningIn) {
            return
        }
        // Set before the request is built and sent, so a second tap while the request is pending
        // returns at once.
        isSigningIn = true

        // The request accepts both saved passwords and Google ID tokens. Turning off the filter
        // lists every Google account on the device, not only accounts that used the app before,
        // and turning off auto-select always requires a tap.
        signInRequest = BeginSignInRequest.builder()
            .setPasswordRequestOptions(
                BeginSignInRequest.PasswordRequestOptions.builder()
                    .setSupported(true)
                    .build()
            )
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                    .setFilterByAuthorizedAccounts(false)
                    .build()
            )
            .setAutoSelectEnabled(false)
            .build()

        // The listeners are tied to this activity, so the Task removes them when the activity
        // stops. Both branches clear isSigningIn, so a later tap can try again.
        oneTapClient.beginSignIn(signInRequest)
            .addOnSuccessListener(this) { result ->
                isSigningIn = false
                try {
                    // The chosen credential comes back in onActivityResult under REQ_ONE_TAP.
                    startIntentSenderForResult(
                        result.pendingIntent.intentSender, REQ_ONE_TAP,
                        null, 0, 0, 0
                    )
                } catch (e: IntentSender.SendIntentException) {
                    // If the UI cannot be started, the failure is only logged and the user sees
                    // nothing.
                    LogUtils.LOGE(TAG, "Couldn't start One Tap UI: ${e.localizedMessage}")
                }
            }
            .addOnFailureListener(this) { e ->
                isSigningIn = false
                // Shown when One Tap cannot produce a UI at all, with the library's message as the
                // dialog text.
                MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.sign_in_google_error_title)
                    .setMessage(e.localizedMessage)
                    .setPositiveButton(R.string.ok) { _, _ -> }
                    .show()
                LogUtils.LOGE(TAG, e.localizedMessage ?: "", e)
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQ_ONE_TAP -> {
                try {
                    // Throws ApiException when the user cancels or the result holds no credential;
                    // the catch below sorts these by status code.
                    val credential = oneTapClient.getSignInCredentialFromIntent(data)
                    val idToken = credential.googleIdToken
                    // The token is null when the user picked a saved password instead of a Google
                    // account, since the request also allows passwords; that case is only logged.
                    if (idToken != null) {
                        viewModel.authenticateWithGoogle(idToken)
                    } else {
                        LogUtils.LOGW(TAG, "No ID token!")
                    }
                } catch (e: ApiException) {
                    LogUtils.LOGE(TAG, e.message.toString(), e)
                    when (e.statusCode) {
                        // CANCELED means the user closed the One Tap dialog themselves.
                        CommonStatusCodes.CANCELED -> {
                            LogUtils.LOGD(TAG, "One-tap dialog was closed.")
                            showOneTapUI = false
                        }
                        CommonStatusCodes.NETWORK_ERROR -> {
                            LogUtils.LOGD(TAG, "One-tap encountered a network error.")
                        }
                        else -> {
                            LogUtils.LOGD(TAG, "Couldn't get credential from result. (${e.localizedMessage})")
                        }
                    }
                }
            }
        }
    }

    private val customTabsServiceConnection: CustomTabsServiceConnection =
        object : CustomTabsServiceConnection() {
            // Called on the main thread once the bind from onStart succeeds, and again on any
            // later reconnect.
            override fun onCustomTabsServiceConnected(
                name: ComponentName,
                client: CustomTabsClient
            ) {
                customTabsClient = client
                if (customTabsClient != null) {
                    // Warming up starts the browser process in the background; flags of 0 request
                    // the default behaviour.
                    val warmup: Boolean = customTabsClient!!.warmup(0)
                    // A session is created only after a successful warmup and only once, so a
                    // reconnect keeps the first session.
                    if (warmup && session == null) {
                        session = customTabsClient?.newSession(null)
                        try {
                            // mayLaunchUrl only hints that a page is likely to be opened, so the
                            // browser can preload it; the two calls name two pages.
                            session?.mayLaunchUrl(
                                Uri.parse("https://app.example/terms-and-conditions/"),
                                null,
                                null
                            )
                            session?.mayLaunchUrl(
                                Uri.parse("https://app.example/privacy-policy/"),
                                null,
                                null
                            )
                        } catch (e: Exception) {
                            // Any failure while giving the preload hints is logged and does not
                            // affect sign-in.
                            LogUtils.LOGE(TAG, "Error in mayLaunchUrl", e)
                        }
                    }
                }
            }

            override fun onServiceDisconnected(name: ComponentName) {
                // Cleared when the browser service goes away; the bind itself is undone in onStop.
                customTabsClient = null
            }
        }

    companion object {
        private val TAG = LogUtils.makeLogTag(AuthActivity::class.java)
        /**
         * Request code that links the One Tap intent started in signInWithGoogle to its branch in
         * onActivityResult.
         */
        const val REQ_ONE_TAP = 2
    }
}
