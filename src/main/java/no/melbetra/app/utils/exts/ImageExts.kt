/*
 * Provides image helpers: saving camera frames and bitmaps to the shared DCIM folder through
 * MediaStore on Android Q and later, or to the app's external pictures folder otherwise; reading
 * bitmaps and EXIF date and location from a Uri; letterbox-scaling bitmaps; packing pixels into
 * direct ByteBuffers for model input; converting YUV_420_888 frames to NV21 and JPEG; and
 * uploading, deleting and checking images in Firebase Storage. saveImage and saveBitmap follow one
 * flow: build a timestamped display name, reuse or insert a MediaStore row, open a stream,
 * compress, close, and return the Uri, or log and return null on any exception. The upload helpers
 * pair the download URL with its StorageReference. The storage functions suspend on the Firebase
 * tasks and turn caught failures into null or false.
 */
package no.melbetra.app.utils.exts

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.StorageReference
import com.mapbox.geojson.Point
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import no.melbetra.app.R
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.ui.scan.ar.ml.utils.BitmapUtils
import no.melbetra.app.utils.coroutine.await
import no.melbetra.app.utils.getImageStorageRef
import no.melbetra.app.utils.log.LogUtils
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException

/**
 * Byte widths per channel: 4 matches the putFloat writes in addPixelValue, and 1 matches its
 * single-byte put per channel.
 */
private const val FLOAT_NUM_OF_BYTES_PER_CHANNEL = 4
private const val QUANT_NUM_OF_BYTES_PER_CHANNEL = 1

/**
 * One image per buffer, three channels (R, G, B) per pixel, the layout addPixelValue writes.
 */
private const val DIM_BATCH_SIZE = 1
private const val DIM_PIXEL_SIZE = 3

/**
 * Square side length in pixels; a float buffer of this size holds 4 * 1 * 299 * 299 * 3 =
 * 1,072,812 bytes.
 */
const val DIM_IMG_SIZE_X = 299
const val DIM_IMG_SIZE_Y = 299

// Uri
fun createTempFile(context: Context, filename: String): Uri {
    // File.createTempFile already creates the empty file under cacheDir and needs a prefix of at
    // least three characters, otherwise it throws IllegalArgumentException; the createNewFile call
    // below then returns false because the file exists.
    val file = File.createTempFile(
        filename,
        ".jpg",
        context.cacheDir
    )
    file.createNewFile()
    // The file is removed only when the JVM exits normally, so until then it stays in the cache
    // directory.
    file.deleteOnExit()
    // The authority string must match a FileProvider declared with that authority whose paths
    // include the cache directory, otherwise getUriForFile throws IllegalArgumentException.
    return FileProvider.getUriForFile(
        context.applicationContext,
        context.getString(R.string.AUTHORITY),
        file
    )
}

// Image
fun Image.saveImage(
    context: Context,
    name_: String,
    rotation: Int,
    compress: Boolean
): Uri? {
    // compress selects lossy JPEG at quality 60; otherwise PNG is written, and PNG ignores the
    // quality value because it is lossless.
    val extension = if (compress) "jpeg" else "png"
    // The millisecond timestamp keeps repeated saves of one name from colliding, e.g. "scan"
    // becomes "scan-<millis>.png".
    val displayName = "$name_-${System.currentTimeMillis()}.$extension"
    val mimeType = "image/$extension"
    val relativePath = "DCIM/${context.getString(R.string.app_name)}"
    val contentResolver = context.contentResolver

    //create file
    var fos: OutputStream? = null
    var imageUri: Uri? = null
    var file: File
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentResolver.apply() {
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                    put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
                }

                // Reuses a MediaStore row with the same name in the app's DCIM folder so that the
                // file is overwritten instead of duplicated; otherwise a new row is inserted.
                var uri = displayName.getExistingImageUriOrNullQ(context)
                if (uri == null) {
                    // A null insert result throws at the !! and ends in the catch below, which
                    // returns null.
                    uri = contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        contentValues
                    )!!
                }

                imageUri = uri
                fos = contentResolver.openOutputStream(uri)
            }
        } else {
            val imageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
            ).toString() + File.separator + context.getString(R.string.app_name)

            // Below Q the file goes to the app-specific external pictures directory, not the
            // shared DCIM folder; mkdir creates only this last directory level.
            val imagesDir = File(
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name)
            )
            if (!imagesDir.exists()) {
                imagesDir.mkdir()
            }

            file = File(imagesDir, displayName)
            fos = FileOutputStream(file)
            imageUri = Uri.fromFile(file)
        }
        if (fos == null) {
            LogUtils.LOGE("app_ImageExts", "fos is null")
            return null
        }

        if (compress) {
            // The frame is converted with the given rotation; a null bitmap leaves the stream
            // empty, and the Uri is still returned.
            val bitmap = BitmapUtils.getBitmap(this, rotation)
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 60, fos as OutputStream)
        } else {
            val bitmap = BitmapUtils.getBitmap(this, rotation)
            bitmap?.compress(Bitmap.CompressFormat.PNG, 100, fos as OutputStream)
        }

        fos?.flush()
        fos?.close()
        return imageUri
    } catch (ex: Exception) {
        // Every failure, including an insert or open error, is logged with the name and reported
        // as null; the stream is closed quietly so the exception is not masked.
        LogUtils.LOGE("app_ImageExts", "filename: $displayName, error: ${ex.message}")
        runCatching { fos?.close() }
        return null
    }
}

