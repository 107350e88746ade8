// Stand-in for the classification model of the app's dynamic feature module ml2dynamicfeature,
// which MLModel loads by this name: the module holds a trained TensorFlow Lite model that is not in
// the tree and that no package serves. It recognises no species in the bitmap it is given: it
// answers with no categories, so the user chooses the species on the result screen.
package ml2.melbetra.app

import android.content.Context
import android.graphics.Bitmap
import no.melbetra.app.ui.scan.MLModel
import org.tensorflow.lite.support.label.Category

class ClassificationModel : MLModel.MLClassification() {
    override fun process(context: Context, bitmap: Bitmap): List<Category> = emptyList()

    override fun process(context: Context, bitmap: Bitmap, tensorFlowImageSize: Int, orientation: Int): List<Category> =
        emptyList()
}
