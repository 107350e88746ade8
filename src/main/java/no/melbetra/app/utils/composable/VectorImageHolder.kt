/*
 * Turns a Compose vector icon into a map ImageHolder backed by a bitmap. The bitmap is remembered
 * by icon, pixel size and tint, and the holder is remembered by the bitmap. Recompositions
 * therefore reuse both until one of those inputs changes.
 */
package no.melbetra.app.utils.composable

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.mapbox.maps.ImageHolder

@Composable
fun imageVectorAsImageHolder(
    icon: ImageVector,
    size: Dp = 28.dp,
    tint: Color = Color.White
): ImageHolder {
    val density = LocalDensity.current
    val vectorPainter = rememberVectorPainter(icon)
    // The dp size is rounded to whole pixels and used for both sides of the bitmap. For example,
    // 28.dp at density 2.0 gives 56.
    val intSize = with(density) { size.roundToPx() }

    // Renders the tinted vector into a square bitmap of the requested size
    val bitmap = remember(icon, intSize, tint) {
        val bmp = Bitmap.createBitmap(intSize, intSize, Bitmap.Config.ARGB_8888)
        val androidCanvas = android.graphics.Canvas(bmp)
        val canvas = Canvas(androidCanvas)

        val scope = CanvasDrawScope()
        // Layout direction is fixed to left-to-right. The draw size matches the bitmap, so the
        // painter fills it completely.
        scope.draw(
            density,
            layoutDirection = LayoutDirection.Ltr,
            canvas,
            size = Size(intSize.toFloat(), intSize.toFloat()),
        ) {
            with(vectorPainter) {
                draw(this@draw.size, colorFilter = ColorFilter.tint(tint))
            }
        }
        bmp
    }

    return remember(bitmap) { ImageHolder.from(bitmap) }
}