/**
 * The stream is closed by use; decodeStream gives null for data it cannot decode, and any open or
 * read exception is printed and also yields null.
 */
fun Uri.loadImage(context: Context): Bitmap? {
    var image: InputStream? = null
    try {
        try {
            image = context.contentResolver.openInputStream(this)
            return image?.use { BitmapFactory.decodeStream(it) }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * Returns the receiver itself when rotation is 0, even if it is null; a nonzero rotation of a null
 * bitmap throws at the !!. For 90 or 270 the result's width and height are swapped, with bilinear
 * filtering on.
 */
fun Bitmap?.rotateBitmap(rotation: Int): Bitmap? {
    if (rotation != 0) {
        val matrix = Matrix()
        matrix.postRotate(rotation.toFloat())
        return Bitmap.createBitmap(
            this!!,
            0,
            0,
            this.width,
            this.height,
            matrix,
            true
        )
    }
    return this
}

/**
 * Works like Image.saveImage but starts from a bitmap that is rotated first; the rotation sits
 * inside the try so a failure there also returns null.
 */
fun Bitmap?.saveBitmap(
    context: Context,
    name: String,
    rotation: Int = 0,
    compress: Boolean = false,
): Uri? {
    val extension = if (compress) "jpeg" else "png"
    val displayName = "$name-${System.currentTimeMillis()}.$extension"
    val mimeType = "image/$extension"
    val relativePath = "DCIM/${context.getString(R.string.app_name)}"
    val contentResolver = context.contentResolver

    //create file
    var fos: OutputStream? = null
    var imageUri: Uri? = null
    var file: File
    try {
        val bitmap = rotateBitmap(rotation)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentResolver.apply() {
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                    put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
                }

                var uri = displayName.getExistingImageUriOrNullQ(context)
                if (uri == null) {
                    uri = contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        contentValues
                    )
                }

                imageUri = uri
                // The !! throws when insert returned null, and the catch turns that into a null
                // result.
                fos = contentResolver.openOutputStream(uri!!)
            }
        } else {
            val imagesDir = File(
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name)
            )
            if (!imagesDir.exists()) {
                imagesDir.mkdir()
            }

            file = File(imagesDir, displayName)
            fos = FileOutputStream(file)
            imageUri = Uri.fromFile(file)
        }
        if (fos == null) {
            LogUtils.LOGE("app_ImageExts", "fos is null")
            return null
        }

        if (compress) {
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 60, fos as OutputStream)
        } else {
            bitmap?.compress(Bitmap.CompressFormat.PNG, 100, fos as OutputStream)
        }

        fos?.flush()
        fos?.close()
        return imageUri
    } catch (ex: Exception) {
        LogUtils.LOGE("app_ImageExts", "filename: $displayName, error: ${ex.message}")
        runCatching { fos?.close() }
        return null
    }
}

/**
 * Finds the first MediaStore image whose relative path and display name match this name in the
 * app's DCIM folder and returns its content Uri, or null when there is no row or the cursor itself
 * is null.
 */
