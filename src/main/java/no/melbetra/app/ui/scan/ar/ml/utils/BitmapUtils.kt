package no.melbetra.app.ui.scan.ar.ml.utils

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import android.net.Uri
import no.melbetra.app.utils.exts.YUV420toNV21
import no.melbetra.app.utils.exts.rotateBitmap
import java.io.ByteArrayOutputStream
import java.io.IOException

/** Bitmap conversions shared by the scan, the camera frames and image uploads. */
object BitmapUtils {

    /** Where a crop lies in its source bitmap (srcWidth x srcHeight). */
    data class CropInfo(
        val width: Int,
        val height: Int,
        val top: Int,
        val left: Int,
        val srcWidth: Int,
        val srcHeight: Int
    )

    /** A YUV_420_888 camera image (or a JPEG one) as a bitmap, turned by [rotation] degrees. */
    fun getBitmap(image: Image, rotation: Int): Bitmap? {
        val jpeg = if (image.format == ImageFormat.JPEG) {
            val buffer = image.planes[0].buffer
            ByteArray(buffer.remaining()).also { buffer.get(it) }
        } else {
            val crop = image.cropRect
            val out = ByteArrayOutputStream()
            YuvImage(image.YUV420toNV21(), ImageFormat.NV21, crop.width(), crop.height(), null)
                .compressToJpeg(Rect(0, 0, crop.width(), crop.height()), 100, out)
            out.toByteArray()
        }
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)?.rotateBitmap(rotation)
    }

    fun rotate(bitmap: Bitmap, degrees: Double): Bitmap {
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** The decoded image, or null when it cannot be opened or decoded. */
    fun getBitmapFromContentUri(contentResolver: ContentResolver, uri: Uri): Bitmap? = try {
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    } catch (e: IOException) {
        null
    }

    /** The centred square of the bitmap, as wide as its shorter side. */
    fun squareCropBitmapImage(bitmap: Bitmap): Bitmap {
        val size = minOf(bitmap.width, bitmap.height)
        return Bitmap.createBitmap(bitmap, (bitmap.width - size) / 2, (bitmap.height - size) / 2, size, size)
    }

    /** The centred 3:4 portrait crop of the bitmap, with where it lies in the bitmap. */
    fun Bitmap.cropToPortrait3x4WithInfo(): Pair<Bitmap, CropInfo> {
        var cropWidth = width
        var cropHeight = width * 4 / 3
        if (cropHeight > height) {
            cropHeight = height
            cropWidth = height * 3 / 4
        }
        val left = (width - cropWidth) / 2
        val top = (height - cropHeight) / 2
        val cropped = Bitmap.createBitmap(this, left, top, cropWidth, cropHeight)
        return cropped to CropInfo(cropWidth, cropHeight, top, left, width, height)
    }
}
