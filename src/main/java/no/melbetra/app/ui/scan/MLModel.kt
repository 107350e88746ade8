/*
 * Creates segmentation and classification models whose classes sit in separately installed feature
 * modules. It also checks or requests installation of those modules through the Play split-install
 * manager. The segmentation module is required only when segmentation is supported, while the
 * classification module is always required. Callers should confirm hasModuleDependencies before
 * calling segmentation() or classification(), because the reflective lookup throws when the class
 * cannot be found. MLSegmentation and MLClassification are the abstract types the loaded classes
 * must extend.
 */
package no.melbetra.app.ui.scan

import android.content.Context
import android.graphics.Bitmap
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import no.melbetra.app.R
import org.tensorflow.lite.support.label.Category

sealed class MLModel {

    companion object {
        private const val MODULE_ML_1 = "ml1dynamicfeature"
        private const val MODULE_ML_1_MODEL_SEGMENTATION = "ml1.melbetra.app.SegmentationModel"

        private const val MODULE_ML_2 = "ml2dynamicfeature"
        private const val MODULE_ML_2_MODEL_CLASSIFICATION = "ml2.melbetra.app.ClassificationModel"

        // The models live in dynamic feature modules and are loaded by reflection
        fun segmentation(): MLSegmentation {
            // Needs a no-argument constructor on the loaded class, and the cast throws
            // ClassCastException if that class does not extend MLSegmentation.
            return Class.forName(MODULE_ML_1_MODEL_SEGMENTATION).getDeclaredConstructor().newInstance() as MLSegmentation
        }

        fun classification(): MLClassification {
            return Class.forName(MODULE_ML_2_MODEL_CLASSIFICATION).getDeclaredConstructor().newInstance() as MLClassification
        }

        /**
         * Returns true only when every required module name is in the installed set; for example,
         * with segmentation unsupported, only the classification module must be present.
         */
        fun hasModuleDependencies(context: Context, isSegmentationSupported: Boolean): Boolean {
            val manager = SplitInstallManagerFactory.create(context)
            val modules = manager.installedModules
            val shouldBeModules = getSupportedModelsList(isSegmentationSupported)
            return modules.containsAll(shouldBeModules)
        }

        private fun getSupportedModelsList(isSegmentationSupported: Boolean): List<String> {
            return if (isSegmentationSupported) listOf(MODULE_ML_1, MODULE_ML_2) else listOf(MODULE_ML_2)
        }

        /**
         * Puts all required modules in one install request. Success does nothing, while failure
         * shows a dialog with the exception message, built on the same context.
         */
        fun startInstallModuleDependency(context: Context, isSegmentationSupported: Boolean) {
            val manager = SplitInstallManagerFactory.create(context)
            val request = SplitInstallRequest.newBuilder()
            getSupportedModelsList(isSegmentationSupported).forEach {
                request.addModule(it)
            }

            manager
                .startInstall(request.build())
                .addOnSuccessListener { }
                .addOnFailureListener { exception: Exception ->
                    MaterialAlertDialogBuilder(context)
                        .setTitle(R.string.dialog_feature_delivery_error_title)
                        .setMessage(exception.localizedMessage)
                        .setPositiveButton(R.string.ok) { _, _ -> }
                        .show()
                }
        }
    }

    abstract class MLSegmentation : MLModel() {
        abstract fun process(context: Context, bitmap: Bitmap, tensorFlowImageSize: Int): FloatArray
    }

    abstract class MLClassification : MLModel() {
        abstract fun process(context: Context, bitmap: Bitmap): List<Category>
        abstract fun process(context: Context, bitmap: Bitmap, tensorFlowImageSize: Int, orientation: Int = 0): List<Category>
    }
}
