/*
 * Keeps the latest ARCore feature points in a native buffer and draws them as points. update
 * copies each new cloud into that buffer, and draw renders it with ShaderUtil's shared point
 * program. createOnGlThread must run on the GL thread before draw.
 */
package no.melbetra.app.ui.scan.shared.rendering

import android.content.Context
import android.opengl.Matrix
import com.google.ar.core.PointCloud
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Draws ARCore's feature points (x, y, z, confidence in world space).
 */
class PointCloudRenderer {
    private var program = 0
    private var points: FloatBuffer = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder()).asFloatBuffer()
    private var pointCount = 0
    /**
     * The timestamp of the cloud last copied, used to skip clouds that were already seen.
     */
    private var lastTimestamp = 0L

    fun createOnGlThread(context: Context) {
        program = ShaderUtil.pointProgram()
    }

    /**
     * Copies the cloud's points; a cloud already seen (same timestamp) is skipped.
     */
    fun update(cloud: PointCloud) {
        if (cloud.timestamp == lastTimestamp) return
        lastTimestamp = cloud.timestamp
        val source = cloud.points
        source.rewind()
        // The buffer only grows. Its capacity counts floats and allocateDirect counts bytes, hence
        // the factor of 4.
        if (points.capacity() < source.remaining()) {
            points = ByteBuffer.allocateDirect(source.remaining() * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
        }
        points.clear()
        // Each point has four floats (x, y, z, confidence), so 400 floats give 100 points.
        pointCount = source.remaining() / 4
        points.put(source)
        // flip sets the limit to the floats just written and puts the position back to 0, ready
        // for drawing.
        points.flip()
    }

    fun draw(cameraView: FloatArray, cameraPerspective: FloatArray) {
        val mvp = FloatArray(16)
        // The points are already in world space, so projection × view is enough and no model
        // matrix is needed.
        Matrix.multiplyMM(mvp, 0, cameraPerspective, 0, cameraView, 0)
        ShaderUtil.drawPoints(program, points, pointCount, mvp, 5f, floatArrayOf(31f / 255f, 188f / 255f, 210f / 255f, 1f))
    }
}
