package no.melbetra.app.ui.scan.ar.common.helpers

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.display.DisplayManager
import android.view.Display
import android.view.Surface
import com.google.ar.core.Session

/**
 * Follows the display's rotation and the GL surface size, and hands them to the AR session so the
 * camera image is laid out for the screen.
 */
class DisplayRotationHelper(context: Context) : DisplayManager.DisplayListener {
    private val displayManager = context.getSystemService(DisplayManager::class.java)
    private val cameraManager = context.getSystemService(CameraManager::class.java)
    private var viewportChanged = false
    private var viewportWidth = 0
    private var viewportHeight = 0

    private val display: Display?
        get() = displayManager?.getDisplay(Display.DEFAULT_DISPLAY)

    fun onResume() {
        displayManager?.registerDisplayListener(this, null)
    }

    fun onPause() {
        displayManager?.unregisterDisplayListener(this)
    }

    fun onSurfaceChanged(width: Int, height: Int) {
        viewportWidth = width
        viewportHeight = height
        viewportChanged = true
    }

    /**
     * Passes the display geometry to the session once after each rotation or surface change.
     */
    fun updateSessionIfNeeded(session: Session) {
        if (viewportChanged) {
            session.setDisplayGeometry(display?.rotation ?: Surface.ROTATION_0, viewportWidth, viewportHeight)
            viewportChanged = false
        }
    }

    /**
     * Degrees from the camera sensor's orientation to the display's; 0 without a camera id.
     */
    fun getCameraSensorToDisplayRotation(cameraId: String?): Int {
        if (cameraId == null || cameraManager == null) return 0
        val sensorOrientation = cameraManager.getCameraCharacteristics(cameraId)
            .get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
        val displayDegrees = when (display?.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        return (sensorOrientation - displayDegrees + 360) % 360
    }

    override fun onDisplayAdded(displayId: Int) {}

    override fun onDisplayRemoved(displayId: Int) {}

    override fun onDisplayChanged(displayId: Int) {
        viewportChanged = true
    }
}
