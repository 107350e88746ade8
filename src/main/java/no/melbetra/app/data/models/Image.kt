/*
 * Holds an image's original and 1080 URL and storage ref, plus an optional content hash, for
 * kotlinx serialization and Firestore mapping. The extension functions pick the URL or ref to
 * show, judge equality by stored hash or else by all four URL and ref fields, and filter known
 * images out of an edited list. A hash comes from loading a bitmap, shrinking it, recompressing it
 * and hashing the compressed bytes. getBitmapHashWithGlide does this through Glide and
 * getBitmapHash on a plain thread; both report through a callback, which setImageHash turns into a
 * suspend call.
 */
package no.melbetra.app.data.models

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Build
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties
import java.io.ByteArrayOutputStream
import java.net.URL
import java.security.MessageDigest
import java.util.zip.CRC32
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import no.melbetra.app.application.MelbeTraApplication

@Serializable
@IgnoreExtraProperties
class Image(
    var url: String? = null,
    var ref: String? = null,
    var url1080: String? = null,
    var ref1080: String? = null,
    var imageHash: String? = null,
    /** Name the profile editor gives an image before its upload; not stored. */
    @Transient @get:Exclude var name: String? = null,
)

// Extension function to get the URL or a default value
fun Image?.getUrl(): String {
    /**
     * Prefers url1080 when non-empty, else url, and yields "" for a null receiver or no URLs; for
     * example url1080 = "" and url = "a" gives "a".
     */
    return if (!this?.url1080.isNullOrEmpty()) {
        this?.url1080 ?: ""
    } else {
        this?.url ?: ""
    }
}

fun Image?.getRef(): String {
    // A missing or empty ref falls back to getUrl(), so the result may be a URL rather than a ref;
    // ref1080 is never consulted.
    return if (this?.ref.isNullOrEmpty()) {
        getUrl()
    } else this?.ref ?: ""
}

// Comparison functions for Image objects
fun Image.Companion.isEqual(image1: Image?, image2: Image?): Boolean {
    // Identity also covers both being null, which counts as equal.
    if (image1 === image2) return true
    if (image1 == null || image2 == null || image1.javaClass != image2.javaClass) return false

    // When both sides carry a hash, only the hashes decide, so different URLs with the same hash
    // are equal; if either hash is null, all four URL and ref fields must match. name is never
    // compared.
    return if (image1.imageHash != null && image2.imageHash != null) {
        image1.imageHash == image2.imageHash
    } else {
        image1.url == image2.url &&
                image1.ref == image2.ref &&
                image1.url1080 == image2.url1080 &&
                image1.ref1080 == image2.ref1080
    }
}

// Extension functions for comparison and list handling
fun Image.Companion.isEqual(i1: List<Image>?, i2: List<Image>?): Boolean {
    // Lists are compared by position, so the same images in another order are unequal, and null
    // against an empty list is unequal.
    if (i1 == null && i2 == null) return true
    if (i1 == null || i2 == null) return false
    if (i1.size != i2.size) return false
    for (i in i1.indices) {
        if (!isEqual(i1[i], i2[i])) {
            return false
        }
    }
    return true
}

/**
 * Returns, in their order, the images of updated that have no isEqual match in original;
 * duplicates within updated are all kept.
 */
fun Image.Companion.getUniqueList(
    updated: MutableList<Image>,
    original: MutableList<Image>
): MutableList<Image> {
    val res = mutableListOf<Image>()
    // The labeled continue skips the add as soon as any match is found.
    loop@ for (image in updated) {
        for (image2 in original) {
            if (isEqual(image, image2)) {
                continue@loop
            }
        }
        res.add(image)
    }
    return res
}

/**
 * Mutates and returns the same instance; an existing hash is kept, and an image with neither URL
 * comes back unhashed. Unlike getUrl, url is tried before url1080.
 */
