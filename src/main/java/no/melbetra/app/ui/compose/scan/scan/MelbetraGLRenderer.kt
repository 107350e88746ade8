/*
 * Drives an ARCore session from a GLSurfaceView. onSurfaceCreated sets up the renderers and hands
 * the camera texture to the session, and onSurfaceChanged sizes the viewport. onDrawFrame pulls
 * each frame, draws the camera image and point cloud, and sets hasValidPoints from the raw depth
 * result and the tracked planes. The caller's frame callback runs inside onDrawFrame on the GL
 * thread, only for tracking frames whose raw depth images were acquired.
 */
package no.melbetra.app.ui.compose.scan.scan

import android.content.Context
import android.media.Image
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import androidx.compose.runtime.MutableState
import com.google.ar.core.Frame
import com.google.ar.core.Plane
import com.google.ar.core.Session
import com.google.ar.core.TrackingState
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import no.melbetra.app.ui.scan.ar.common.helpers.DisplayRotationHelper
import no.melbetra.app.ui.scan.ar.common.rendering.CameraBackgroundRenderer
import no.melbetra.app.ui.scan.ar.rawdepth.DepthData
import no.melbetra.app.ui.scan.shared.rendering.PlaneRenderer
import no.melbetra.app.ui.scan.shared.rendering.PointCloudRenderer
import no.melbetra.app.utils.log.LogUtils

/**
 * Runs on the GL thread and updates hasValidPoints only on frames where the camera is tracking,
 * and clears it when a frame fails.
 */
class MelbetraGLRenderer(
        private val context: Context,
        private val session: Session,
        private val onDrawFrame: (Frame) -> Unit,
        /**
         * State tracking whether the frame has valid depth and point cloud data.
         *
         * This value is updated every frame.
         */
        private val hasValidPoints: MutableState<Boolean>
) : GLSurfaceView.Renderer {
        /**
         * The renderers are constructed here, but their createOnGlThread setup runs later in
         * onSurfaceCreated, on the GL thread.
         */
        private val displayRotationHelper = DisplayRotationHelper(context)
        private val backgroundRenderer = CameraBackgroundRenderer()
        private val planeRenderer = PlaneRenderer()
        private val pointCloudRenderer = PointCloudRenderer()
        private val depthData = DepthData()

        /**
         * Kept as fields so the close calls after the try block can reach images acquired inside
         * it, including when a later step throws.
         */
        private var depthImage: Image? = null
        private var confidenceImage: Image? = null

        companion object {
                private val TAG: String = LogUtils.makeLogTag(MelbetraGLRenderer::class.java)
        }

        override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
                // The background renderer must set up its texture first, because its textureId is
                // handed to the session, which fills that texture with the camera image on each
                // update.
                backgroundRenderer.createOnGlThread(context)
                session.setCameraTextureName(backgroundRenderer.textureId)
                planeRenderer.createOnGlThread(context, "models/trigrid.png")
                pointCloudRenderer.createOnGlThread(context)
        }

        @Suppress("TooGenericExceptionCaught")
        override fun onDrawFrame(gl: GL10?) {
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
                try {
                        // Any exception from update or from the steps after it goes to the catch
                        // below.
                        val frame = session.update()
                        val camera = frame.camera

                        // Applies any rotation or size change recorded by onSurfaceChanged before
                        // the frame is drawn.
                        displayRotationHelper.updateSessionIfNeeded(session)
                        backgroundRenderer.draw(frame)

                        // While not tracking, the rest of the frame is skipped and hasValidPoints
                        // keeps its previous value.
                        if (camera.trackingState != TrackingState.TRACKING) return

                        // If raw depth is not yet available for this frame, the acquire call
                        // throws. The catch then clears hasValidPoints, and the callback below is
                        // not reached.
                        depthImage = frame.acquireRawDepthImage16Bits()
                        confidenceImage = frame.acquireRawDepthConfidenceImage()

                        // Runs here on the GL thread, after depth was acquired, so the caller only
                        // sees tracking frames with depth.
                        onDrawFrame.invoke(frame)

                        val cameraIntrinsics = camera.imageIntrinsics
                        // Sixteen floats hold the camera pose as a 4x4 matrix, which is passed to
                        // the depth conversion together with the intrinsics.
                        val modelMatrix = FloatArray(16)
                        camera.pose.toMatrix(modelMatrix, 0)

                        // Calculate point cloud and update validation state
                        val result =
                                depthData.convertRawDepthImagesTo3dPointBuffer(
                                        depthImage!!,
                                        confidenceImage!!,
                                        cameraIntrinsics,
                                        modelMatrix
                                )

                        // Update validity state: depth points must be valid AND at least one
                        // plane must be tracked
                        val allPlanes = session.getAllTrackables(Plane::class.java)
                        // Example: a tracked floor plane with result.validPoints false gives
                        // false, and with no tracking plane the result is false whatever the depth
                        // result.
                        val hasTrackedPlanes = allPlanes.any { it.trackingState == TrackingState.TRACKING }
                        hasValidPoints.value = hasTrackedPlanes && result.validPoints

                        // Create anchor at camera pose
                        val anchor = session.createAnchor(camera.pose)
                        anchor.pose.toMatrix(modelMatrix, 0)

                        val projectionMatrix = FloatArray(16)
                        // Near and far clip distances are 0.1 and 100 in ARCore world units, which
                        // are meters.
                        camera.getProjectionMatrix(projectionMatrix, 0, 0.1f, 100.0f)
                        val viewMatrix = FloatArray(16)
                        camera.getViewMatrix(viewMatrix, 0)
                        val colorCorrectionRgba = FloatArray(4)
                        frame.lightEstimate.getColorCorrection(colorCorrectionRgba, 0)

                        // use closes the point cloud after it is uploaded and drawn, even if
                        // drawing throws.
                        frame.acquirePointCloud().use { pointCloud ->
                                pointCloudRenderer.update(pointCloud)
                                pointCloudRenderer.draw(viewMatrix, projectionMatrix)
                        }
                        // Release the anchor after rendering this frame to avoid leaks
                        anchor.detach()
                } catch (t: Throwable) {
                        // Avoid crashing the rendering thread
                        LogUtils.LOGE(TAG, "Exception on the GL thread", t)
                        // Any failure in the frame, including missing depth, reports no valid
                        // points.
                        hasValidPoints.value = false
                }
                // With ?. nothing is closed before the first acquisition, when both fields are
                // still null.
                depthImage?.close()
                confidenceImage?.close()
        }

        override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
                // The viewport covers the whole surface, and the helper stores the size for the
                // next updateSessionIfNeeded.
                GLES20.glViewport(0, 0, width, height)
                displayRotationHelper.onSurfaceChanged(width, height)
        }
}
