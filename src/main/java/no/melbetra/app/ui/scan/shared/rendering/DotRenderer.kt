/*
 * Draws a textured 3D model at a pose. createOnGlThread loads the texture, parses the OBJ asset
 * into flat triangle lists and links the shader; it must run on the GL thread first.
 * updateModelMatrix sets where the model sits and how large it is, and setMaterialProperties sets
 * its brightness. draw then combines these with the camera matrices, the RGBA colour and the light
 * estimate.
 */
package no.melbetra.app.ui.scan.shared.rendering

import android.content.Context
import android.opengl.GLES20
import android.opengl.Matrix
import java.nio.FloatBuffer

/**
 * Draws the measuring dots at the placed anchors: an OBJ model (v, vt and f lines) with its
 * texture, tinted by the dot's colour (0-255 RGBA) and the frame's light estimate.
 */
class DotRenderer {
    private var program = 0
    private var textureId = 0
    private var vertices: FloatBuffer = ShaderUtil.floatBuffer(FloatArray(0))
    private var texCoords: FloatBuffer = ShaderUtil.floatBuffer(FloatArray(0))
    /**
     * Stays 0 until a model with faces is loaded; draw does nothing while it is 0.
     */
    private var vertexCount = 0
    /**
     * Holds the identity after createOnGlThread, until updateModelMatrix replaces it with the
     * anchor pose times a scale.
     */
    private val modelMatrix = FloatArray(16)
    /**
     * ambient + diffuse gives the shader's u_Light, so the defaults give 1.3.
     */
    private var ambient = 0.3f
    private var diffuse = 1.0f

    /**
     * The texture loads first, so a missing texture asset throws before the OBJ is read. useLines
     * closes the asset stream when parsing ends.
     */
    fun createOnGlThread(context: Context, objAssetName: String, diffuseTextureAssetName: String) {
        textureId = ShaderUtil.loadTexture(context, diffuseTextureAssetName)
        val positions = ArrayList<FloatArray>()
        val uvs = ArrayList<FloatArray>()
        val outPositions = ArrayList<Float>()
        val outUvs = ArrayList<Float>()
        context.assets.open(objAssetName).bufferedReader().useLines { lines ->
            lines.map { it.trim().split(Regex("\\s+")) }.forEach { parts ->
                when (parts[0]) {
                    "v" -> positions += floatArrayOf(parts[1].toFloat(), parts[2].toFloat(), parts[3].toFloat())
                    "vt" -> uvs += floatArrayOf(parts[1].toFloat(), 1f - parts[2].toFloat())
                    // Faces are fanned into triangles; indices are 1-based "v" or "v/vt[/vn]".
                    "f" -> for (i in 2 until parts.size - 1) {
                        // A face with n corners gives n - 2 triangles that share the first corner.
                        // For example, "f 1 2 3 4" becomes (1,2,3) and (1,3,4). Lines of any other
                        // kind, including blank ones, match no branch and are skipped.
                        listOf(parts[1], parts[i], parts[i + 1]).forEach { corner ->
                            val index = corner.split('/')
                            // OBJ indices count from 1, so 1 is taken off to reach the list entry.
                            outPositions.addAll(positions[index[0].toInt() - 1].toList())
                            // A corner without a usable vt index samples the middle of the texture
                            // (0.5, 0.5).
                            val uv = index.getOrNull(1)?.toIntOrNull()?.let { uvs[it - 1] } ?: floatArrayOf(0.5f, 0.5f)
                            outUvs.addAll(uv.toList())
                        }
                    }
                }
            }
        }
        vertices = ShaderUtil.floatBuffer(outPositions.toFloatArray())
        texCoords = ShaderUtil.floatBuffer(outUvs.toFloatArray())
        // Each vertex has three floats, so 36 floats give 12 vertices, which is four triangles.
        vertexCount = outPositions.size / 3
        // Each fragment is the texture colour times the dot colour. Its RGB is then scaled by the
        // light estimate's RGB, by that estimate's alpha and by u_Light, while its alpha is kept.
        program = ShaderUtil.program(
            """
            uniform mat4 u_ModelViewProjection;
            attribute vec4 a_Position;
            attribute vec2 a_TexCoord;
            varying vec2 v_TexCoord;
            void main() {
                v_TexCoord = a_TexCoord;
                gl_Position = u_ModelViewProjection * a_Position;
            }
            """.trimIndent(),
            """
            precision mediump float;
            uniform sampler2D u_Texture;
            uniform vec4 u_Color;
            uniform vec4 u_ColorCorrection;
            uniform float u_Light;
            varying vec2 v_TexCoord;
            void main() {
                vec4 base = texture2D(u_Texture, v_TexCoord) * u_Color;
                gl_FragColor = vec4(base.rgb * u_ColorCorrection.rgb * u_ColorCorrection.a * u_Light, base.a);
            }
            """.trimIndent()
        )
        Matrix.setIdentityM(modelMatrix, 0)
    }