private fun String.getExistingImageUriOrNullQ(context: Context): Uri? {
    val projection = arrayOf(
        MediaStore.MediaColumns._ID,
        MediaStore.MediaColumns.DISPLAY_NAME,
        MediaStore.MediaColumns.RELATIVE_PATH,
        MediaStore.MediaColumns.DATE_MODIFIED
    )
    val selection = "${MediaStore.MediaColumns.RELATIVE_PATH}=? AND ${MediaStore.MediaColumns.DISPLAY_NAME}=?"
    val selectionArgs = arrayOf(
        "DCIM/${context.getString(R.string.app_name)}/",
        this
    )
    val cursor: Cursor? = context.contentResolver.query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        projection,
        selection,
        selectionArgs,
        null
    )
    // use closes the cursor on every path; only the _ID is needed for the Uri, and the other
    // columns are read just for the debug print.
    return cursor.use {
        if (it != null && it.count >= 1) {
            System.out.print("has cursor result")
            it.moveToFirst()
            val id =
                it.getLong(it.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
            val _displayName =
                it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME))
            val _relativePath =
                it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH))
            val _date =
                it.getLong(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED))
            val uri =
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
            System.out.print("image uri update $_displayName $_relativePath $uri ($_date)")
            uri
        } else {
            System.out.print("image not created yet")
            null
        }
    }
}

/**
 * Converts the frame with a fixed 90-degree rotation and then letterboxes it into a size by size
 * square.
 */
fun Image.resizeToBitmap(size: Int): Bitmap? {
    return BitmapUtils.getBitmap(this, 90)?.scalePreserveRatio(size, size)
}

/**
 * Returns the receiver unchanged for a null bitmap or a non-positive target. It first fits the
 * width; if that overflows the height it fits the height instead, then centres the result on a
 * black canvas. Example: 600x300 into 300x300 gives scale 0.5, a 300x150 image at y offset 75;
 * 300x600 fails the width fit (height 600) and gives 150x300 at x offset 75.
 */
fun Bitmap?.scalePreserveRatio(destinationWidth: Int, destinationHeight: Int): Bitmap? {
    if (destinationHeight <= 0 || destinationWidth <= 0 || this == null) return this
    val width = this.width
    val height = this.height
    val scaleW = destinationWidth.toFloat() / width
    val scaleH = destinationHeight.toFloat() / height
    // floor keeps the scaled size from exceeding the target by one pixel through rounding.
    var xScaled = Math.floor((scaleW * width).toDouble()).toInt()
    var yScaled = Math.floor((scaleW * height).toDouble()).toInt()
    if (xScaled > destinationWidth || yScaled > destinationHeight) {
        xScaled = Math.floor((scaleH * width).toDouble()).toInt()
        yScaled = Math.floor((scaleH * height).toDouble()).toInt()
    }

    val src = Bitmap.createScaledBitmap(this, xScaled, yScaled, true)
    return Bitmap.createBitmap(destinationWidth, destinationHeight, Bitmap.Config.ARGB_8888).also {
        val c = Canvas(it)

        val bgPaint = Paint().also { p ->
            p.color = Color.BLACK
            p.style = Paint.Style.FILL
        }
        // The black fill is what shows in the margins left by the aspect-ratio fit.
        c.drawRect(0f, 0f, c.width.toFloat(), c.height.toFloat(), bgPaint)

        c.drawBitmap(
            src,
            if (src.width.toFloat() / src.height < destinationWidth.toFloat() / destinationHeight) (destinationWidth - src.width).toFloat() / 2 else 0f,
            if (src.width.toFloat() / src.height >= destinationWidth.toFloat() / destinationHeight) (destinationHeight - src.height).toFloat() / 2 else 0f,
            null
        )
    }
}

/**
 * Returns null when the Uri is null or the stream cannot be opened. If the file opens but has no
 * date tag, or one that does not match the pattern, it returns the current time.
 */
