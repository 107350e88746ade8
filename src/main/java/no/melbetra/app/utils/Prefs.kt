/*
 * Stores app settings and per-user state in Android SharedPreferences. It uses two fixed files,
 * one app-wide and one for the user, plus consent and permission files whose names end in a user
 * id. That id is the one passed in, else the signed-in Firebase user's uid, else "na". Getters
 * return a hard-coded default when a key is absent. Setters write through the androidx `edit`
 * helper, which applies asynchronously. Several `fun`s act as both getter and setter, picking the
 * mode from a boolean flag. `clearUserPrefs` must get the id whose per-user files should be wiped.
 */
package no.melbetra.app.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import java.util.Locale
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.enums.PermissionScreenType

/**
 * Reads the fixed files once at construction; the per-user files are opened again on every call,
 * so they follow whichever user is signed in at that moment.
 */
class Prefs(context: Context) {

    // The app's shared preferences
    private val appPrefs = context.getSharedPreferences(
        PREFS_FILENAME, Context.MODE_PRIVATE)

    // The user's shared preferences
    private val userPrefs = context.getSharedPreferences(
        PREFS_USER, Context.MODE_PRIVATE)

    /**
     * Kept so that `getAppLocale` and the per-user file lookups can reach resources and open
     * preference files after construction.
     */
    private var context: Context

    init {
        this.context = context
    }

    /**
     * AR supported
     */
    var isArSupported: Boolean
        get() = appPrefs.getBoolean(KEY_IS_AR_SUPPORTED, true)
        set(arSupported) = appPrefs.edit {
            // The getter defaults to true, so AR counts as supported until false is written here.
            putBoolean(KEY_IS_AR_SUPPORTED, arSupported)
        }

    /**
     * AR depth supported
     */
    var isArDepthSupported: Boolean
        get() = appPrefs.getBoolean(KEY_IS_AR_DEPTH_SUPPORTED, false)
        set(arDepthSupported) = appPrefs.edit {
            // Unlike AR support, depth support defaults to false until something stores true.
            putBoolean(KEY_IS_AR_DEPTH_SUPPORTED, arDepthSupported)
        }

    /**
     * Last time premium page was shown
     */
    var lastTimePremiumPageShownMilli: Long
        get() = appPrefs.getLong(KEY_LAST_TIME_PREMIUM_PAGE_SHOWN,
            System.currentTimeMillis())
        set(timeMili) = appPrefs.edit {
            // When nothing is stored, the getter returns the current time. A caller computing "now
            // minus this" then gets about 0 ms, as if the page had just been shown.
            putLong(KEY_LAST_TIME_PREMIUM_PAGE_SHOWN, timeMili)
        }

    /**
     * Clear app preferences
     */
    fun clearAppPrefs() {
        // Wipes only the app-wide file; user, consent and permission files are untouched.
        appPrefs.edit()
            .clear()
            .apply()
    }

    /**
     * Clear user preferences
     */
    fun clearUserPrefs(userId: String) {
        // Clears the shared user file, whoever is signed in; only the next two files are chosen by
        // `userId`.
        userPrefs.edit()
            .clear()
            .apply()
        // Passing an explicit id lets a caller wipe a user's consents even after that user is no
        // longer the current Firebase user.
        getConsentPreference(userId)
            .edit()
            .clear()
            .apply()
        // Uses the same naming scheme as the consent file, e.g. id "abc" opens
        // "…app_prefs_permissions_abc".
        getPermissionsPreference(userId)
            .edit()
            .clear()
            .apply()
    }

    /**
     * Get location tracking
     */
    val locationTracking: Boolean
        get() = appPrefs.getBoolean(KEY_FOREGROUND_ENABLED, false)

    /**
     * Save location tracking
     */
    fun saveLocationTracking(requestingLocationUpdates: Boolean) {
        appPrefs.edit {
            // Stored in the app-wide file under a public key, so other code can read or watch the
            // same key directly.
            putBoolean(KEY_FOREGROUND_ENABLED, requestingLocationUpdates)
        }
    }

    /**
     * Get the country locale
     */
    fun getCountryLocale(): String {
        // Takes the country of the first configured locale and lowercases it, e.g. a configuration
        // of nb-NO gives "no". The fallback is Locale.ENGLISH, used when no locale is found or the
        // lookup throws.
        return getAppLocale(Locale.ENGLISH).country.lowercase()
    }

    /**
     * Get the language locale
     */
    val languageLocale: String
        get() = getAppLocale(Locale.ENGLISH).language.lowercase()

    /**
     * Returns current app locale with configuration language.
     */
    fun getAppLocale(
        default: Locale = Locale.getDefault(),
    ): Locale {
        return try {
            // Uses the first entry of the configuration's LocaleList, the user's top-priority
            // locale. Any exception from the lookup falls through to `default` rather than
            // propagating.
            context.resources.configuration.locales.get(0)
                ?: default
        } catch (e: Exception) {
            default
        }
    }

