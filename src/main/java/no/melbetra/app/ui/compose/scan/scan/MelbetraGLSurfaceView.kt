package no.melbetra.app.ui.compose.scan.scan

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import androidx.compose.runtime.MutableState
import com.google.ar.core.Frame
import com.google.ar.core.Session

/**
 * A [GLSurfaceView] which renders the live depth point cloud, and accepts callbacks for Frame
 * updates.
 */
class MelbetraGLSurfaceView(
        context: Context,
        private val session: Session,
        onCreate: (GLSurfaceView) -> Unit = {},
        onDrawFrame: (Frame) -> Unit,
        /**
         * State tracking whether the frame has valid depth and point cloud data.
         *
         * This value is updated every frame.
         */
        hasValidPoints: MutableState<Boolean>,
        attrs: AttributeSet? = null
) : GLSurfaceView(context, attrs) {
        private val renderer =
                MelbetraGLRenderer(
                        context = context,
                        session = session,
                        onDrawFrame = onDrawFrame,
                        hasValidPoints = hasValidPoints
                )

        init {
                // OpenGL ES 2.0 context, matching the GLES20 calls in the renderer.
                setEGLContextClientVersion(2)
                // RGBA 8 bits per channel, a 16-bit depth buffer and no stencil buffer.
                setEGLConfigChooser(8, 8, 8, 8, 16, 0)
                setRenderer(renderer)
                // Continuous rendering keeps session.update() running every frame rather than only
                // on request.
                renderMode = RENDERMODE_CONTINUOUSLY
                onCreate(this)
        }

        // The render thread is stopped first, so no frame calls update on a paused session.
        override fun onPause() {
                super.onPause()
                session.pause()
        }

        override fun onResume() {
                super.onResume()
                session.resume()
        }
}
