/*
 * Launches runtime permission requests through launchers the caller has already registered, and
 * checks a fragment's granted state or rationale flag for each permission it is given; each
 * launcher delivers its result to the callback it was registered with.
 */
package no.melbetra.app.utils.exts

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

const val CAMERA_PERMISSION = Manifest.permission.CAMERA
const val CAMERA_PERMISSION_CODE = 0

const val LOCATION_FINE_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION
const val LOCATION_COARSE_PERMISSION = Manifest.permission.ACCESS_COARSE_LOCATION

fun requestPermissions(
    request: ActivityResultLauncher<Array<String>>,
    permissions: Array<String>
) {
    request.launch(permissions)
}

fun Fragment.requestPermission(
    request: ActivityResultLauncher<String>,
    permission: String
) {
    request.launch(permission)
}


/**
 * Stops at the first permission that is not granted, so an empty array gives true; requireContext
 * throws if the fragment is not attached.
 */
fun Fragment.isAllPermissionsGranted(permissions: Array<String>): Boolean {
    for (permission in permissions) {
        val granted = ContextCompat.checkSelfPermission(
            requireContext(),
            permission
        ) == PackageManager.PERMISSION_GRANTED
        if (!granted)
            return false
    }
    return true
}


/**
 * Only the fine and coarse location permissions are checked, and either one needing a rationale
 * gives true.
 */
fun Fragment.shouldShowPermissionRationale(): Boolean =
    shouldShowRequestPermissionRationale(
        Manifest.permission.ACCESS_FINE_LOCATION
    ) || shouldShowRequestPermissionRationale(
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

/**
 * An empty array gives false.
 */
fun Fragment.shouldShowPermissionRationale(permissions: Array<String>): Boolean {
    for (permission in permissions) {
        if (shouldShowRequestPermissionRationale(permission)) {
            return true
        }
    }
    return false
}
