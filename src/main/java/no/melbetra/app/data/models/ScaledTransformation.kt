/*
 * A Glide bitmap transformation that resizes by a fixed factor, keyed in the disk cache by that
 * factor.
 */
package no.melbetra.app.data.models

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.charset.Charset
import java.security.MessageDigest

class ScaledTransformation(
    private val scaleFactor: Float,
    private val filter: Boolean = true) : BitmapTransformation() {
    /**
     * outWidth and outHeight are ignored; with factor 0.5 a 1000x800 bitmap becomes 500x400, and
     * fractional sizes are truncated by toInt.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return Bitmap.createScaledBitmap(
            toTransform,
            (toTransform.width * scaleFactor).toInt(),
            (toTransform.height * scaleFactor).toInt(),
            filter
        )
    }

    /**
     * Including the factor makes transformations with different factors produce separate cache
     * entries.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("scaled_transformation_$scaleFactor".toByteArray(Charset.forName("UTF-8")))
    }
}