suspend fun Image.Companion.setImageHash(image: Image): Image {
    if (image.imageHash != null) return image
    val urlToUse = image.url ?: image.url1080 ?: return image

    // Suspends until Glide's callback; a failed load stores null. The quality and size must match
    // areImagesIdentical and earlier stored hashes, or equal images stop comparing equal.
    image.imageHash =
        suspendCancellableCoroutine { continuation ->
            getBitmapHashWithGlide(urlToUse, qualityPercent = 0, targetWidth = 128, targetHeight = 128) {
                continuation.resume(it)
            }
        }
    return image
}

// Function to compare images based on hash or URL
fun Image.Companion.areImagesIdentical(image1: Image?, image2: Image?, callback: (Boolean) -> Unit) {
    // The cheap field check runs first; only when it fails are both images downloaded.
    if (isEqual(image1, image2)) {
        callback(true)
        return
    }
    if (image1 == null || image2 == null) {
        callback(false)
        return
    }
    // Both images need the same URL tier to be hashed.
    val urlPair = getUrlPair(image1, image2)
    if (urlPair == null) {
        callback(false)
        return
    } else {
        // The second load starts inside the first callback, so the loads run one after the other;
        // a failed first load gives false even if both fail.
        getBitmapHashWithGlide(urlPair.first,
            qualityPercent = 0,
            targetWidth = 128,
            targetHeight = 128,
            callback = { hash1 ->
                getBitmapHashWithGlide(urlPair.second,
                    qualityPercent = 0,
                    targetWidth = 128,
                    targetHeight = 128,
                    callback = { hash2 ->
                        callback(hash1 != null && hash1 == hash2)
                    })
            })
    }
}

// Private function to handle URL comparisons
private fun getUrlPair(image1: Image, image2: Image): Pair<String, String>? = when {
    // The 1080 pair wins; if one image has only url1080 and the other only url, the result is
    // null.
    !image1.url1080.isNullOrEmpty() && !image2.url1080.isNullOrEmpty() -> image1.url1080!! to image2.url1080!!
    !image1.url.isNullOrEmpty() && !image2.url.isNullOrEmpty() -> image1.url!! to image2.url!!
    else -> null
}

fun scaleBitmap(
    bitmap: Bitmap,
    scaleFactor: Float? = null,
    targetWidth: Int? = null,
    targetHeight: Int? = null,
    filter: Boolean = true
): Bitmap {
    // scaleFactor takes priority over target sizes, and sizes are truncated: 1000x750 at 0.1 gives
    // 100x75. With no parameters the input instance itself is returned.
    return when {
        scaleFactor != null -> {
            Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width * scaleFactor).toInt(),
                (bitmap.height * scaleFactor).toInt(),
                filter
            )
        }
        targetWidth != null && targetHeight != null -> {
            Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, filter)
        }
        else -> bitmap // Return the original bitmap if no scaling parameters are provided
    }
}

/**
 * Runs on Glide, so the call must come from the main thread, and the callback is delivered there.
 * subSampleSize is ignored.
 */
fun getBitmapHashWithGlide(
    url: String,
    qualityPercent: Int = 100, // Compression or Quality setting for hashing
    subSampleSize: Int? = null, // Not applied when loading through Glide
    scaleFactor: Float? = null, // Scaling factor, null means no scaling
    scaleFilter: Boolean = true, // Filter flag, default true
    targetWidth: Int? = null, // Target width for the image
    targetHeight: Int? = null, // Target height for the image
    algorithm: HashingAlgorithm = HashingAlgorithm.MD5, // Hashing algorithm
    callback: (String?) -> Unit // Callback to return the hash
) {
    // The application context ties the load to no activity lifecycle.
    val glideRequest = Glide.with(MelbeTraApplication.instance)
        .asBitmap()

    // Apply transformations only if valid parameters are provided
    val requestOptions = RequestOptions().apply {
        // Apply target width and height if provided
        if (targetWidth != null && targetHeight != null) {
            override(targetWidth, targetHeight)
        }

        // Apply scale factor if provided (custom implementation)
        if (scaleFactor != null) {
            transform(ScaledTransformation(scaleFactor, scaleFilter))
        }
    }

    // CustomTarget() has no size of its own, so without targetWidth and targetHeight the bitmap
    // loads at original size.
    glideRequest.apply(requestOptions)
        .load(url)
        .into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // The hash covers recompressed bytes rather than pixels, so it changes with
                // qualityPercent and with the format bitmapToByteArray picks per API level.
                val byteArray = bitmapToByteArray(resource, qualityPercent)

                // Hash the resulting byteArray
                val hashValue = when (algorithm) {
                    HashingAlgorithm.MD5 -> {
                        val digest = MessageDigest.getInstance("MD5").digest(byteArray)
                        bytesToHex(digest)
                    }
                    HashingAlgorithm.CRC32 -> {
                        calculateCRC32(byteArray)
                    }
                }

                callback(hashValue)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                // Failure reports null instead of a hash.
                callback(null)
            }

            // The bitmap is used only inside onResourceReady, so nothing is held to release.
            override fun onLoadCleared(placeholder: Drawable?) {
                // Clear any resources if needed
            }
        })
}

