// Stand-in for the segmentation model of the app's dynamic feature module ml1dynamicfeature, which
// MLModel loads by this name: the module holds a trained TensorFlow Lite model that is not in the
// tree and that no package serves. It answers for the bitmap it is given a confidence mask of the
// size asked for (one value a pixel, row by row) that marks no pixel as fish.
package ml1.melbetra.app

import android.content.Context
import android.graphics.Bitmap
import no.melbetra.app.ui.scan.MLModel

class SegmentationModel : MLModel.MLSegmentation() {
    override fun process(context: Context, bitmap: Bitmap, tensorFlowImageSize: Int): FloatArray =
        FloatArray(tensorFlowImageSize * tensorFlowImageSize)
}
