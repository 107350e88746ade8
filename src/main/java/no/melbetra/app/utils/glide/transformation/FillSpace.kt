package no.melbetra.app.utils.glide.transformation

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.math.roundToInt

/**
 * Scales the image to the full width of its target, keeping its aspect ratio, so it fills the
 * space from side to side without being cropped.
 */
class FillSpace : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        if (toTransform.width == outWidth) return toTransform
        val height = (toTransform.height * outWidth / toTransform.width.toFloat()).roundToInt().coerceAtLeast(1)
        return Bitmap.createScaledBitmap(toTransform, outWidth, height, true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
    }

    override fun equals(other: Any?) = other is FillSpace

    override fun hashCode() = ID.hashCode()

    private companion object {
        const val ID = "no.melbetra.app.utils.glide.transformation.FillSpace"
    }
}
