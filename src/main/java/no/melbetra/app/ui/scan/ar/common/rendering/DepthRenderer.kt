package no.melbetra.app.ui.scan.ar.common.rendering

import android.content.Context
import android.opengl.Matrix
import com.google.ar.core.Camera
import java.nio.FloatBuffer
import no.melbetra.app.ui.scan.shared.rendering.ShaderUtil

/**
 * Draws the raw-depth point cloud of the AR scan (x, y, z, confidence in world space, as
 * DepthData builds it) over the camera image; GL thread only.
 */
class DepthRenderer {
    private var program = 0
    private var points: FloatBuffer? = null
    private var pointCount = 0
    private var viewportWidth = 1
    private var viewportHeight = 1

    fun createOnGlThread(context: Context) {
        program = ShaderUtil.pointProgram()
    }

    fun setViewportSize(width: Int, height: Int) {
        viewportWidth = width
        viewportHeight = height
    }

    fun update(points: FloatBuffer) {
        this.points = points
        pointCount = points.limit() / 4
    }

    fun draw(camera: Camera) {
        val buffer = points ?: return
        val view = FloatArray(16)
        val projection = FloatArray(16)
        val mvp = FloatArray(16)
        camera.getViewMatrix(view, 0)
        camera.getProjectionMatrix(projection, 0, 0.1f, 100f)
        Matrix.multiplyMM(mvp, 0, projection, 0, view, 0)
        // Points grow with the viewport so they stay visible on large screens.
        val pointSize = maxOf(viewportWidth, viewportHeight) / 200f
        ShaderUtil.drawPoints(program, buffer, pointCount, mvp, pointSize, floatArrayOf(1f, 0.6f, 0f, 1f))
    }
}
