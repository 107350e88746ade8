/*
 * Holds one scan outcome and passes it between Android components as a Parcelable: original,
 * processed and preview images as bitmaps or URI strings, label scores, measured lengths, points,
 * orientation and result type. writeToParcel and the CREATOR must handle fields in the same order
 * and form, since the parcel carries no field names. The source getters pick an image through
 * fallbacks, and the debug previews are offered only to developer users.
 */
package no.melbetra.app.ui.scan

import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import no.melbetra.app.application.prefs

/**
 * Every field except success has a default, so a failed result needs only success = false.
 */
data class ProcessedResult(
    val success: Boolean,
    val imageBitmap: Bitmap? = null,
    val imageUri: String? = null,
    val processedImageBitmap: Bitmap? = null,
    val processedImageUri: String? = null,
    val segmentedImageBitmap: Bitmap? = null,
    val depthPreviewBitmap: Bitmap? = null,
    val confidentPreviewBitmap: Bitmap? = null,
    val classificationResults: List<Pair<String, Float>> = emptyList(),
    val lengthMillimeters: Double = 0.0,
    val controlLengthMillimeters: Double = 0.0,
    val points: ArrayList<Point> = ArrayList(),
    val orientation: FishOrientationType = FishOrientationType.HORIZONTAL,
    val resultType: ScanResultType = ScanResultType.AR
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProcessedResult> = object : Parcelable.Creator<ProcessedResult> {
            override fun createFromParcel(parcel: Parcel): ProcessedResult {
                return ProcessedResult(
                    success = parcel.readInt() != 0,
                    imageBitmap = parcel.readParcelable(ProcessedResult::class.java.classLoader),
                    imageUri = parcel.readString(),
                    processedImageBitmap = parcel.readParcelable(ProcessedResult::class.java.classLoader),
                    processedImageUri = parcel.readString(),
                    segmentedImageBitmap = parcel.readParcelable(ProcessedResult::class.java.classLoader),
                    depthPreviewBitmap = parcel.readParcelable(ProcessedResult::class.java.classLoader),
                    confidentPreviewBitmap = parcel.readParcelable(ProcessedResult::class.java.classLoader),
                    classificationResults = MutableList(parcel.readInt()) {
                        parcel.readSerializable() as Pair<String, Float>
                    },
                    lengthMillimeters = parcel.readDouble(),
                    controlLengthMillimeters = parcel.readDouble(),
                    points = ArrayList<Point>().also { points ->
                        repeat(parcel.readInt()) { points.add(parcel.readParcelable(ProcessedResult::class.java.classLoader)) }
                    },
                    orientation = FishOrientationType.valueOf(parcel.readString()!!),
                    resultType = ScanResultType.valueOf(parcel.readString()!!),
                )
            }

            override fun newArray(size: Int): Array<ProcessedResult?> {
                return arrayOfNulls(size)
            }
        }

        fun error() = ProcessedResult(success = false)
    }

    /**
     * Parses the stored string on each call and returns null when the chosen string is null or
     * parsing throws. With processed true, a missing processed URI falls back to the original one.
     */
    fun getImageUri(
        processed: Boolean = false
    ): Uri? {
        return try {
            if (processed) {
                processedImageUri?.let { Uri.parse(it) } ?: imageUri?.let { Uri.parse(it) }
            } else {
                imageUri?.let { Uri.parse(it) }
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Prefers the original image: its bitmap, then its URI, then the processed bitmap, then the
     * processed URI. For example, with only processedImageUri set, the result is that parsed Uri.
     */
    fun getImageSource(): Any? {
        var source: Any? = imageBitmap
        if (source == null) {
            source = getImageUri()
        }
        if (source == null) {
            source = processedImageBitmap
        }
        if (source == null) {
            source = getImageUri(true)
        }

        return source
    }

    /**
     * Uses the same chain as getImageSource but starts from the processed image, so the original
     * appears only when nothing processed is stored.
     */
    fun getProcessedImageSource(): Any? {
        var source: Any? = processedImageBitmap
        if (source == null) {
            source = getImageUri(true)
        }
        if (source == null) {
            source = imageBitmap
        }
        if (source == null) {
            source = getImageUri()
        }

        return source
    }

    fun getSegmentedImageSource(): Any? = segmentedImageBitmap

    /**
     * Both conditions are needed, so a stored segmentation bitmap stays hidden from non-developer
     * users; the depth and confidence checks below follow the same rule.
     */
    fun hasSegmentedImage(): Boolean {
        return segmentedImageBitmap != null && isDevMode()
    }

    fun getDepthPreviewSource(): Any? = depthPreviewBitmap

    fun hasDepthPreview(): Boolean {
        return depthPreviewBitmap != null && isDevMode()
    }

    fun getConfidentPreviewSource(): Any? = confidentPreviewBitmap

    fun hasConfidentPreview(): Boolean {
        return confidentPreviewBitmap != null && isDevMode()
    }

    fun isDevMode(): Boolean = prefs.isDevUser()

    override fun describeContents(): Int = 0

    /**
     * Booleans go as 1 or 0, and nullable bitmaps and strings are written as they are. Reordering
     * any line here without matching createFromParcel corrupts every field read after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (success) 1 else 0)
        dest.writeParcelable(imageBitmap, flags)
        dest.writeString(imageUri)
        dest.writeParcelable(processedImageBitmap, flags)
        dest.writeString(processedImageUri)
        dest.writeParcelable(segmentedImageBitmap, flags)
        dest.writeParcelable(depthPreviewBitmap, flags)
        dest.writeParcelable(confidentPreviewBitmap, flags)
        dest.writeInt(classificationResults.size)
        classificationResults.forEach { dest.writeSerializable(it) }
        dest.writeDouble(lengthMillimeters)
        dest.writeDouble(controlLengthMillimeters)
        dest.writeInt(points.size)
        points.forEach { dest.writeParcelable(it, flags) }
        dest.writeString(orientation.name)
        dest.writeString(resultType.name)
    }
}
