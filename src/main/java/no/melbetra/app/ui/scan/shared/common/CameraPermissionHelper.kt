/*
 * Checks whether the app holds the camera permission and asks for it from an activity.
 */
package no.melbetra.app.ui.scan.shared.common

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Checks and asks for the camera permission.
 */
object CameraPermissionHelper {
    private const val CAMERA_PERMISSION_CODE = 0

    fun hasRequiredCameraPermissions(activity: Activity): Boolean =
        ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /**
     * The answer arrives later in the activity's onRequestPermissionsResult, tagged with
     * CAMERA_PERMISSION_CODE (0), so the caller must check again there.
     */
    fun requestCameraPermissions(activity: Activity) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_CODE)
    }
}
