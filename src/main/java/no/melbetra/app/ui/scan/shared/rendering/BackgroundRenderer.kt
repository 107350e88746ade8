/*
 * Draws the camera feed as a full-screen quad using an external OES texture. createOnGlThread must
 * run first, on the GL thread: it makes the texture the session fills and links the shader
 * program. After that, draw runs once per frame. It updates the quad's texture coordinates
 * whenever the display geometry changes. It then draws with depth testing and depth writes off, so
 * later 3D draws land on top.
 */
package no.melbetra.app.ui.scan.shared.rendering

import android.content.Context
import android.opengl.GLES11Ext
import android.opengl.GLES20
import com.google.ar.core.Coordinates2d
import com.google.ar.core.Frame

/**
 * Draws the AR camera image behind everything else. The session writes each camera frame into
 * textureId.
 */
class BackgroundRenderer {
    /**
     * Stays -1 until createOnGlThread runs, so the session must not be given this texture before
     * then.
     */
    var textureId = -1
        private set
    private var program = 0
    private var suppressTimestampZero = true
    /**
     * The four screen corners in normalized device coordinates, ordered for a triangle strip:
     * bottom-left, bottom-right, top-left, top-right.
     */
    private val quadCoords = ShaderUtil.floatBuffer(floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f))
    /**
     * Eight floats of texture coordinates, one pair per corner. Only transformCoordinates2d in
     * draw fills them.
     */
    private val quadTexCoords = ShaderUtil.floatBuffer(FloatArray(8))

    /**
     * With suppression on, frames that have no camera image yet (timestamp 0) are not drawn.
     */
    fun suppressTimestampZeroRendering(suppress: Boolean) {
        suppressTimestampZero = suppress
    }

    /**
     * Must run on the GL thread with a current context. The camera image is an external texture,
     * so it is bound to GL_TEXTURE_EXTERNAL_OES rather than GL_TEXTURE_2D.
     */
    fun createOnGlThread(context: Context) {
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        textureId = textures[0]
        val target = GLES11Ext.GL_TEXTURE_EXTERNAL_OES
        GLES20.glBindTexture(target, textureId)
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        program = ShaderUtil.program(
            """
            attribute vec4 a_Position;
            attribute vec2 a_TexCoord;
            varying vec2 v_TexCoord;
            void main() {
                gl_Position = a_Position;
                v_TexCoord = a_TexCoord;
            }
            """.trimIndent(),
            """
            #extension GL_OES_EGL_image_external : require
            precision mediump float;
            varying vec2 v_TexCoord;
            uniform samplerExternalOES sTexture;
            void main() {
                gl_FragColor = texture2D(sTexture, v_TexCoord);
            }
            """.trimIndent()
        )
    }

    /**
     * The geometry update runs before the timestamp check, so the coordinates stay current even on
     * a frame that is skipped.
     */
    fun draw(frame: Frame) {
        // The texture coordinates follow the display rotation and aspect ratio.
        if (frame.hasDisplayGeometryChanged()) {
            // Both buffers go back to index 0 so the transform reads all four corners and writes
            // all four pairs from the start.
            quadCoords.position(0)
            quadTexCoords.position(0)
            frame.transformCoordinates2d(
                Coordinates2d.OPENGL_NORMALIZED_DEVICE_COORDINATES, quadCoords,
                Coordinates2d.TEXTURE_NORMALIZED, quadTexCoords
            )
        }
        if (frame.timestamp == 0L && suppressTimestampZero) return
        // The background must not fill the depth buffer, or it would hide everything drawn after
        // it.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST)
        GLES20.glDepthMask(false)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        GLES20.glUseProgram(program)
        val position = GLES20.glGetAttribLocation(program, "a_Position")
        val texCoord = GLES20.glGetAttribLocation(program, "a_TexCoord")
        // glVertexAttribPointer reads from the buffers' current position, so both are rewound
        // before each draw.
        quadCoords.position(0)
        quadTexCoords.position(0)
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, quadCoords)
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, quadTexCoords)
        GLES20.glEnableVertexAttribArray(position)
        GLES20.glEnableVertexAttribArray(texCoord)
        // Four strip vertices make two triangles that cover the whole screen.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(position)
        GLES20.glDisableVertexAttribArray(texCoord)
        // Depth writes and depth testing are switched back on for the renderers that draw after
        // this one.
        GLES20.glDepthMask(true)
        GLES20.glEnable(GLES20.GL_DEPTH_TEST)
    }
}
