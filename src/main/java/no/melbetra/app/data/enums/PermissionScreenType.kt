/*
 * Describes the permission screens: text, image and button resources, the Android permissions each
 * requests, and rationale texts. A companion maps each screen to the preference key that records
 * it, depending on the running API level.
 */
package no.melbetra.app.data.enums

import android.Manifest
import android.os.Build

import no.melbetra.app.R

enum class PermissionScreenType(
    val titleResInt: Int,
    val descriptionResInt: Int,
    val imageResInt: Int,
    val permissionButtonResInt: Int,
    val permissions: Array<String> = arrayOf(),
    val rationaleTitleResInt: Int = 0,
    val rationaleMessageResInt: Int = 0,
    val skipButtonResInt: Int = R.string.label_skip
) : OnboardingScreen {
    LOCATION(
        titleResInt = R.string.permission_location_title,
        descriptionResInt = R.string.permission_location_description,
        imageResInt = R.drawable.image_permission_location,
        permissionButtonResInt = R.string.label_enable_gps,
        permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ),
        rationaleTitleResInt = R.string.permission_location_rationale_title,
        rationaleMessageResInt = R.string.permission_location_rationale
    ),
    NOTIFICATION(
        titleResInt = R.string.permission_notification_title,
        descriptionResInt = R.string.permission_notification_description,
        imageResInt = R.drawable.image_permission_notifications,
        permissionButtonResInt = R.string.label_allow,
        permissions = arrayOf(
            Manifest.permission.POST_NOTIFICATIONS
        ),
        rationaleTitleResInt = R.string.permission_notification_rationale_title,
        rationaleMessageResInt = R.string.permission_notification_rationale,
    ),
    /**
     * Carries the same values as NOTIFICATION; the two differ only as constants, and
     * getPreferenceKey gives both one key.
     */
    NOTIFICATION_UPDATE(
        titleResInt = R.string.permission_notification_title,
        descriptionResInt = R.string.permission_notification_description,
        imageResInt = R.drawable.image_permission_notifications,
        permissionButtonResInt = R.string.label_allow,
        permissions = arrayOf(
            Manifest.permission.POST_NOTIFICATIONS
        ),
        rationaleTitleResInt = R.string.permission_notification_rationale_title,
        rationaleMessageResInt = R.string.permission_notification_rationale,
    );

    companion object {
        /**
         * The when blocks are exhaustive without else, so any new constant must be mapped here
         * before the code compiles.
         */
        fun getPreferenceKey(type: PermissionScreenType): String? {
            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so below
            // that the notification screens get null, while LOCATION keeps "permission_location"
            // on every version.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                when (type) {
                    LOCATION -> PERMISSION_LOCATION
                    NOTIFICATION, NOTIFICATION_UPDATE -> PERMISSION_NOTIFICATION
                }
            } else {
                when (type) {
                    LOCATION -> PERMISSION_LOCATION
                    NOTIFICATION, NOTIFICATION_UPDATE -> null
                }
            }
        }

        private const val PERMISSION_LOCATION = "permission_location"
        private const val PERMISSION_NOTIFICATION = "permission_notification"
    }
}