    fun setPermissionScreenShown(permissionType: PermissionScreenType) {
        // The type maps to a key through `getPreferenceKey`; a null key means nothing is recorded
        // for this type.
        val key = PermissionScreenType.getPreferenceKey(permissionType)
        key?.let {
            // No id is passed, so the flag lands in the current user's permission file, or in the
            // shared "_na" file when nobody is signed in.
            val preferences = getPermissionsPreference()
            preferences.edit {
                putBoolean(key, true)
            }
        }
    }

    /**
     * Returns false both when the type has no key and when the screen was never marked shown.
     */
    fun getPermissionScreenShown(permissionType: PermissionScreenType): Boolean {
        val key = PermissionScreenType.getPreferenceKey(permissionType)
        return key?.let {
            val preferences = getPermissionsPreference()
            preferences.getBoolean(key, false)
        } ?: false
    }

    /**
     * Gets the permission preferences associated with a specific user.
     * Falls back to the current user's ID, or "na", if none is given.
     */
    private fun getPermissionsPreference(
        userId: String? = null
    ): SharedPreferences {
        // Resolution order is explicit id, then the current Firebase uid, then "na". All
        // signed-out callers therefore share one "…_na" file.
        val id = userId ?: firebaseAuth.currentUser?.uid ?: "na"
        return context.getSharedPreferences(
            "${PERMISSIONS_PREFS}_${id}", Context.MODE_PRIVATE
        )
    }

    /**
     * Gets the consent preferences associated with a specific user.
     * Falls back to the current user's ID, or "na", if none is given.
     */
    fun getConsentPreference(
        userId: String? = null
    ): SharedPreferences {
        // Same fallback chain as the permissions file. This one is public, so callers can read and
        // edit consent entries themselves.
        val id = userId ?: firebaseAuth.currentUser?.uid ?: "na"
        return context.getSharedPreferences(
            "${CONSENT_PREFS}_${id}", Context.MODE_PRIVATE
        )
    }

    /**
     * Increments and returns the number of times the app has been opened.
     */
    fun getAppOpenedCount(): Int {
        // Every call both reads and bumps the counter, so call it exactly once per app open. E.g.
        // a stored 4 is saved as 5 and 5 is returned; on first use 0 becomes 1.
        var appOpenedCount = appPrefs.getInt(KEY_APP_OPENED_COUNT, 0)
        appOpenedCount += 1

        appPrefs.edit {
            putInt(KEY_APP_OPENED_COUNT, appOpenedCount)
        }

        return appOpenedCount
    }

    /**
     * Get the current region topic
     */
    val regionTopic: String
        get() = userPrefs.getString(KEY_NOTIFICATION_REGION_TOPIC, "") ?: ""

    /**
     * Set the current region topic
     */
    fun setRegionTopic(topic: String): Boolean {
        userPrefs.edit {
            putString(KEY_NOTIFICATION_REGION_TOPIC, topic)
        }
        // Returns true unconditionally; the write itself is asynchronous and its outcome is not
        // checked.
        return true
    }

    /**
     * Defaults to true and lives in the app-wide file, so it survives `clearUserPrefs` but not
     * `clearAppPrefs`.
     */
    var isFirstTimeLaunch: Boolean
        get() = appPrefs.getBoolean(KEY_IS_FIRST_TIME_LAUNCH, true)
        set(value) = appPrefs.edit {
            putBoolean(KEY_IS_FIRST_TIME_LAUNCH, value)
        }

    /**
     * Kept in the user file, so `clearUserPrefs` resets it to true.
     */
    var isFirstTimeLaunchAR: Boolean
        get() = userPrefs.getBoolean(KEY_IS_FIRST_TIME_LAUNCH_AR, true)
        set(value) = userPrefs.edit {
            putBoolean(KEY_IS_FIRST_TIME_LAUNCH_AR, value)
        }
    /**
     * Reads and writes KEY_PRIVACY_POLICY_ACCEPTED, the same key as `isPrivacyPolicyAccepted`, so
     * setting either property changes both.
     */
    var eulaAccepted: Boolean
        get() = userPrefs.getBoolean(KEY_PRIVACY_POLICY_ACCEPTED, false)
        set(value) = userPrefs.edit {
            putBoolean(KEY_PRIVACY_POLICY_ACCEPTED, value)
        }

    var isPrivacyPolicyAccepted: Boolean
        get() = userPrefs.getBoolean(KEY_PRIVACY_POLICY_ACCEPTED, false)
        set(value) = userPrefs.edit {
            putBoolean(KEY_PRIVACY_POLICY_ACCEPTED, value)
        }

