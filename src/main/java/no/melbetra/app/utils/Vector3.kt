package no.melbetra.app.utils

/**
 * A point or direction in 3D space, in meters for AR world coordinates.
 */
data class Vector3(
    val x: Float,
    val y: Float,
    val z: Float
)
