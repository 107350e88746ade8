/*
 * Bundles one capture: camera intrinsics, the original image with cropped, scaled and rotated
 * copies, and an ARCore anchor at the camera pose; the var result fields start empty and are
 * filled in by later steps.
 */
package no.melbetra.app.ui.compose.scan.classes

import android.graphics.Bitmap
import com.google.ar.core.Anchor
import com.google.ar.core.CameraIntrinsics
import no.melbetra.app.data.models.Species
import no.melbetra.app.utils.SegmentationResult
import org.tensorflow.lite.support.label.Category

data class ScanData(
    val imageIntrinsics: CameraIntrinsics,
    val originalImage: Bitmap,
    val croppedImage: Bitmap,
    val scaledImage: Bitmap,
    val rotatedOriginalImage: Bitmap,
    val rotatedCroppedImage: Bitmap,
    val cameraPoseAnchor: Anchor,

    var classificationResult: List<Pair<Category, Species>> = emptyList(),

    var segmentationResult: SegmentationResult? = null,

    // -1.0 until a length has been measured
    var lengthMillimeters: Double = -1.0,
)
