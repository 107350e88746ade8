package no.melbetra.app.ui.scan.shared.rendering

import android.content.Context
import com.google.ar.core.Pose

/**
 * Detected planes of the AR scan: holds the grid texture they are shown with, and measures how
 * far the camera is from a plane.
 */
class PlaneRenderer {
    private var gridTextureId = 0

    fun createOnGlThread(context: Context, gridDistanceTextureName: String) {
        gridTextureId = ShaderUtil.loadTexture(context, gridDistanceTextureName)
    }

    companion object {
        /**
         * Signed distance in meters from the plane to the camera along the plane's normal (its
         * local y axis); positive when the camera is on the side the plane faces.
         */
        fun calculateDistanceToPlane(planePose: Pose, cameraPose: Pose): Float {
            val normal = FloatArray(3)
            planePose.getTransformedAxis(1, 1.0f, normal, 0)
            return (cameraPose.tx() - planePose.tx()) * normal[0] +
                (cameraPose.ty() - planePose.ty()) * normal[1] +
                (cameraPose.tz() - planePose.tz()) * normal[2]
        }
    }
}