/**
 * Downloads over URLConnection on a new thread, decodes with BitmapFactory, where subSampleSize 4
 * shrinks each side to a quarter, then scales with scaleBitmap; the callback runs on that
 * background thread.
 */
fun getBitmapHash(
    url: String,
    qualityPercent: Int = 100,
    subSampleSize: Int? = null,
    scaleFactor: Float? = null,
    scaleFilter: Boolean = true,
    targetWidth: Int? = null,
    targetHeight: Int? = null,
    algorithm: HashingAlgorithm = HashingAlgorithm.MD5,
    callback: (String?) -> Unit
) {
    Thread {
        var originalBitmap: Bitmap? = null
        var scaledBitmap: Bitmap? = null // Reusing scaledBitmap for both scaled and unscaled
        try {
            val options = BitmapFactory.Options().apply {
                if (subSampleSize != null) {
                    inSampleSize = subSampleSize
                }
            }

            val connection = URL(url).openConnection()
            // decodeStream yields null for undecodable data, which falls through to
            // callback(null).
            originalBitmap = connection.getInputStream().use { BitmapFactory.decodeStream(it, null, options) }

            originalBitmap?.let { bitmap ->
                scaledBitmap = scaleBitmap(bitmap, scaleFactor, targetWidth, targetHeight, scaleFilter)
                // scaledBitmap is a captured var, so smart casting doesn't apply and !! is needed.
                val byteArray = bitmapToByteArray(scaledBitmap!!, qualityPercent)

                val hashValue = when (algorithm) {
                    HashingAlgorithm.MD5 -> {
                        val digest = MessageDigest.getInstance("MD5").digest(byteArray)
                        bytesToHex(digest)
                    }
                    HashingAlgorithm.CRC32 -> {
                        calculateCRC32(byteArray)
                    }
                }

                callback(hashValue)
            } ?: callback(null)

        } catch (e: Exception) {
            e.printStackTrace()
            callback(null)
        } finally {
            // Both bitmaps are recycled after the callback has its string; they may be the same
            // object when scaleBitmap returned its input.
            originalBitmap?.recycle()
            scaledBitmap?.recycle()
        }
    }.start()
}

fun calculateCRC32(byteArray: ByteArray): String {
    val crc32 = CRC32()
    crc32.update(byteArray)
    // No zero padding, so the length varies: 0x0000abcd becomes "abcd".
    return crc32.value.toString(16)
}

fun bitmapToByteArray(bitmap: Bitmap, qualityPercent: Int = 100): ByteArray {
    val outputStream = ByteArrayOutputStream()
    // API 30 and above compress as lossy WebP, older versions as JPEG; qualityPercent 0 is the
    // strongest compression.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSY, qualityPercent, outputStream)
    } else {
        bitmap.compress(Bitmap.CompressFormat.JPEG, qualityPercent, outputStream)
    }
    return outputStream.toByteArray()
}

fun bytesToHex(bytes: ByteArray): String {
    val hexString = StringBuilder()
    for (b in bytes) {
        // A Byte is formatted as unsigned, so -1 gives "ff" and 10 gives "0a"; an MD5 digest
        // becomes 32 characters.
        hexString.append(String.format("%02x", b))
    }
    return hexString.toString()
}
