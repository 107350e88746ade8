/*
 * Publishes the camera sensor's rotation relative to the device's current orientation, in degrees.
 * The orientation listener runs only while the LiveData has active observers. Each reported angle
 * is snapped to a Surface rotation, then combined with the sensor orientation and lens facing. A
 * value is posted only when the result changes.
 */
package no.melbetra.app.utils

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.view.OrientationEventListener
import android.view.Surface
import androidx.lifecycle.LiveData

class OrientationLiveData(
    context: Context,
    characteristics: CameraCharacteristics,
) : LiveData<Int>() {
    private val listener = object : OrientationEventListener(context.applicationContext) {
        override fun onOrientationChanged(orientation: Int) {
            // For example, 200 maps to ROTATION_180. The else branch covers 316..359, 0..45 and
            // the -1 that is reported when the orientation is unknown.
            val rotation = when (orientation) {
                in 46..135 -> Surface.ROTATION_90
                in 136..225 -> Surface.ROTATION_180
                in 226..315 -> Surface.ROTATION_270
                else -> Surface.ROTATION_0
            }


            val relativeOrientation = computeRelativeRotation(characteristics, rotation)

            if (value == null || relativeOrientation != value) postValue(relativeOrientation)
        }

    }

    override fun onActive() {
        super.onActive()
        listener.enable()
    }

    override fun onInactive() {
        super.onInactive()
        listener.disable()
    }

    companion object {
        @JvmStatic
        private fun computeRelativeRotation(
            characteristics: CameraCharacteristics,
            surfaceRotation: Int,
        ): Int {
            val sensorOrientationDegrees =
                characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)!!

            // Front-facing lenses rotate in the opposite direction
            val sign = if (characteristics.get(CameraCharacteristics.LENS_FACING) ==
                CameraCharacteristics.LENS_FACING_FRONT
            ) 1 else -1

            val surfaceRotationDegree = when (surfaceRotation) {
                Surface.ROTATION_0 -> 0
                Surface.ROTATION_90 -> 90
                Surface.ROTATION_180 -> 180
                Surface.ROTATION_270 -> 270
                else -> 0
            }

            // Adding 360 keeps the operand non-negative, because Kotlin's % keeps the dividend's
            // sign. For example, a back lens with sensor 90 at ROTATION_90 gives 90 + 90 + 360 =
            // 540, and 540 % 360 = 180.
            return (sensorOrientationDegrees - (surfaceRotationDegree * sign) + 360) % 360
        }
    }

}
