/*
 * Sends usage events to Firebase Analytics and keeps per-item map click counts in Firestore. Each
 * public tracker fills a Bundle with standard Firebase parameter keys and passes it to the private
 * trackEvent. trackEvent writes a debug log line and then hands the event to Firebase.analytics.
 * registerMapClick first reuses trackContentSelected, then runs one Firestore transaction that
 * creates or increments a shared click document and records each user's first click once. The
 * nested Analytics object supplies the string values that callers pass in as names, types and
 * categories.
 */
package no.melbetra.app.utils.analytics

import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.application.prefs
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.LOGE
import no.melbetra.app.utils.log.LogUtils.LOGW

object TrackUtils {
    /**
     * Log tag shared by every LOGD, LOGW and LOGE call in this object.
     */
    private const val TAG = "TrackUtils"

    /**
     * Logs the Screen view to analytics
     */
    fun trackScreen(screenName: String, screenClass: String) {
        // Builds a screen_view event by hand, so the screen name and class come from the caller
        // rather than from automatic screen tracking.
        val params = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
        }

        trackEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    /**
     * Logs a select content event for the given content type and item
     */
    fun trackContentSelected(contentType: String, itemName: String) {
        val params = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
            putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
            // itemName is written under both ITEM_NAME and ITEM_ID, so a call with "satellite"
            // reports that value under both keys.
            putString(FirebaseAnalytics.Param.ITEM_ID, itemName)
        }

        trackEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params)
    }

    /**
     * Logs a share event; nothing is logged when both item and share method are empty
     */
    fun trackShareContent(
        contentType: String,
        itemName: String? = null,
        shareMethod: String? = null
    ) {
        // The event is sent when at least one of the two is non-empty. For example, itemName ""
        // with shareMethod null returns here, while itemName null with shareMethod "sms" sends a
        // Bundle holding only content_type and method.
        if (itemName.isNullOrEmpty() && shareMethod.isNullOrEmpty()) {
            LOGW(TAG, "trackShareContent: both item and shareMethod are null")
            return
        }

        val params = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)

            if (!itemName.isNullOrEmpty()) {
                putString(FirebaseAnalytics.Param.ITEM_ID, itemName)
                // The same itemName fills both ITEM_ID and ITEM_LIST_NAME, and both keys are left
                // out together when it is null or empty.
                putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, itemName)
            }

            if (!shareMethod.isNullOrEmpty()) {
                putString(FirebaseAnalytics.Param.METHOD, shareMethod)
            }
        }

        trackEvent(FirebaseAnalytics.Event.SHARE, params)
    }

    /**
     * Logs a view cart event for premium content.
     */
    fun trackViewCartContent(contentType: String, itemName: String) {
        val params = Bundle().apply {
            // Empty strings are left out instead of being sent as blank values. ITEM_CATEGORY is
            // always set, so two empty arguments still send view_cart with only item_category
            // "premium_content".
            if (contentType.isNotEmpty()) {
                putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
            }
            if (itemName.isNotEmpty()) {
                putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
            }
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, Analytics.CATEGORY_PREMIUM_CONTENT)
        }

        trackEvent(FirebaseAnalytics.Event.VIEW_CART, params)
    }

    /**
     * Track any custom event to the firebase analytics.
     */
    private fun trackEvent(eventName: String, eventParams: Bundle) {
        // The Bundle is logged through its toString, so the debug line lists every key and value
        // that is about to be sent.
        LOGD(TAG, "trackEvent: $eventName - $eventParams")
        Firebase.analytics.logEvent(eventName, eventParams)
    }

    fun registerMapClick(mapClickEvent: MapClickEvent?, userId: String? = null) {
        // An explicit userId takes priority over the signed-in user. The result is null when
        // neither is available.
        val currentUserId = userId ?: firebaseAuth.currentUser?.uid
        // Returns before both the analytics event and the Firestore write, so a missing user means
        // nothing at all is recorded.
        if (mapClickEvent == null || currentUserId == null) {
            LOGW(TAG, "registerClick: required parameters are null")
            return
        }

        // Log Event
        trackContentSelected(
            contentType = mapClickEvent.type,
            itemName = mapClickEvent.name
        )

        // Read once, before the transaction. Firestore may run the transaction block more than
        // once, and every attempt writes this same captured value.
        val languageLocale = prefs.languageLocale

        // Prepare a object to increase click count for each attempt
        val db = FirebaseFirestore.getInstance()
        // Path is interactions/mapClickEvents/entries/{uniqueReference}, so all users' clicks on
        // the same item share one counter document.
        val mapClickEventDocumentRef =
            db.collection("interactions")
                .document("mapClickEvents")
                .collection("entries")
                .document(mapClickEvent.uniqueReference)

        // Keyed by user id under the item document, which gives at most one userClicks document
        // per user per item.
        val userClickDocumentRef = mapClickEventDocumentRef.collection("userClicks").document(
            currentUserId
        )

        // Firestore transactions need every read to come before any write, which is why both gets
        // come first and the writes depend on their exists() results.
        db.runTransaction { transaction ->
            val mapClickEventDocument = transaction.get(mapClickEventDocumentRef)
            val userClickDocument = transaction.get(userClickDocumentRef)

            // Only the first click stores geoPoint, geoHash, countryCode and name. Later clicks
            // change only type, clickCount and lastClickTimestamp, so the location fields keep
            // their first-written values.
            if (!mapClickEventDocument.exists()) {

                val mapClickEventData = mapOf(
                    "clickCount" to 1,
                    "type" to mapClickEvent.type,
                    "geoPoint" to mapClickEvent.geoPoint,
                    "geoHash" to mapClickEvent.geoHash,
                    "countryCode" to mapClickEvent.countryCode,
                    "name" to mapClickEvent.name,
                    "lastClickTimestamp" to FieldValue.serverTimestamp()
                )

                transaction.set(mapClickEventDocumentRef, mapClickEventData)
            } else {
                // Three separate updates on the same document inside one transaction are committed
                // together with the other writes.
                transaction.update(mapClickEventDocumentRef, "type", mapClickEvent.type)
                // The increment is applied on the server, so two concurrent clicks on an item at
                // count 5 end at 7.
                transaction.update(mapClickEventDocumentRef, "clickCount", FieldValue.increment(1))
                transaction.update(
                    mapClickEventDocumentRef,
                    "lastClickTimestamp",
                    FieldValue.serverTimestamp()
                )
            }

            // Log user click if it's a new click from the user
            if (!userClickDocument.exists()) {
                // This entry is written only once, so timestamp stays at the user's first click
                // and language stays at the locale from that click. For example, three clicks by
                // one user raise clickCount by 3 but leave a single userClicks document.
                val userClickData = mapOf(
                    "timestamp" to FieldValue.serverTimestamp(),
                    "language" to languageLocale
                )
                transaction.set(userClickDocumentRef, userClickData)
            }

            // The transaction block must return a value, and null is returned here because no
            // result is read back.
            null
        }
            .addOnSuccessListener { LOGD(TAG, "Transaction successfully committed!") }
            .addOnFailureListener { e -> LOGE(TAG, "Transaction failed: ", e) }
    }

    /**
     * Holds the string values that callers pass to the trackers above.
     */
    data object Analytics {
        /**
         * Sent as item_category by trackViewCartContent on every view_cart event.
         */
        const val CATEGORY_PREMIUM_CONTENT = "premium_content"

        // Analytics Item Names
        const val CONTENT_NAME_SEATROUT_SPRING_INFO = "seatrout_spring_info"
        /**
         * Sent as item names, and as item IDs through trackContentSelected. Changing a value
         * splits the recorded data between the old and new strings.
         */
        const val CONTENT_NAME_SUBSTRATE = "substrate"
        const val CONTENT_NAME_PROTECTED_AREAS = "protected_areas"
        const val CONTENT_NAME_DEPTH_CONTOURS = "depth_contours"
        const val CONTENT_NAME_EEL_GRASS = "eel_grass"
        const val CONTENT_NAME_MAP_SATELLITE = "satellite"
        const val CONTENT_NAME_WATER_PLACES = "water_places"
        const val CONTENT_NAME_PRIVATE_WAYPOINTS = "private_waypoints"
        const val CONTENT_NAME_FILTER_WATERS = "filter_waters"
        const val CONTENT_NAME_PURCHASE_SUBSCRIPTION = "purchase_subscription"
        const val CONTENT_NAME_AI_SPOTS = "ai_spots"
        const val CONTENT_NAME_FISHING_SPOTS = "fishing_spots"
        const val CONTENT_NAME_SEATROUT_SPRING_SPOTS = "seatrout_spring_spots"
        const val CONTENT_NAME_EUROPE_SHELLFISH_SPOTS = "europe_shellfish_spots"
        const val CONTENT_NAME_AFTER_FOURTEEN_DAYS = "after_fourteen_days"
        const val CONTENT_NAME_MAP_STANDARD = "map_standard"
        const val CONTENT_NAME_MAP_STREET = "map_street"
        const val CONTENT_NAME_MAP_NAVIGATION = "map_navigation"
        const val CONTENT_NAME_MAP_OUTDOOR = "map_outdoor"
        const val CONTENT_NAME_MAP_MONOCHROME = "map_monochrome"
        const val CONTENT_NAME_WRECK = "wreck"
        const val CONTENT_NAME_RIVERS = "rivers"
        const val CONTENT_NAME_LAKES = "lakes"
        const val CONTENT_NAME_PREMIUM_COUNTER = "premium_counter"

        // Analytics Content Types
        const val CONTENT_TYPE_MAP_STYLE = "map_style"
        /**
         * Sent as content_type. Some values are equal to constants in other groups, for example
         * "account_subscriptions" here and under the screen views, and only the parameter key they
         * are sent under tells them apart.
         */
        const val CONTENT_TYPE_MAP_LAYER = "map_layer"
        const val CONTENT_TYPE_FILTER = "filter"
        const val CONTENT_TYPE_INLAND_WATER = "inland_water"
        const val CONTENT_TYPE_SPECIES_FISHING_SPOT = "species_fishing_spot"
        const val CONTENT_TYPE_SPECIES = "species"
        const val CONTENT_TYPE_SHARE_WAYPOINT = "share_waypoint"
        const val CONTENT_TYPE_CONVERSION_TRIGGER = "conversion_trigger"
        const val CONTENT_TYPE_ACCOUNT_SUBSCRIPTIONS = "account_subscriptions"
        const val CONTENT_TYPE_WAYPOINT_PRIVATE = "waypoint_private"
        const val CONTENT_TYPE_WAYPOINT_SHARED = "waypoint_shared"
        const val CONTENT_TYPE_PROTECTED_AREA = "protected_area"

        // Screen Views
        const val SCREEN_VIEW_MAP = "map"
        /**
         * Sent as screen_name through trackScreen, with the caller supplying a separate screen
         * class.
         */
        const val SCREEN_VIEW_MAP_OPTIONS = "map_options"
        const val SCREEN_VIEW_MAP_SEARCH = "map_search"
        const val SCREEN_VIEW_FISHING_SPOT = "fishing_spot"
        const val SCREEN_VIEW_SPECIES_FILTER = "species_filter"
        const val SCREEN_VIEW_WATERS_FILTER = "waters_filter"
        const val SCREEN_VIEW_WATER_LOCATION = "water_location"
        const val SCREEN_VIEW_FEED = "feed"
        const val SCREEN_VIEW_WAYPOINT = "waypoint"
        const val SCREEN_VIEW_SMART_CATCH = "smart_catch"
        const val SCREEN_VIEW_SMART_CATCH_RESULT_CAMERA = "smart_catch_result_camera"
        const val SCREEN_VIEW_SMART_CATCH_RESULT_GALLERY = "smart_catch_result_gallery"
        const val SCREEN_VIEW_SMART_CATCH_RESULT_AR = "smart_catch_result_ar"
        const val SCREEN_VIEW_SMART_CATCH_GALLERY_PERMISSION = "smart_catch_gallery_permission"
        const val SCREEN_VIEW_SMART_CATCH_GALLERY = "smart_catch_gallery"
        const val SCREEN_VIEW_SMART_CATCH_INFO_AR = "smart_catch_info_ar"
        const val SCREEN_VIEW_SMART_CATCH_MANUAL = "smart_catch_manual"
        const val SCREEN_VIEW_NOTIFICATIONS = "notifications"
        const val SCREEN_VIEW_PROFILE = "profile"
        const val SCREEN_VIEW_PROFILE_PRIVATE_MAP = "profile_private_map"
        const val SCREEN_VIEW_PROFILE_CATCHES = "profile_catches"
        const val SCREEN_VIEW_PROFILE_POSTS = "profile_posts"
        const val SCREEN_VIEW_PROFILE_ACHIEVEMENTS = "profile_achievements"
        const val SCREEN_VIEW_PROFILE_INTERESTS_UPDATE = "profile_interests_update"
        const val SCREEN_VIEW_PUBLIC_PROFILE = "public_profile"
        const val SCREEN_VIEW_PROFILE_EDIT = "profile_edit"
        const val SCREEN_VIEW_CATCH_DETAILS = "catch_details"
        const val SCREEN_VIEW_CATCH_EDIT = "catch_edit"
        const val SCREEN_VIEW_POST_DETAILS = "post_details"
        const val SCREEN_VIEW_POST_CREATE = "post_create"
        const val SCREEN_VIEW_POST_EDIT = "post_edit"
        const val SCREEN_VIEW_POST_COMMENTS = "post_comments"
        const val SCREEN_VIEW_UNITS_SETTINGS = "units_settings"
        const val SCREEN_VIEW_ACCOUNT = "account"
        const val SCREEN_VIEW_ACCOUNT_SUBSCRIPTIONS = "account_subscriptions"
        const val SCREEN_VIEW_ACCOUNT_SUBSCRIPTIONS_RESTORE = "account_subscription_restore"
        const val SCREEN_VIEW_ACCOUNT_PRIVACY_POLICY = "account_privacy_policy"
        const val SCREEN_VIEW_ACCOUNT_TERMS_OF_SERVICE = "account_terms_of_service"
        const val SCREEN_VIEW_ACCOUNT_THIRD_PARTY_LICENSES = "account_third_party_licenses"
        const val SCREEN_VIEW_ONBOARDING_INTERESTS = "onboarding_interests"
        const val SCREEN_VIEW_ONBOARDING_PURPOSES = "onboarding_purposes"
        const val SCREEN_VIEW_ONBOARDING_PERMISSION_LOCATION = "onboarding_permission_location"
        const val SCREEN_VIEW_ONBOARDING_PERMISSION_NOTIFICATIONS =
            "onboarding_permission_notifications"
        const val SCREEN_VIEW_ONBOARDING_ANALYTICS_CONSENT = "onboarding_analytics_consent"
        const val SCREEN_VIEW_ACCOUNT_ANALYTICS_CONSENT_UPDATE = "account_analytics_consent_update"
        const val SCREEN_VIEW_ACCOUNT_LOGOUT = "account_logout"
        const val SCREEN_VIEW_ACCOUNT_DELETE = "account_delete"
        const val SCREEN_VIEW_PURCHASE_SUBSCRIPTION = "purchase_subscription"
        const val SCREEN_VIEW_SUSI_AUTH_PROVIDER = "susi_auth_provider"
        const val SCREEN_VIEW_SUSI_EMAIL_AND_PASSWORD = "susi_email_and_password"
        const val SCREEN_VIEW_SIGNUP_AUTH_PROVIDER = "signup_auth_provider"
        const val SCREEN_VIEW_SIGNUP_EMAIL_AND_PASSWORD = "signup_email_and_password"
        const val SCREEN_VIEW_FORGOT_PASSWORD = "forgot_password"
        const val SCREEN_VIEW_WELCOME = "welcome"
        const val SCREEN_VIEW_FORECAST_SLIDER = "forecast_slider"
        const val SCREEN_VIEW_LAKE = "lake"
        const val SCREEN_VIEW_SMART_CATCH_INSTALL_MODULES = "smart_catch_install_modules"
        const val SCREEN_VIEW_PICK_LOCATION = "pick_location"
        const val SCREEN_VIEW_LOGIN_EMAIL_AND_PASSWORD = "login_email_and_password"
        const val SCREEN_VIEW_GROUPS = "groups"
        const val SCREEN_VIEW_GROUP_FEED = "group_feed"
        const val SCREEN_VIEW_GROUP_DETAILS = "group_details"
        const val SCREEN_VIEW_GROUP_EDIT = "group_edit"
        const val SCREEN_VIEW_GROUP_CREATE = "group_create"
        const val SCREEN_VIEW_GROUP_MEMBERS = "group_members"
        const val SCREEN_VIEW_GROUP_ADMIN = "group_admin"
        const val SCREEN_VIEW_GROUP_GRID = "group_grid"
        const val SCREEN_VIEW_GROUP_POST_CREATE = "group_post_create"
        const val SCREEN_VIEW_SEARCH_GROUPS = "search_groups"
        const val SCREEN_VIEW_SEARCH_USERS = "search_users"
    }
}