    /**
     * Last user search query
     */
    var lastUserSearchQuery: String
        get() = userPrefs.getString(KEY_LAST_USER_SEARCH_QUERY, "") ?: ""
        set(value) = userPrefs.edit {
            // An empty string is returned when no query was saved.
            putString(KEY_LAST_USER_SEARCH_QUERY, value)
        }

    /**
     * Whether to show the app link dialog again.
     */
    var showAppLinkDialogAgain: Boolean
        get() = userPrefs.getBoolean(KEY_SHOW_APP_LINK_DIALOG_AGAIN, true)
        set(value) = userPrefs.edit {
            // Defaults to true, so the dialog shows until false is stored.
            putBoolean(KEY_SHOW_APP_LINK_DIALOG_AGAIN, value)
        }

    /**
     * Whether to show the search filter tooltip.
     */
    var showFilterTooltip: Boolean
        get() = appPrefs.getBoolean(KEY_SHOW_SEARCH_FILTER_TOOLTIP, true)
        set(value) = appPrefs.edit {
            putBoolean(KEY_SHOW_SEARCH_FILTER_TOOLTIP, value)
        }

    /**
     * Assigning null stores null, which SharedPreferences treats as removing the key; the getter
     * then returns null again.
     */
    var fcmToken: String?
        get() = userPrefs.getString(KEY_FCM_TOKEN, null)
        set(value) = userPrefs.edit {
            putString(KEY_FCM_TOKEN, value)
        }

    /**
     * App in developer mode or not.
     */
    fun isDevUser(setDevUser: Boolean = false, isDevUser: Boolean = false): Boolean {
        // With `setDevUser` true, stores `isDevUser` under the literal key "developer" and returns
        // true, not the stored value. Otherwise returns the stored flag, defaulting to false.
        if (setDevUser) {
            userPrefs.edit { putBoolean("developer", isDevUser) }
            return true
        }
        return userPrefs.getBoolean("developer", false)
    }


    /** Remember user catch selections
     * rememberUserCatchSelections
     */
    fun rememberUserCatchSelections(setRemember: Boolean = false, remember: Boolean = true): Boolean {
        // `remember` is both the value written in set mode and the read default. A plain call
        // therefore returns true until false is stored.
        if (setRemember) {
            userPrefs.edit { putBoolean("rememberUserCatchSelections", remember) }
            return true
        }
        return userPrefs.getBoolean("rememberUserCatchSelections", remember)
    }

    /**
     * Set mode stores and returns `type`. Read mode returns the stored string, or `type` when
     * absent, so `type` doubles as the caller's default.
     */
    fun getUserCatchPrefPrivacyType(setType: Boolean = false, type: String = ""): String {
        if (setType) {
            userPrefs.edit { putString("userCatchPrefPrivacyType", type) }
            return type
        }
        return userPrefs.getString("userCatchPrefPrivacyType", type) ?: type
    }

    /**
     * Works the same as the privacy-type accessor, but under the gear-type key.
     */
    fun getUserCatchPrefGearType(setType: Boolean = false, type: String = ""): String {
        if (setType) {
            userPrefs.edit { putString("userCatchPrefGearType", type) }
            return type
        }
        return userPrefs.getString("userCatchPrefGearType", type) ?: type
    }

    /**
     * Set mode stores and returns `type`; read mode falls back to `type`, which is false by
     * default.
     */
    fun getUserCatchPrefCatchAndRelease(setType: Boolean = false, type: Boolean = false): Boolean {
        if (setType) {
            userPrefs.edit { putBoolean("userCatchPrefCatchAndRelease", type) }
            return type
        }
        return userPrefs.getBoolean("userCatchPrefCatchAndRelease", type)
    }

    /**
     * Removes only the three catch-preference keys; "rememberUserCatchSelections" stays.
     */
    fun clearUserCatchPrefs(): Unit {
        userPrefs.edit {
            remove("userCatchPrefPrivacyType")
            remove("userCatchPrefGearType")
            remove("userCatchPrefCatchAndRelease")
        }
    }