fun Uri?.getExifDateTime(context: Context): LocalDateTime? {
    var localDateTime: LocalDateTime? = null
    if (this != null) {
        try {
            // A null stream skips the block and leaves the result null; exceptions other than
            // IOException and DateTimeParseException propagate to the caller.
            context.contentResolver.openInputStream(this)?.use {
                val exifInterface = ExifInterface(it)

                localDateTime = LocalDateTime.now()
                val attrExifDateTimeOriginal = exifInterface.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL)
                // The original capture time is preferred; the general modification time is used
                // only when it is missing.
                val attrExifDateTime = attrExifDateTimeOriginal
                    ?: exifInterface.getAttribute(ExifInterface.TAG_DATETIME)
                if (attrExifDateTime != null) {
                    val formatter = DateTimeFormatter.ofPattern("yyyy:MM:dd HH:mm:ss")
                    // A parse failure jumps to the catch and leaves the earlier now() value in
                    // place.
                    localDateTime = LocalDateTime.parse(attrExifDateTime, formatter)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: DateTimeParseException) {
            e.printStackTrace()
        }
    }
    return localDateTime
}

/**
 * Returns the EXIF GPS position as a Point, or null when the Uri is null, the stream cannot be
 * opened or the file has no location tags.
 */
fun Uri?.getExifLatLng(context: Context): Point? {
    if (this != null) {
        try {
            context.contentResolver.openInputStream(this)?.use {
                val exifInterface = ExifInterface(it)

                LogUtils.LOGD("app_ImageExts", "latLong: ${exifInterface.latLong}")

                // latLong is ordered latitude then longitude, while fromLngLat takes longitude
                // first, hence the swapped indices; returning from inside use still closes the
                // stream.
                exifInterface.latLong?.let { latLong ->
                    return Point.fromLngLat(latLong[1], latLong[0])
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    return null
}

/**
 * Letterboxes the bitmap into a dimImgSize square and writes every pixel's R, G and B into a
 * direct buffer in native byte order, row by row. Both the input bitmap and the scaled copy are
 * recycled, so the caller must not use the bitmap afterwards. numOfBytesPerChannel must match
 * quantized: 1 for bytes, 4 for floats, or the buffer overflows or is left partly empty.
 */
fun convertBitmapToResizedinBuffer(
    bitmap: Bitmap,
    numOfBytesPerChannel: Int,
    dimBatchSize: Int,
    dimPixelSize: Int,
    dimImgSize: Int,
    quantized: Boolean = false,
    image_mean: Float = 127.5f,
    image_std: Float = 127.5f
): ByteBuffer {
    val intValues = IntArray(dimImgSize * dimImgSize)
    val imgData =
        ByteBuffer.allocateDirect(
            numOfBytesPerChannel
                    * dimBatchSize
                    * dimImgSize
                    * dimImgSize
                    * dimPixelSize
        )
    // Native order matches what a native consumer reads from a direct buffer; rewind puts the
    // write position at 0 before filling.
    imgData.order(ByteOrder.nativeOrder())
    imgData.rewind()

    val height: Int = bitmap.getHeight()
    val width: Int = bitmap.getWidth()
    // scalePreserveRatio always returns a dimImgSize square here, so intValues is filled
    // completely and the row width equals dimImgSize.
    val scaledBitmap = bitmap.scalePreserveRatio(dimImgSize, dimImgSize)!!
    scaledBitmap.getPixels(intValues, 0, scaledBitmap.width, 0, 0, scaledBitmap.width, scaledBitmap.height)

    // Write each pixel's channels into the buffer.
    var pixel = 0
    for (i in 0 until dimImgSize) {
        for (j in 0 until dimImgSize) {
            val `val` = intValues[pixel++]
            addPixelValue(imgData, `val`, quantized, image_mean, image_std)
        }
    }

    bitmap.recycle()
    scaledBitmap.recycle()
    // The buffer's position is left at its end after the writes, so a reader needs to rewind it
    // before consuming.
    return imgData
}

/**
 * Writes one ARGB pixel as R, G, B and drops alpha. Quantized writes the raw 0 to 255 bytes;
 * otherwise each channel becomes (v - mean) / std as a float, so the defaults map 0 to -1 and 255
 * to 1. Example: 0xFF336699 gives R 51 -> -0.6, G 102 -> -0.2, B 153 -> 0.2.
 */
fun addPixelValue(
    inBuffer: ByteBuffer,
    pixelValue: Int,
    quantized: Boolean,
    image_mean: Float = 127.5f,
    image_std: Float = 127.5f
) {
    if (quantized) {
        inBuffer.put(((pixelValue shr 16) and 0xFF).toByte())
        inBuffer.put(((pixelValue shr 8) and 0xFF).toByte())
        inBuffer.put((pixelValue and 0xFF).toByte())
    } else { // Float model
        inBuffer.putFloat((((pixelValue shr 16 and 0xFF) - image_mean) / image_std))
        inBuffer.putFloat((((pixelValue shr 8 and 0xFF) - image_mean) / image_std))
        inBuffer.putFloat((((pixelValue and 0xFF) - image_mean) / image_std))
    }
}

/**
 * Copies the crop rectangle of a YUV_420_888 frame into NV21: the full-resolution Y plane, then V
 * and U interleaved at half resolution. Row and pixel strides are honoured, so padded or
 * semi-planar chroma layouts are handled.
 */
fun Image.YUV420toNV21(): ByteArray {
    val crop = this.cropRect
    val format = this.format
    val width = crop.width()
    val height = crop.height()
    val planes = this.planes
    // getBitsPerPixel gives 12 for YUV_420_888, so 640x480 needs 307,200 Y bytes plus 153,600
    // chroma bytes, 460,800 in all.
    val nv = ByteArray(width * height * ImageFormat.getBitsPerPixel(format) / 8)
    val rowData = ByteArray(planes[0].rowStride)
    var channelOffset = 0
    var outputStride = 1
    for (i in planes.indices) {
        when (i) {
            0 -> {
                channelOffset = 0
                outputStride = 1
            }
            1 -> {
                // U goes to the odd slots after the Y block and V (plane 2) to the even slots,
                // which is the VU order NV21 requires.
                channelOffset = width * height + 1
                outputStride = 2
            }
            2 -> {
                channelOffset = width * height
                outputStride = 2
            }
        }
        val buffer: ByteBuffer = planes[i].getBuffer()
        val rowStride: Int = planes[i].getRowStride()
        val pixelStride: Int = planes[i].getPixelStride()
        // Chroma planes are subsampled by two in each direction, so their crop offset and size are
        // halved.
        val shift = if (i == 0) 0 else 1
        val w = width shr shift
        val h = height shr shift
        buffer.position(rowStride * (crop.top shr shift) + pixelStride * (crop.left shr shift))
        for (row in 0 until h) {
            var length: Int
            // Only the Y plane with tightly packed pixels can be copied row by row in bulk; every
            // other case is copied pixel by pixel.
            if (pixelStride == 1 && outputStride == 1) {
                length = w
                buffer.get(nv, channelOffset, length)
                channelOffset += length
            } else {
                // Reads just up to the last needed byte of the row, so the last row does not read
                // past the end of a plane whose final row carries no padding.
                length = (w - 1) * pixelStride + 1
                buffer[rowData, 0, length]
                for (col in 0 until w) {
                    nv[channelOffset] = rowData[col * pixelStride]
                    channelOffset += outputStride
                }
            }
            // Skipping the rest of the stride is left out after the last row because the buffer
            // may end there.
            if (row < h - 1) {
                buffer.position(buffer.position() + rowStride - length)
            }
        }
    }
    return nv
}

fun Image.imageToByteArray(): ByteArray? {
    // For JPEG images, plane 0 already holds the encoded bytes. YUV frames are converted to
    // JPEG of the crop rectangle at quality 100. Any other format gives null.
    if (this.getFormat() == ImageFormat.JPEG) {
        // The buffer's full capacity is copied, which assumes the plane buffer is at position 0
        // and holds exactly the encoded JPEG.
        val buffer = this.getPlanes().get(0).getBuffer()
        val data = ByteArray(buffer.capacity())
        buffer.get(data)
        return data
    } else if (this.getFormat() == ImageFormat.YUV_420_888) {
        val data: ByteArray = this.YUV420toNV21()
        return NV21toJPEG(data, this.cropRect.width(), this.cropRect.height())
    }
    return null
}

/**
 * Builds NV21 by copying the whole Y buffer and then plane 2's buffer unchanged; it ignores
 * strides and the crop, so the result is valid NV21 only when Y rows are unpadded and plane 2
 * already holds interleaved V and U.
 */
private fun YUV_420_888toNV21(image: Image): ByteArray {
    val yBuffer: ByteBuffer = image.getPlanes().get(0).getBuffer()
    val vuBuffer: ByteBuffer = image.getPlanes().get(2).getBuffer()
    val ySize: Int = yBuffer.remaining()
    val vuSize: Int = vuBuffer.remaining()
    val nv21 = ByteArray(ySize + vuSize)
    yBuffer.get(nv21, 0, ySize)
    vuBuffer.get(nv21, ySize, vuSize)
    return nv21
}

/**
 * Encodes the NV21 data at full frame and quality 100; width and height must match the layout the
 * array was built with.
 */
private fun NV21toJPEG(nv21: ByteArray, width: Int, height: Int): ByteArray {
    val out = ByteArrayOutputStream()
    val yuv = YuvImage(nv21, ImageFormat.NV21, width, height, null)
    yuv.compressToJpeg(Rect(0, 0, width, height), 100, out)
    return out.toByteArray()
}

/**
 * Treats the Uri's path as a filesystem path, which fits file: Uris like those saveBitmap returns
 * below Q; a null path throws, and the result is File.delete's success flag.
 */
fun Uri.deleteLocalImage(): Boolean {
    val fdelete = File(this.path!!)
    return fdelete.delete()
}

/**
 * Returns the download URL with its reference, or null. It first decodes the Uri and uploads it as
 * a resized JPEG; if decoding fails, the bitmap is null or that upload returns null, the exception
 * is swallowed and the raw file is uploaded under the same filename.
 */
suspend fun Uri?.uploadImageToStorage(context: Context, storagePath: String): Pair<String, StorageReference>? {
    if (this == null) return null

    val filename = context.getFileName(this) ?: (System.currentTimeMillis().toString() + ".jpg")

    // try upload with resized bitmap
    try {
        val bitmap = BitmapUtils.getBitmapFromContentUri(context.contentResolver, this)
        bitmap?.let {
            it.uploadImageToStorage(storagePath, filename)?.let { res ->
                return res
            }
        }
        // The throw only moves control to the fallback; its message is not read anywhere.
        throw Exception("Bitmap is null")
    } catch (e: Exception) {
    }

    // fallback to upload raw image
    val storage = FirebaseStorage.getInstance()
    val imageRef = getImageStorageRef(storage, filename, storagePath)

    // Upload file to Firebase Storage
    try {
        // Both awaits must succeed: the upload task, then the download URL lookup on the uploaded
        // reference.
        return pairOf(imageRef.putFile(this).await().storage.downloadUrl.await().toString(), imageRef)
    } catch (exception: Exception) {
        exception.printStackTrace()
    }

    return null
}

/**
 * Downscales through resizeBitmap, keeping the original when that returns null, encodes JPEG at
 * quality 100, uploads the bytes and returns the download URL with its reference, or null on any
 * failure.
 */
suspend fun Bitmap?.uploadImageToStorage(
    storagePath: String,
    file: String? = null
): Pair<String, StorageReference>? {
    if (this == null) return null

    // Upload file to Firebase Storage
    val resizedBitmap = this.resizeBitmap()?: this

    val baos = ByteArrayOutputStream()
    resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
    val dataToUploadFileBytes = baos.toByteArray()
    
    // Forces a .jpg extension to match the encoded data: "photo.png" becomes "photo.jpg", and
    // "photo", having no dot, also becomes "photo.jpg"; with no name a millisecond timestamp is
    // used.
    val strFilename = file?.substringBeforeLast('.')?.let{
            "$it.jpg"
        } ?: (System.currentTimeMillis().toString() + ".jpg")

    // Create a child reference for the file
    val storage = FirebaseStorage.getInstance()
    val imageRef: StorageReference = getImageStorageRef(storage, strFilename, storagePath)

    try {
        val downloadUrl = imageRef.putBytes(dataToUploadFileBytes).await().storage.downloadUrl.await().toString()
        return Pair(downloadUrl, imageRef)
    } catch (exception: Exception) {
        exception.printStackTrace()
    }

    return null
}

suspend fun Uri?.deleteUploadFromStorage(context: Context, type: String): Boolean {
    val storageRef = FirebaseStorage.getInstance().reference
    val imageRef = storageRef.child("images/${firebaseAuth.currentUser?.uid}/${type}/${context.getFileName(this ?: return false)}")
    val deleteTask = imageRef.delete()
    return try {
        deleteTask.await()
        true
    } catch (exception: Exception) {
        false
    }
}

/**
 * Deletes the original file at ref and its 1080 variant independently, each only when its URL is
 * non-empty, and returns true when at least one deletion succeeded. A missing object is logged as
 * not found; any other failure, including an invalid URL, is logged and leaves that flag false.
 */
suspend fun no.melbetra.app.data.models.Image.deleteImageUploadFromStorage(): Boolean {
    val storage = FirebaseStorage.getInstance()
    var isSuccess = false

    ref?.takeIf { it.isNotEmpty() }?.let { storagePath ->
        try {
            val storageRef = storage.getReferenceFromUrl(storagePath)
            LogUtils.LOGD("app_ImageExts", "Attempting to delete Image Ref From Storage: ${storageRef.path}")

            // The success flag is set once the deletion has finished; a failed one throws into the catches below.
            storageRef.delete()
                .addOnSuccessListener {
                    LogUtils.LOGD("app_ImageExts", "Successfully deleted Image Ref From Storage: ${storageRef.path}")
                }
                .addOnFailureListener { exception ->
                    LogUtils.LOGE("app_ImageExts", "Failed to delete Image Ref From Storage: ${storageRef.path}", exception)
                }
                .addOnCompleteListener {
                    LogUtils.LOGD("app_ImageExts", "Delete operation for Image Ref completed: ${storageRef.path}")
                }
                .await()
            isSuccess = true

        } catch (e: StorageException) {
            if (e.errorCode == StorageException.ERROR_OBJECT_NOT_FOUND) {
                LogUtils.LOGE("app_ImageExts", "File not found at path: $storagePath")
            } else {
                LogUtils.LOGE("app_ImageExts", "Failed to delete file at path: $storagePath", e)
            }
        } catch (e: Exception) {
            LogUtils.LOGE("app_ImageExts", "An unexpected error occurred while deleting file at path: $storagePath", e)
        }
    }

    var isSuccess1080 = false
    // Without a stored 1080 ref, derive it from the original ref
    val ref1080Path = ref1080.takeIf { !it.isNullOrEmpty() }
        ?: ref?.takeIf { it.isNotEmpty() }?.replace(Regex("\\.[a-zA-Z0-9]+$"), "_1080x1080.jpeg")
    ref1080Path?.takeIf { it.isNotEmpty() }?.let { storagePath ->
        try {
            val storageRef = storage.getReferenceFromUrl(storagePath)
            LogUtils.LOGD("app_ImageExts", "Attempting to delete Image Ref1080 From Storage: ${storageRef.path}")
            // The listeners only log; await gives the actual outcome and throws on failure, so the
            // flag below is set only when the delete completed.
            storageRef.delete()
                .addOnSuccessListener {
                    LogUtils.LOGD("app_ImageExts", "Successfully deleted Image Ref1080 From Storage: ${storageRef.path}")
                }
                .addOnFailureListener { exception ->
                    LogUtils.LOGE("app_ImageExts", "Failed to delete Image Ref1080 From Storage: ${storageRef.path}", exception)
                }
                .addOnCompleteListener {
                    LogUtils.LOGD("app_ImageExts", "Delete operation for Image Ref1080 completed: ${storageRef.path}")
                }
                .await()
            isSuccess1080 = true
        } catch (e: StorageException) {
            if (e.errorCode == StorageException.ERROR_OBJECT_NOT_FOUND) {
                LogUtils.LOGE("app_ImageExts", "File not found at path: $storagePath")
            } else {
                LogUtils.LOGE("app_ImageExts", "Failed to delete file at path: $storagePath", e)
            }
        } catch (e: Exception) {
            LogUtils.LOGE("app_ImageExts", "An unexpected error occurred while deleting file at path: $storagePath", e)
        }
    }

    // Example: the original is deleted but the 1080 file is not found, and the result is still
    // true.
    return isSuccess || isSuccess1080
}

/**
 * Reports presence by asking for the download URL; a null image, an empty ref or any failure, such
 * as a missing object, a denied permission or a network error, gives false.
 */
suspend fun no.melbetra.app.data.models.Image?.existInStorage(): Boolean {
    val storage = FirebaseStorage.getInstance()
    val storagePath = this?.ref
    return if (storagePath.isNullOrEmpty()) false
    else {
        try {
            val storageRef = storage.getReferenceFromUrl(storagePath)
            storageRef.downloadUrl.await()
            true
        } catch (e: Exception) {
            false
        }
    }
}

/**
 * Same as the Pair constructor; used above to build the Uri upload result.
 */
fun <Model1, Model2> pairOf(obj1: Model1, obj2: Model2): Pair<Model1, Model2> {
    return Pair(obj1, obj2)
}
