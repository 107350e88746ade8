package no.melbetra.app.utils.exts

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import kotlin.math.sqrt
import kotlin.ranges.coerceAtLeast

fun Context.bitmapFromDrawableRes(
    @DrawableRes resourceId: Int,
    color: Int? = null
) = convertDrawableToBitmap(AppCompatResources.getDrawable(this, resourceId), color)

private fun convertDrawableToBitmap(sourceDrawable: Drawable?, color: Int? = null): Bitmap? {
    if (sourceDrawable == null) return null
    
    when {
        sourceDrawable is BitmapDrawable && color == null -> {
            return sourceDrawable.bitmap
        }
        else -> {
            // A mutated copy keeps the color filter from leaking into other drawables sharing this
            // resource's state; without constant state null is returned.
            var drawable: Drawable = (sourceDrawable.constantState ?: return null).newDrawable().mutate()
    
            val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Bounds must match the bitmap, otherwise the drawable draws at zero size.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
    
            if (color != null) {
                drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
            }
            
            drawable.draw(canvas)
    
            return bitmap
        }
    }
}

fun Bitmap?.resizeBitmap(maxResolution: Int = 1080): Bitmap? {
    this ?: return null
    
    val origWidth = width
    val origHeight = height
    // The longer side decides the scale: 4000x3000 with the default gives 0.27, so 1080x810.
    val resizeScale = if (origWidth > origHeight) {
        maxResolution.toFloat() / origWidth.toFloat()
    } else {
        maxResolution.toFloat() / origHeight.toFloat()
    }
    
    // resize only if image is to big
    if (resizeScale >= 1) return this
    
    return Bitmap.createScaledBitmap(this, (origWidth * resizeScale).toInt(), (origHeight * resizeScale).toInt(), true)
}

fun Bitmap.cropFrom(width: Int): Bitmap {
    val dx = (this.width - width) / 2
    val dy = (this.height - width) / 2
    
    return Bitmap.createBitmap(this, dx, dy, width, width)
}

fun Bitmap.setPixel(point: Point, color: Int) {
    setPixel(point.x, point.y, color)
}

fun Bitmap.createCircleAtPoint(point: Point, radius: Int = 10, color: Int = Color.RED) {
    for (x in (point.x - radius)..(point.x + radius)) {
        for (y in (point.y - radius)..(point.y + radius)) {
            val distance = sqrt(((x - point.x) * (x - point.x) + (y - point.y) * (y - point.y)).toDouble());
            // Strict comparison leaves out pixels exactly radius away; with radius 10 the disc
            // spans at most 19 pixels across.
            if (distance < radius) {
                try {
                    setPixel(x, y, color)
                } catch (_: Exception) {
                    // This can happen if pixel is outside of bitmap
                }
            }
        }
    }
}

/**
 * Draws a legend box in the bottom-right corner of the bitmap.
 *
 * @param entries List of legend entries to display
 * @param textSizeSp Text size in SP (scales with bitmap resolution)
 * @param dotRadiusDp Circle radius in DP for color indicators
 * @param paddingDp Padding inside the legend box in DP
 * @param cornerRadiusDp Corner radius for the legend box background
 * @param lineSpacingDp Spacing between legend items in DP
 * @param bgColor Semi-transparent background color
 * @return New Bitmap with legend drawn (original unchanged)
 */
fun Bitmap.withLegend(
    entries: List<LegendEntry>,
    textSizeSp: Float = 14f,
    dotRadiusDp: Float = 6f,
    paddingDp: Float = 8f,
    cornerRadiusDp: Float = 12f,
    lineSpacingDp: Float = 4f,
    bgColor: Int = 0x7F000000 // 50% black
): Bitmap {
    // Returns the same instance, not a copy, when there is nothing to draw; maxOf below would
    // throw on an empty list.
    if (entries.isEmpty()) return this
    
    // A mutable ARGB_8888 copy is needed for Canvas drawing, so the receiver stays untouched.
    val resultBitmap = this.copy(Bitmap.Config.ARGB_8888, true)
    val canvas = Canvas(resultBitmap)
    
    // Reference resolution for consistent sizing (1080 base)
    val referenceHeight = 1080f
    
    // Scale factor using the larger dimension for consistency
    val referenceSize = width.coerceAtLeast(height).toFloat()
    val scaleFactor = referenceSize / referenceHeight
    
    // Convert all dp/sp values to pixels using a scale factor based on the
    // bitmap resolution, never less than one pixel
    fun Float.scaledDp(): Float = (this * scaleFactor).coerceAtLeast(1f)
    fun Float.scaledSp(): Float = scaledDp()
    
    val padding = paddingDp.scaledDp()
    val lineSpacing = lineSpacingDp.scaledDp()
    val dotRadius = dotRadiusDp.scaledDp()
    val cornerRadius = cornerRadiusDp.scaledDp()
    
    // Setup text paint
    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = textSizeSp.scaledSp()
        style = Paint.Style.FILL
    }
    
    // Setup dot paint
    val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    
    // Calculate text height from font metrics
    val fontMetrics = textPaint.fontMetrics
    val lineHeight = fontMetrics.bottom - fontMetrics.top
    
    // Calculate legend dimensions
    val dotDiameter = dotRadius * 2
    val iconTextGap = 8f.scaledDp()
    
    // Find max label width
    val maxLabelWidth = entries.maxOf { textPaint.measureText(it.label) }
    
    val legendWidth = padding * 2 + dotDiameter + iconTextGap + maxLabelWidth
    // n lines with n-1 gaps between them, plus padding above and below.
    val legendHeight = padding * 2 + entries.size * lineHeight + (entries.size - 1) * lineSpacing
    
    // Position in bottom right
    val legendLeft = width - legendWidth - padding
    val legendTop = height - legendHeight - padding
    
    // Draw background
    val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = bgColor
    }
    val bgRect = RectF(legendLeft, legendTop, legendLeft + legendWidth, legendTop + legendHeight)
    canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, bgPaint)
    
    // Draw legend items
    var currentY = legendTop + padding - fontMetrics.top
    val dotCenterX = legendLeft + padding + dotRadius
    val textStartX = dotCenterX + dotRadius + iconTextGap
    
    entries.forEach { entry ->
        // Draw color dot
        dotPaint.color = entry.color
        // Centers the dot vertically within the current line box.
        canvas.drawCircle(
            dotCenterX, 
            currentY + fontMetrics.top + lineHeight / 2f, 
            dotRadius, 
            dotPaint
        )
        
        // Draw label text
        canvas.drawText(entry.label, textStartX, currentY, textPaint)
        
        currentY += lineHeight + lineSpacing
    }
    
    return resultBitmap
}

/**
 * Creates a bitmap scaled to the given size without filtering.
 * @param width width of the desired bitmap
 * @param height height of the desired bitmap
 * @return created bitmap
 */
fun Bitmap.createScaledBitmap(
    width: Int,
    height: Int
): Bitmap {
    // Filtering is off, so pixels are sampled without smoothing.
    return Bitmap.createScaledBitmap(this, width, height, false)
}
