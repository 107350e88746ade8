package ml2.melbetra.app

import android.content.Context
import android.graphics.Bitmap
import no.melbetra.app.ui.scan.MLModel
import org.tensorflow.lite.support.label.Category

/**
 * Test double for the classification model of the dynamic feature module ml2dynamicfeature, which
 * MLModel loads by this name: it answers what the test sets for the image it is given.
 */
class ClassificationModel : MLModel.MLClassification() {
    override fun process(context: Context, bitmap: Bitmap): List<Category> = answer(bitmap)

    override fun process(context: Context, bitmap: Bitmap, tensorFlowImageSize: Int, orientation: Int): List<Category> = answer(bitmap)

    companion object {
        var answer: (Bitmap) -> List<Category> = { emptyList() }
    }
}
