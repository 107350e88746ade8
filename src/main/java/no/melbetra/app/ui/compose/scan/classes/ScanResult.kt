/*
 * Scan outcome: the original image, classifier categories paired with species, and the length in
 * millimetres.
 */
package no.melbetra.app.ui.compose.scan.classes

import android.graphics.Bitmap
import no.melbetra.app.data.models.Species
import org.tensorflow.lite.support.label.Category

data class ScanResult(
    val originalImage: Bitmap,
    val classificationResult: List<Pair<Category, Species>> = emptyList(),
    val lengthMillimeters: Double,
)
