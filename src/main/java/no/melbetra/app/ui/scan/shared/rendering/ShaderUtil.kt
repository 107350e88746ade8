/*
 * Builds the GL objects the renderers share: compiled and linked shader programs, mipmapped 2D
 * textures from image assets, and native float buffers. It also provides a point-drawing program
 * and its draw call. Every call must run on the GL thread with a current context.
 */
package no.melbetra.app.ui.scan.shared.rendering

import android.content.Context
import android.graphics.BitmapFactory
import android.opengl.GLES20
import android.opengl.GLUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Shader, texture and buffer set-up shared by the scan renderers; GL thread only.
 */
internal object ShaderUtil {

    /**
     * Both shaders are compiled through shader, so a compile failure throws before anything is
     * linked. The linked program's id is returned.
     */
    fun program(vertexShader: String, fragmentShader: String): Int {
        val program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, vertexShader))
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, fragmentShader))
        GLES20.glLinkProgram(program)
        return program
    }

    /**
     * On a failed compile, the shader's info log is read before the shader is deleted, and the log
     * is carried in the thrown exception.
     */
    private fun shader(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val status = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        if (status[0] == 0) {
            val log = GLES20.glGetShaderInfoLog(shader)
            GLES20.glDeleteShader(shader)
            throw RuntimeException("Shader compile error: $log")
        }
        return shader
    }

    /**
     * A 2D texture made from the image asset; throws IOException when the asset is missing.
     */
    fun loadTexture(context: Context, assetName: String): Int {
        // use closes the asset stream once decoding is done.
        val bitmap = context.assets.open(assetName).use { BitmapFactory.decodeStream(it) }
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0])
        // A mipmap minifying filter needs every mipmap level, which glGenerateMipmap builds after
        // the upload.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D)
        // Unbinding leaves GL_TEXTURE_2D free for the caller.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        // The pixels are now in GL, so the bitmap's memory can be released.
        bitmap.recycle()
        return textures[0]
    }

    /**
     * GL needs a direct buffer in native byte order, 4 bytes per float. Position 0 makes readers
     * start at the first value.
     */
    fun floatBuffer(values: FloatArray): FloatBuffer =
        ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
            put(values)
            position(0)
        }

    /**
     * Program drawing x,y,z,confidence points with one MVP matrix, shared by the point renderers.
     */
    fun pointProgram(): Int = program(
        """
        uniform mat4 u_ModelViewProjection;
        uniform float u_PointSize;
        attribute vec4 a_Position;
        varying float v_Confidence;
        void main() {
            v_Confidence = a_Position.w;
            gl_Position = u_ModelViewProjection * vec4(a_Position.xyz, 1.0);
            gl_PointSize = u_PointSize;
        }
        """.trimIndent(),
        """
        precision mediump float;
        uniform vec4 u_Color;
        varying float v_Confidence;
        void main() {
            gl_FragColor = vec4(u_Color.rgb, u_Color.a * max(v_Confidence, 0.3));
        }
        """.trimIndent()
    )

    /**
     * Draws count points of buffer (4 floats each) with pointProgram.
     */
    fun drawPoints(program: Int, buffer: FloatBuffer, count: Int, mvp: FloatArray, pointSize: Float, color: FloatArray) {
        if (count == 0) return
        GLES20.glUseProgram(program)
        val position = GLES20.glGetAttribLocation(program, "a_Position")
        buffer.position(0)
        // The stride of 16 bytes is four floats per point. The shader takes w as the confidence,
        // and that confidence scales alpha with a floor of 0.3.
        GLES20.glVertexAttribPointer(position, 4, GLES20.GL_FLOAT, false, 16, buffer)
        GLES20.glEnableVertexAttribArray(position)
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "u_ModelViewProjection"), 1, false, mvp, 0)
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "u_PointSize"), pointSize)
        GLES20.glUniform4fv(GLES20.glGetUniformLocation(program, "u_Color"), 1, color, 0)
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, count)
        GLES20.glDisableVertexAttribArray(position)
    }
}