    /**
     * Key and file names are fixed strings; renaming any of them leaves previously stored values
     * unreachable.
     */
    companion object {

        // The filename of the user-specific shared preferences
        private const val CONSENT_PREFS = "no.melbetra_playground.app_prefs_consents"
        /**
         * A user id is appended after an underscore to form the real file name, as with
         * CONSENT_PREFS.
         */
        private const val PERMISSIONS_PREFS = "no.melbetra_playground.app_prefs_permissions"
        // The filename of the app's shared preferences
        private const val PREFS_FILENAME = "no.melbetra_playground.app_prefs"
        // The filename of the user's shared preferences
        private const val PREFS_USER = "no.melbetra_playground.app_prefs_user"


        // The keys of the saved preferences
        private const val KEY_APP_OPENED_COUNT =
            "no.melbetra_playground.app_app_opened_count"
        /**
         * Public so code outside this class can use the same location-tracking key.
         */
        const val KEY_FOREGROUND_ENABLED =
            "no.melbetra_playground.app_tracking_foreground_location"
        private const val KEY_NOTIFICATION_REGION_TOPIC =
            "no.melbetra_playground.app_notification_region_topic"
        private const val KEY_IS_FIRST_TIME_LAUNCH = "no.melbetra_playground.app_in_first_launch"
        private const val KEY_IS_FIRST_TIME_LAUNCH_AR = "no.melbetra_playground.app_in_first_launch_ar"
        private const val KEY_PRIVACY_POLICY_ACCEPTED = "no.melbetra_playground.app_privacy_policy_accepted"
        private const val KEY_FCM_TOKEN = "no.melbetra_playground.app_fcm_token"
        // Premium
        const val KEY_PREMIUM = "no.melbetra_playground.app_premium"
        private const val KEY_LAST_TIME_PREMIUM_PAGE_SHOWN = "no.melbetra_playground.app_last_time_premium_page_shown"
        private const val KEY_IS_AR_SUPPORTED = "no.melbetra_playground.app_is_ar_supported"
        private const val KEY_IS_AR_DEPTH_SUPPORTED = "no.melbetra_playground.app_is_ar_depth_supported"
        const val KEY_REGION_FEED_OVERRIDE = "no.melbetra_playground.app_region_selected_feed"
        const val KEY_COUNTRY_DROPDOWN_SELECTED = "no.melbetra_playground.app_country_selected_dropdown"
        const val KEY_PINNED_PAYLOAD = "no.melbetra_playground.app_pinned_payload"
        const val KEY_BETA_MESSAGE_CONTOUR_MAP_SHOWN = "no.melbetra_playground.app_beta_message_contour_map_shown"


        // filter preferences per country, initial state for user filter select once
        private const val KEY_FILTER = "no.melbetra_playground.app_species_filter"
        private const val KEY_FILTERED = "no.melbetra_playground.app_species_filtered"
        private const val KEY_FILTERED_DK = "no.melbetra_playground.app_species_filtered_dk"
        private const val KEY_FILTERED_DE = "no.melbetra_playground.app_species_filtered_de"
        private const val KEY_FILTERED_SE = "no.melbetra_playground.app_species_filtered_se"
        private const val KEY_FILTERED_WATER_NO = "no.melbetra_playground.app_species_water_filtered"
        private const val KEY_FILTERED_INNLAND = "no.melbetra_playground.app_innland_filtered"
        private const val KEY_FILTERED_INITIAL = "no.melbetra_playground.app_species_filtered_initial"
        private const val KEY_FILTERED_INITIAL_DK = "no.melbetra_playground.app_species_filtered_initial_dk"
        private const val KEY_FILTERED_INITIAL_DE = "no.melbetra_playground.app_species_filtered_initial_de"
        private const val KEY_FILTERED_INITIAL_SE = "no.melbetra_playground.app_species_filtered_initial_se"
        private const val KEY_FILTERED_WATER_INITIAL = "no.melbetra_playground.app_species_filtered_water_initial"
        private const val KEY_INITIAL_PREMIUM_FILTER_SET = "no.melbetra_playground.app_premium_selection_filter_initial"
        private const val KEY_INITIAL_PREMIUM_DK_FILTER_SET = "no.melbetra_playground.app_premium_selection_dk_filter_initial"
        private const val KEY_INITIAL_PREMIUM_DE_FILTER_SET = "no.melbetra_playground.app_premium_selection_de_filter_initial"
        private const val KEY_INITIAL_PREMIUM_SE_FILTER_SET = "no.melbetra_playground.app_premium_selection_se_filter_initial"
        private const val KEY_INITIAL_PREMIUM_FILTER_WATER_SET = "no.melbetra_playground.app_premium_selection_filter_water_initial"
        /**
         * These two keys have no package-style prefix, unlike the rest.
         */
        private const val KEY_SHOW_APP_LINK_DIALOG_AGAIN = "show_app_link_dialog_again"
        private const val KEY_SHOW_SEARCH_FILTER_TOOLTIP = "show_search_filter_tooltip"
        private const val KEY_LAST_USER_SEARCH_QUERY = "no.melbetra_playground.app_last_user_search"

        // scan keys
        private const val KEY_REGISTERED_SCANS = "no.melbetra_playground.app_scans_registered"
        private const val KEY_UNREGISTERED_SCANS = "no.melbetra_playground.app_scans_unregistered"
        private const val KEY_MODEL_DOWNLOADED = "no.melbetra_playground.app_model_downloaded"

    }

}
