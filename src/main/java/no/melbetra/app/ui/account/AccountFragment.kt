/*
 * Runs the account settings screen: it inflates a data-bound layout, shows or hides the
 * app-settings rows by Android version, and refreshes their check icons each time the view
 * resumes. Taps reach the fragment as AccountAction values on AccountViewModel's action flow, and
 * one when block sends each to navigation, billing calls, email, custom tabs or a dialog. Account
 * deletion is a chain: a dialog picks Google or password verification, both end in
 * reAuthenticateUser, a confirm dialog calls deleteUser, and the DeleteUserSuccess or
 * DeleteUserError action that comes back finishes it. A custom tabs service is bound in onStart
 * and unbound in onStop so the terms and privacy pages can be warmed up ahead of time.
 */
package no.melbetra.app.ui.account

import androidx.fragment.app.Fragment
import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.R
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.application.prefs
import no.melbetra.app.billing.BillingManager
import no.melbetra.app.data.enums.ConsentScreenType
import no.melbetra.app.data.enums.PermissionScreenType
import no.melbetra.app.databinding.AccountFragmentBinding
import no.melbetra.app.navigate.startAuthActivity
import no.melbetra.app.ui.profile.ProfileViewModel
import no.melbetra.app.utils.analytics.TrackUtils
import no.melbetra.app.utils.applinks.AppLinksUtil
import no.melbetra.app.utils.exts.getCustomTabsPackages
import no.melbetra.app.utils.exts.launchWebActivity
import no.melbetra.app.utils.exts.openNotificationSettings
import no.melbetra.app.utils.exts.openUrlInCustomTab
import no.melbetra.app.utils.exts.sendEmail
import no.melbetra.app.utils.exts.showThirdPartyLicenses
import no.melbetra.app.utils.log.LogUtils

