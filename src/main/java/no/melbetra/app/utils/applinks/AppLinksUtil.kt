package no.melbetra.app.utils.applinks

import android.content.Context
import android.content.Intent
import android.content.pm.verify.domain.DomainVerificationManager
import android.content.pm.verify.domain.DomainVerificationUserState
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import no.melbetra.app.R
import no.melbetra.app.application.prefs
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.LOGE
import no.melbetra.app.utils.log.LogUtils.LOGI
import no.melbetra.app.utils.log.LogUtils.LOGW

private const val TAG = "DomainVerification"

// Host whose app link verification state is checked
private const val APP_LINK_DOMAIN = "melbetra.app"

object AppLinksUtil {

    /**
     * Retrieves the domain verification user state.
     *
     * This function checks if the running SDK version is 31 or higher, as the domain verification manager
     * is only available from SDK 31 onwards. It then attempts to fetch the domain verification user
     * state for the current package.
     *
     * @param context The application context used to access the system services.
     * @return The domain verification user state, or null if unavailable or an error occurs.
     */
    fun getDomainVerificationUserState(context: Context): DomainVerificationUserState? {
        // DomainVerificationManager and DomainVerificationUserState exist only from API 31, so
        // this guard must wrap every use of them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // Check for SDK version 31+
            try {
                val domainVerificationManager =
                    context.getSystemService(DomainVerificationManager::class.java)

                // getSystemService may return null, and then null is returned here rather than an
                // exception thrown.
                return domainVerificationManager?.run {
                    getDomainVerificationUserState(context.packageName)
                } ?: run {
                    LOGW(
                        TAG,
                        "User state is null. Unable to retrieve domain verification status."
                    )
                    null
                }
            } catch (e: Exception) {
                // Any failure is logged and the function falls through to return null, so callers
                // only ever have to handle null.
                LOGE(TAG, "Error checking domain verification: ${e.message}", e)
            }
        } else {
            LOGD(TAG, "Domain verification check is not required for SDK versions below 31.")
        }
        return null
    }

    /**
     * Checks the domain verification status for the configured domain using the context.
     *
     * This function determines if the application can handle deep links for the specified domain.
     * It requires SDK 31 or higher, as the domain verification manager is only available in these versions.
     * The function evaluates the domain state and link handling permissions, and prompts the user
     * to enable link handling if the domain is verified or selected but link handling is not allowed.
     *
     * @param context The application context for accessing system services.
     * @return True if the dialog prompting to enable link handling was shown; false otherwise.
     */
    fun checkDomainVerification(context: Context): Boolean { return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        try {
            // This return leaves checkDomainVerification itself, not just the run block, so the
            // trailing false below is skipped.
            val state = getDomainVerificationUserState(context) ?: run {
                LOGW(
                    TAG,
                    "User state is null. Unable to retrieve domain verification status."
                )
                return false
            }

            // Null when the host is not among the app's declared link domains, which falls into
            // the else branch.
            val domainState = state.hostToStateMap[APP_LINK_DOMAIN]
            val isLinkHandlingAllowed = state.isLinkHandlingAllowed

            when {
                // Verified or selected are the states in which the host would open in the app, so
                // only these can lead to a prompt.
                domainState == DomainVerificationUserState.DOMAIN_STATE_VERIFIED ||
                        domainState == DomainVerificationUserState.DOMAIN_STATE_SELECTED -> {
                    if (!isLinkHandlingAllowed) {
                        LOGI(
                            TAG,
                            "$APP_LINK_DOMAIN is verified or selected, but link handling is not allowed. " +
                                    "Prompting user to enable link handling."
                        )
                        // Cleared by the dialog's "Don't show again" button; once false, this path
                        // never prompts again.
                        if (prefs.showAppLinkDialogAgain) {
                            // The result of the dialog call becomes the function's result, so true
                            // means a dialog was actually shown.
                            return showOpenLinkByDefaultDialog(context, context.packageName)
                        }
                    } else {
                        LOGI(
                            TAG,
                            "$APP_LINK_DOMAIN is verified or selected, and link handling is allowed."
                        )
                    }
                }

                domainState != null -> {
                    LOGI(
                        TAG,
                        "$APP_LINK_DOMAIN is present but not in a verified or selected state. " +
                                "Current state: ${getDomainStateName(domainState)}"
                    )
                }

                else -> {
                    LOGI(
                        TAG,
                        "$APP_LINK_DOMAIN is not found in the domain verification state."
                    )
                }
            }
        } catch (e: Exception) {
            LOGE(TAG, "Error checking domain verification: ${e.message}", e)
        }
        // Every path that does not return early, including caught exceptions, yields false.
        false
    } else {
        LOGD(TAG, "Domain verification check is not required for SDK versions below 31.")
        false
    } }

    private fun shouldShowLinkHandlingOption(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }

    /**
     * Shows a dialog to inform the user that app link handling must be enabled to proceed.
     *
     * This function displays a material alert dialog when link handling for the application is disabled.
     * The dialog provides options to navigate to the app's settings or to dismiss the dialog. If the
     * device's SDK version is below 31, the dialog will not be shown.
     *
     * @param context The context used to create and show the dialog.
     * @param packageName The name of the package for which link handling is required.
     * @param doNotShowAgainOption If true the dialog has a "Don't show again" button
     * @param closeBtnResInt The string resource id of the close button label
     * @return True if the dialog was shown; false otherwise.
     */
    fun showOpenLinkByDefaultDialog(
        context: Context,
        packageName: String,
        doNotShowAgainOption: Boolean = true,
        closeBtnResInt: Int = R.string.not_now
    ): Boolean {
        // Below API 31 no dialog is created, so callers get false and nothing else happens.
        if (!shouldShowLinkHandlingOption()) return false

        MaterialAlertDialogBuilder(context).apply {
            setTitle(context.getString(R.string.enable_waypoint_map_links))
            setMessage(context.getString(R.string.enable_waypoint_map_links_description))
            setPositiveButton(context.getString(R.string.settings)) { _, _ ->
                openAppLinksSettings(context, packageName)
            }
            setNegativeButton(context.getString(closeBtnResInt)) { dialog, _ ->
                dialog.dismiss()
            }

            if (doNotShowAgainOption) {
                setNeutralButton(context.getString(R.string.dont_show_again)) { _, _ ->
                    prefs.showAppLinkDialogAgain = false
                }
            }
            setCancelable(true)
        }.create().apply {
            // The dialog's buttons only exist once it is shown, so their colours are set here. The
            // safe calls cover the neutral button being absent when doNotShowAgainOption is false.
            setOnShowListener {
                getButton(AlertDialog.BUTTON_NEGATIVE)?.apply {
                    setTextColor(context.getColor(R.color.grey))
                }
                getButton(AlertDialog.BUTTON_NEUTRAL)?.apply {
                    setTextColor(context.getColor(R.color.grey))
                }
            }
            show()
        }
        // True means the dialog was shown, not that the user went to settings.
        return true
    }

    /**
     * Opens the app's link handling settings in the system settings.
     *
     * This function is called when the device's SDK version is 31 or higher, as the link handling settings
     * are only available on these versions. It uses an intent to open the app's settings for link handling.
     *
     * @param context The context used to start the settings activity.
     * @param packageName The package name of the app for which link handling settings should be opened.
     */
    private fun openAppLinksSettings(context: Context, packageName: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // ACTION_APP_OPEN_BY_DEFAULT_SETTINGS is only available from API 31, and the
            // "package:" URI selects which app's link settings open.
            val intent = Intent(
                Settings.ACTION_APP_OPEN_BY_DEFAULT_SETTINGS,
                Uri.parse("package:$packageName")
            )
            context.startActivity(intent)
        }
    }

    /**
     * Returns the name associated with the given domain state.
     *
     * This function maps each possible domain state to a human-readable string.
     * It handles the states: none, selected, and verified. Any other state is considered unknown.
     *
     * @param state The integer value representing the domain state.
     * @return A string describing the domain state.
     */
    private fun getDomainStateName(state: Int): String = when (state) {
        // Only used to build log messages, so unknown values are mapped to text rather than
        // treated as an error.
        DomainVerificationUserState.DOMAIN_STATE_NONE -> "None"
        DomainVerificationUserState.DOMAIN_STATE_SELECTED -> "Selected"
        DomainVerificationUserState.DOMAIN_STATE_VERIFIED -> "Verified"
        else -> "Unknown"
    }
}
