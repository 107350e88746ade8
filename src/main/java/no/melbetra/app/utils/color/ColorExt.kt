/*
 * Copies a Compose color with new alpha, or formats its RGB channels as uppercase hex.
 */
package no.melbetra.app.utils.color

import androidx.compose.ui.graphics.Color

fun Color.alpha(alpha: Float) = this.copy(alpha = alpha)

fun Color.toRgbHex(): String {
    return String.format(
        "#%02X%02X%02X",
        (red * 0xff).toInt(),
        (green * 0xff).toInt(),
        (blue * 0xff).toInt()
    )
}