@AndroidEntryPoint(Fragment::class)
class AccountFragment : Hilt_AccountFragment() {
    /**
     * Scoped to this fragment; the same instance is bound into the layout and supplies the action
     * flow collected in onViewCreated, so row taps in the layout come back here as actions.
     */
    private val accountViewModel by viewModels<AccountViewModel>()
    /**
     * Shared with the hosting activity, so the reset() calls on logout and deletion clear profile
     * state that other screens of that activity also read.
     */
    private val profileViewModel by activityViewModels<ProfileViewModel>()
    private lateinit var binding: AccountFragmentBinding
    /**
     * Set when the custom tabs service connects and cleared when it disconnects.
     */
    private var customTabsClient: CustomTabsClient? = null
    /**
     * Prefetch session created only after a successful warmup; it stays null if warmup is refused.
     */
    private var session: CustomTabsSession? = null
    /**
     * Used for the subscription page, restoring purchases and logging the billing user out on
     * sign-out or deletion.
     */
    @Inject
    lateinit var billingManager: BillingManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.account_fragment,
            container,
            false,
        )
        binding.viewModel = accountViewModel
        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        // Without a lifecycle owner, LiveData bound in the layout would not push updates into the
        // views.
        binding.lifecycleOwner = viewLifecycleOwner
        // Visibility is decided once here, since the SDK level of the device cannot change while
        // the app runs.
        setAppSettingsVisibility()
        return binding.root
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Flags 0 asks for no extra package details; looking up the app's own package always finds
        // it, and a null versionName would just be formatted as the text null.
        val versionName = requireContext().packageManager
            .getPackageInfo(requireContext().packageName, 0).versionName

        binding.versionInfo.text = getString(R.string.version, versionName)

        TrackUtils.trackScreen("account", "AccountFragment")

        // repeatOnLifecycle restarts the block on every resume and cancels it below RESUMED, so
        // coming back from system settings after changing link handling or the notification
        // permission redraws the check icons.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                enableAppSettings()
            }
        }

        lifecycleScope.launch {
            // Actions are handled one at a time in the order the view model emits them; each
            // branch ends in navigation, an external screen, a dialog or a toast.
            accountViewModel.getActionFlow().collect { action ->
                when (action) {
                    is AccountAction.PersonalInformationSelected -> {
                    }

                    is AccountAction.UnitsSettingsSelected -> {
                        // Units and theme settings are reached through global actions of the main
                        // nav graph, so they work no matter where this fragment sits in the back
                        // stack.
                        findNavController().navigate(
                            MainNavGraphDirections.actionNavigateToUnitsSettings(),
                        )
                    }

                    is AccountAction.ThemeSettingsSelected -> {
                        findNavController().navigate(
                            MainNavGraphDirections.actionNavigateToThemeSettings(),
                        )
                    }

                    is AccountAction.SubscriptionSelected -> {
                        // Errors are only logged and the user sees nothing; on success the
                        // customer's management URL is opened, or the store's subscription page
                        // when that URL is null.
                        billingManager.getUserInfo(
                            onError = { error ->
                                Log.e(
                                    TAG,
                                    "Error getting customer info: ${error.message}",
                                )
                            },
                            completion = { customerInfo ->
                                TrackUtils.trackScreen(
                                    "account_subscriptions",
                                    "AccountFragment",
                                )
                                val managementURL = customerInfo.managementURL
                                    ?: "https://play.google.com/store/account/subscriptions".toUri()
                                this@AccountFragment.context?.let {
                                    // context?.let skips the launch if the fragment has been
                                    // detached by the time the billing callback arrives.
                                    it.launchWebActivity(managementURL)
                                }
                            },
                        )
                    }

                    is AccountAction.RestorePremiumSelected -> {
                        // Same fallback as the subscription branch: after a successful restore the
                        // user lands on the management page, and a failure is only logged.
                        billingManager.restorePurchases(
                            onError = { error ->
                                Log.e(
                                    TAG,
                                    "Error restoring purchases: ${error.message}",
                                )
                            },
                            onSuccess = { customerInfo ->
                                TrackUtils.trackScreen(
                                    "account_subscription_restore",
                                    "AccountFragment",
                                )
                                val managementURL = customerInfo.managementURL
                                    ?: "https://play.google.com/store/account/subscriptions".toUri()
                                this@AccountFragment.context?.let {
                                    it.launchWebActivity(managementURL)
                                }
                            },
                        )
                    }

                    is AccountAction.SupportFeedbackSelected -> {
                        // The body template gets three format arguments in order: manufacturer and
                        // model, the Android release, and a fixed string.
                        val emailBody = getString(
                            R.string.support_feedback_email_body,
                            "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}",
                            "Android ${Build.VERSION.RELEASE}",
                            "11.0.1",
                        )
                        // Arguments are the recipient, subject, body and chooser title, all but
                        // the body read from string resources.
                        requireContext().sendEmail(
                            getString(R.string.feedback_email),
                            getString(R.string.support_feedback_email_subject),
                            emailBody,
                            getString(R.string.support_feedback_email_share_title),
                        )
                    }

                    is AccountAction.NotificationSettingsSelected -> {
                        // The dialog does nothing below API 33, which matches the notification row
                        // being hidden there.
                        showNotificationsSettingsDialog()
                    }

                    is AccountAction.WaypointSettingsSelected -> {
                        // Shows the open-by-default dialog for this app's own package with only a
                        // close button and no do-not-show-again option.
                        AppLinksUtil.showOpenLinkByDefaultDialog(
                            requireContext(),
                            requireContext().packageName,
                            doNotShowAgainOption = false,
                            closeBtnResInt = R.string.label_close,
                        )
                    }

                    is AccountAction.GetPremiumSelected -> {
                        findNavController().navigate(
                            MainNavGraphDirections.actionToPurchase(
                                "account_subscriptions",
                                "purchase_subscription",
                            ),
                        )
                    }

                    is AccountAction.ConsentsSelected -> {
                        // Reuses the onboarding consent screen in its update mode instead of a
                        // separate settings screen.
                        findNavController().navigate(
                            MainNavGraphDirections.actionToOnboardingAnalyticsConsent(
                                ConsentScreenType.ANALYTICS_CONSENT_UPDATE,
                            ),
                        )
                    }

                    is AccountAction.TermsOfUseSelected -> {
                        TrackUtils.trackScreen("account_terms_of_service", "AccountFragment")
                        // The same URL is hinted through mayLaunchUrl in the service connection;
                        // if the two are changed apart, the page will no longer be preloaded.
                        requireContext().openUrlInCustomTab("https://vendor.example/terms-and-conditions/")
                    }

                    is AccountAction.PrivacySelected -> {
                        TrackUtils.trackScreen("account_privacy_policy", "AccountFragment")
                        requireContext().openUrlInCustomTab("https://vendor.example/privacy-policy/")
                    }

                    is AccountAction.LicensesSelected -> {
                        TrackUtils.trackScreen("account_third_party_licenses", "AccountFragment")
                        showThirdPartyLicenses()
                    }

                    is AccountAction.LogOutSelected -> {
                        TrackUtils.trackScreen("account_logout", "AccountFragment")
                        // Only the positive button signs out; cancel closes the dialog without any
                        // change.
                        MaterialAlertDialogBuilder(requireContext())
                            .setTitle(R.string.dialog_account_sign_out_title)
                            .setMessage(R.string.dialog_account_sign_out_message)
                            .setNegativeButton(R.string.cancel) { _, _ -> }
                            .setPositiveButton(R.string.sign_out) { _, _ ->
                                MelbeTraApplication.removeSubscriptions()
                                // Billing logout and the profile reset run at once, while Firebase
                                // sign-out waits for the callback of removeUserDeviceToken, so
                                // token removal starts while the user is still signed in.
                                billingManager.logOut()
                                profileViewModel.reset()
                                accountViewModel.removeUserDeviceToken {
                                    firebaseAuth.signOut()
                                    // requireActivity throws if the token callback arrives after
                                    // the fragment has been detached.
                                    this@AccountFragment.requireActivity().startAuthActivity()
                                }
                            }
                            .show()
                    }

                    is AccountAction.DeleteAccountSelected -> {
                        TrackUtils.trackScreen("account_delete", "AccountFragment")
                        // Buttons map as negative to Google verification, positive to password
                        // verification and neutral to cancel; the message is HTML rendered in
                        // compact mode.
                        MaterialAlertDialogBuilder(requireContext())
                            .setTitle(R.string.dialog_delete_account_title)
                            .setMessage(
                                Html.fromHtml(
                                    getString(R.string.dialog_delete_account_message),
                                    Html.FROM_HTML_MODE_COMPACT,
                                ),
                            )
                            .setNegativeButton(R.string.auth_verify_with_google) { _, _ ->
                                val signInOptions = GoogleSignInOptions.Builder(
                                    GoogleSignInOptions.DEFAULT_SIGN_IN,
                                )
                                    .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                                    .requestEmail()
                                    .build()
                                // The result is handled by googleSignInLauncher, which turns the
                                // ID token into a credential for reAuthenticateUser.
                                googleSignInLauncher
                                    .launch(
                                        GoogleSignIn
                                            .getClient(requireActivity(), signInOptions).signInIntent,
                                    )
                            }
                            .setPositiveButton(R.string.auth_verify_with_password) { _, _ ->
                                val currentUser = firebaseAuth.currentUser
                                // With no user or no email this becomes an empty string, and
                                // reAuthenticateUser then does nothing if there is no current
                                // user.
                                val email = currentUser?.email ?: ""
                                showPasswordDialog(email)
                            }
                            .setNeutralButton(R.string.cancel) { _, _ -> }
                            .show()
                    }

                    is AccountAction.DeleteUserSuccess -> {
                        // Success clears the same state as logout, plus the stored preferences for
                        // the deleted user's id, and then starts the auth screen.
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.auth_account_deleted),
                            Toast.LENGTH_SHORT,
                        ).show()
                        MelbeTraApplication.removeSubscriptions()
                        billingManager.logOut()
                        profileViewModel.reset()
                        prefs.clearUserPrefs(action.userId)
                        this@AccountFragment.requireActivity().startAuthActivity()
                    }

                    is AccountAction.DeleteUserError -> {
                        // Failure shows a fixed English message and leaves the user on this
                        // screen, still signed in.
                        Toast.makeText(
                            requireContext(),
                            "Failed to delete user",
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * Example: on API 32 the app settings and waypoint rows are visible and notifications are
     * gone; on API 33 all three are visible; on API 30 all three are hidden.
     */
    private fun setAppSettingsVisibility() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            binding.appSettings.visibility = View.VISIBLE
            binding.waypointSettings.visibility = View.VISIBLE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                binding.notificationSettings.visibility = View.VISIBLE
            } else {
                binding.notificationSettings.visibility = View.GONE
            }
        } else {
            binding.appSettings.visibility = View.GONE
            binding.waypointSettings.visibility = View.GONE
            binding.notificationSettings.visibility = View.GONE
        }
    }

    /**
     * Runs on each resume and only ever changes end icons; below API 31 it does nothing, since
     * those rows are hidden.
     */
    private fun enableAppSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val userState = AppLinksUtil.getDomainVerificationUserState(requireContext())
            val drawableEnd =
                if (userState != null && userState.isLinkHandlingAllowed) {
                    AppCompatResources.getDrawable(requireContext(), R.drawable.ic_24_check_on)
                } else {
                    AppCompatResources.getDrawable(requireContext(), R.drawable.ic_24_check_off)
                }
            // Relative setter: the waypoint icon goes at the start and the check icon at the end,
            // with no top or bottom drawable.
            binding.waypointSettings.setCompoundDrawablesRelativeWithIntrinsicBounds(
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_24_waypoint),
                null, drawableEnd,
                null,
            )

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The permission is checked against the application instance; a runtime permission
                // grant holds for the whole app, so any of its contexts gives the same answer.
                val notificationPermission =
                    if (ContextCompat.checkSelfPermission(
                            MelbeTraApplication.instance,
                            android.Manifest.permission.POST_NOTIFICATIONS,
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        AppCompatResources.getDrawable(requireContext(), R.drawable.ic_24_check_on)
                    } else {
                        AppCompatResources.getDrawable(requireContext(), R.drawable.ic_24_check_off)
                    }
                binding.notificationSettings.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    AppCompatResources.getDrawable(requireContext(), R.drawable.ic_24_bell),
                    null, notificationPermission,
                    null,
                )
            }
        }
    }

    private fun showNotificationsSettingsDialog() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return
        }

        // Any exception, such as requireContext throwing after detach, is logged so the tap cannot
        // crash the screen.
        try {
            val context = requireContext()

            val dialog =
                MaterialAlertDialogBuilder(context)
                    .setTitle(PermissionScreenType.NOTIFICATION.titleResInt)
                    .setMessage(PermissionScreenType.NOTIFICATION.rationaleMessageResInt)
                    .setPositiveButton(R.string.settings) { _, _ ->
                        context.openNotificationSettings()
                    }.setNegativeButton(R.string.label_close) { dialog, _ ->
                        dialog.dismiss()
                    }.create()

            // Button colors are set in the show listener because the dialog's buttons only exist
            // once it is shown; the safe calls cover a button that is not there.
            dialog.setOnShowListener {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(
                    context.getColor(
                        R.color.grey,
                    ),
                )
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.setTextColor(
                    context.getColor(
                        R.color.grey,
                    ),
                )
            }

            dialog.show()
        } catch (e: Exception) {
            Log.e(TAG, "Error showing notification settings dialog", e)
        }
    }

    private fun showPasswordDialog(email: String) {
        val inflater = requireActivity().layoutInflater
        // Inflated with a null root because the dialog supplies the parent, so layout params on
        // the XML root are not applied.
        val dialogLayout = inflater.inflate(R.layout.dialog_password, null)
        val passwordEditText = dialogLayout.findViewById<EditText>(R.id.passwordEditText)

        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.dialog_password_title)
            .setMessage(
                Html.fromHtml(
                    getString(R.string.dialog_password_message, email),
                    Html.FROM_HTML_MODE_COMPACT,
                ),
            )
            .setView(dialogLayout)
            .setPositiveButton(R.string.confirm_button_text) { _, _ ->
                val password = passwordEditText.text.toString()
                // The typed text is used as is; a wrong or empty password shows up as the failure
                // toast in reAuthenticateUser.
                val emailPasswordCredential = EmailAuthProvider.getCredential(email, password)
                reAuthenticateUser(emailPasswordCredential)
            }
            .setNegativeButton(R.string.dismiss_button_text, null)
            .show()
    }

    /**
     * Shared by the password and Google paths; with no signed-in user nothing happens and no
     * message is shown. Success only opens a confirm dialog, and the deletion outcome returns
     * through the action flow.
     */
    private fun reAuthenticateUser(credential: AuthCredential) {
        val currentUser = FirebaseAuth.getInstance().currentUser
        currentUser?.reauthenticate(credential)?.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Toast
                    .makeText(
                        requireContext(),
                        getString(R.string.auth_re_authenticated_success),
                        Toast.LENGTH_SHORT,
                    ).show()
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.dialog_account_delete_title)
                    .setMessage(R.string.dialog_account_delete_message)
                    .setNegativeButton(R.string.cancel) { _, _ -> }
                    .setPositiveButton(R.string.delete) { _, _ ->
                        val uid = currentUser.uid
                        // The result comes back as DeleteUserSuccess or DeleteUserError on the
                        // action flow, handled in onViewCreated.
                        accountViewModel.deleteUser(uid)
                    }
                    .show()
            } else {
                Toast
                    .makeText(
                        requireContext(),
                        getString(R.string.auth_re_authentication_failed),
                        Toast.LENGTH_SHORT,
                    ).show()
            }
        }
    }

    /**
     * On connect the client is stored and warmed up; only if warmup(0L) is accepted is a session
     * created and the two pages hinted, and errors from those hints are only logged.
     */
    private val customTabsServiceConnection =
        object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(
                name: ComponentName,
                client: CustomTabsClient,
            ) {
                customTabsClient = client

                customTabsClient?.apply {
                    if (warmup(0L)) {
                        // Passing null registers no navigation callback for the session.
                        session = customTabsClient?.newSession(null)
                        try {
                            session?.mayLaunchUrl(
                                "https://vendor.example/terms-and-conditions/".toUri(),
                                null,
                                null,
                            )
                            session?.mayLaunchUrl(
                                "https://vendor.example/privacy-policy/".toUri(),
                                null,
                                null,
                            )
                        } catch (e: Exception) {
                            Log.e(TAG, "Error in mayLaunchUrl", e)
                        }
                    }

                    return
                }
            }

            override fun onServiceDisconnected(name: ComponentName) {
                // Cleared when the browser service goes away; the bind itself is undone in onStop.
                customTabsClient = null
            }
        }

    /**
     * Tracks whether the bind call succeeded. Android throws when asked to unbind a connection
     * that was never bound, so onStop unbinds only when this is true.
     */
    private var isCustomTabsBound = false

    override fun onStart() {
        super.onStart()
        // Use the preferred CCT provider package for mayLaunchUrl() and URL
        // opening.
        val packages = requireContext().getCustomTabsPackages()
        // The first package from getCustomTabsPackages is preferred; when the list is empty a
        // fixed browser package is tried, and the bind returns false if that package offers no
        // custom tabs service.
        if (packages.isNotEmpty()) {
            isCustomTabsBound = CustomTabsClient.bindCustomTabsService(
                requireContext(),
                packages[0],
                customTabsServiceConnection,
            )
        } else {
            isCustomTabsBound = CustomTabsClient.bindCustomTabsService(
                requireContext(),
                "com.android.chrome",
                customTabsServiceConnection,
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // True while the bind registered in onStart is in place.
        if (isCustomTabsBound) {
            requireContext().unbindService(customTabsServiceConnection)
            isCustomTabsBound = false
        }
    }

    /**
     * registerForActivityResult must run before the fragment is created, and a lazy delegate alone
     * would first register on the Google button tap, which is too late; the init block below
     * forces it early.
     */
    private val googleSignInLauncher: ActivityResultLauncher<Intent> by lazy {
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // getResult throws ApiException when sign-in failed; on success the ID token
                // becomes a Firebase Google credential with no access token.
                val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                try {
                    // Google Sign In was successful, authenticate with Firebase
                    val account = task.getResult(ApiException::class.java)
                    val firebaseCredential =
                        GoogleAuthProvider.getCredential(account!!.idToken, null)
                    reAuthenticateUser(firebaseCredential)
                } catch (e: ApiException) {
                    // Google Sign In failed, update UI appropriately
                    Toast
                        .makeText(
                            requireContext(),
                            R.string.auth_re_authentication_failed,
                            Toast.LENGTH_SHORT,
                        ).show()
                }
            }
        }
    }

    /**
     * Properties and init blocks run in source order, so this block must stay below the
     * googleSignInLauncher declaration, or the lazy delegate would not exist yet when it is read.
     */
    init {
        // The launcher must be registered while the fragment is being created.
        googleSignInLauncher
    }

    companion object {
        /**
         * Log tag for the Log.e calls in the billing callbacks, the notification dialog and the
         * custom tabs connection.
         */
        internal val TAG = LogUtils.makeLogTag(AccountFragment::class.java)
    }
}