    /**
     * Ambient and diffuse light set the brightness; the model has no normals for the specular
     * terms.
     */
    fun setMaterialProperties(ambient: Float, diffuse: Float, specular: Float, specularPower: Float) {
        this.ambient = ambient
        this.diffuse = diffuse
    }

    /**
     * The result is anchor pose times scale, so the scale applies in the model's own space before
     * the pose places it. A scaleFactor of 0.5 halves the model about its origin.
     */
    fun updateModelMatrix(modelMatrix: FloatArray, scaleFactor: Float) {
        val scale = FloatArray(16)
        Matrix.setIdentityM(scale, 0)
        Matrix.scaleM(scale, 0, scaleFactor, scaleFactor, scaleFactor)
        Matrix.multiplyMM(this.modelMatrix, 0, modelMatrix, 0, scale, 0)
    }

    /**
     * objColor is 0-255 RGBA. colorCorrectionRgba takes four floats.
     */
    fun draw(cameraView: FloatArray, cameraPerspective: FloatArray, colorCorrectionRgba: FloatArray, objColor: FloatArray) {
        if (vertexCount == 0) return
        val modelView = FloatArray(16)
        val mvp = FloatArray(16)
        // The MVP is built as projection × view × model, the order the vertex shader expects.
        Matrix.multiplyMM(modelView, 0, cameraView, 0, modelMatrix, 0)
        Matrix.multiplyMM(mvp, 0, cameraPerspective, 0, modelView, 0)
        GLES20.glUseProgram(program)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "u_Texture"), 0)
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "u_ModelViewProjection"), 1, false, mvp, 0)
        // This maps 0-255 to 0-1: (255, 0, 0, 255) becomes (1, 0, 0, 1).
        GLES20.glUniform4f(
            GLES20.glGetUniformLocation(program, "u_Color"),
            objColor[0] / 255f, objColor[1] / 255f, objColor[2] / 255f, objColor[3] / 255f
        )
        GLES20.glUniform4fv(GLES20.glGetUniformLocation(program, "u_ColorCorrection"), 1, colorCorrectionRgba, 0)
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "u_Light"), ambient + diffuse)
        val position = GLES20.glGetAttribLocation(program, "a_Position")
        val texCoord = GLES20.glGetAttribLocation(program, "a_TexCoord")
        // Both buffers are rewound because glVertexAttribPointer reads from their current
        // position.
        vertices.position(0)
        texCoords.position(0)
        GLES20.glVertexAttribPointer(position, 3, GLES20.GL_FLOAT, false, 0, vertices)
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, texCoords)
        GLES20.glEnableVertexAttribArray(position)
        GLES20.glEnableVertexAttribArray(texCoord)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount)
        GLES20.glDisableVertexAttribArray(position)
        GLES20.glDisableVertexAttribArray(texCoord)
    }
}
