package no.melbetra.app.ui.compose.scan.scan

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.media.Image
import android.net.Uri

import androidx.lifecycle.ViewModel

import com.google.ar.core.ArCoreApk
import com.google.ar.core.CameraConfig
import com.google.ar.core.CameraConfigFilter
import com.google.ar.core.Config
import com.google.ar.core.Frame
import com.google.ar.core.Session
import com.google.ar.core.exceptions.UnavailableApkTooOldException
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException
import com.google.ar.core.exceptions.UnavailableSdkTooOldException
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException

import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.concurrent.CompletableFuture

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.data.models.Catch
import no.melbetra.app.data.models.Species
import no.melbetra.app.firestore.datasource.community.ContestDataSource
import no.melbetra.app.firestore.datasource.species.SpeciesDataSource
import no.melbetra.app.firestore.datasource.user.CatchDataSource
import no.melbetra.app.ui.compose.scan.classes.ScanData
import no.melbetra.app.ui.compose.scan.classes.ScanResult
import no.melbetra.app.ui.compose.scan.classes.ScanStage
import no.melbetra.app.ui.compose.scan.classes.ScanState
import no.melbetra.app.ui.scan.MLModel
import no.melbetra.app.ui.scan.ar.ml.utils.BitmapUtils
import no.melbetra.app.utils.getHorizontalPointsLegacy
import no.melbetra.app.utils.exts.addX
import no.melbetra.app.utils.exts.addY
import no.melbetra.app.utils.exts.createCircleAtPoint
import no.melbetra.app.utils.exts.findActivity
import no.melbetra.app.utils.exts.scaleXY
import no.melbetra.app.utils.exts.transformedToFrame
import no.melbetra.app.utils.log.LogUtils
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.LOGE
import no.melbetra.app.utils.log.LogUtils.LOGW

import org.tensorflow.lite.support.label.Category

/**
 * ViewModel for the scan screen.
 */
@HiltViewModel
class ScanViewModel @Inject constructor(
    private val catchDataSource: CatchDataSource
) : ViewModel(), CoroutineScope by CoroutineScope(Dispatchers.IO) {
    // Scan related data.
    private val _state = MutableStateFlow(
        ScanState()
    )
    val state: StateFlow<ScanState> = _state.asStateFlow()

    // Current scan stage.
    private val _scanStage: MutableStateFlow<ScanStage> =
        MutableStateFlow(ScanStage.IDLE)
    val scanStage: StateFlow<ScanStage> = _scanStage.asStateFlow()

    // Species related data sources.
    private val speciesDataSource = SpeciesDataSource()

    // Contest related data sources.
    private val contestDataSource = ContestDataSource()

    companion object {
        internal val TAG = LogUtils.makeLogTag(ScanViewModel::class.java)
        // Both models take square input of this size, so frames are cropped square before scaling.
        private const val TENSOR_FLOW_IMAGE_SIZE: Int = 400 // The size of the image that TensorFlow expects.
    }

    /**
     * Initializes the scan view model with a session.
     *
     * @param session The AR session.
     */
    fun init(session: Session) {
        // Species are fetched asynchronously. Classifications that run before they arrive match no
        // known species.
        getSpecies()
        configureCamera(session)
        _state.update { it.copy(
            session = session
        ) }
    }

    /**
     * Set the contest id and contest data for the scan.
     */
    fun setScanForContest(contestId: String) {
        launch {
            // Every emission replaces the contest in the state, and contestId is only stored
            // together with a fetched contest.
            contestDataSource.getContest(contestId)
                .catch { e ->
                    LOGD(TAG, "Error fetching contest: ${e.message}", e)
                }.collect { contest ->
                    _state.update { it.copy(
                        scanForContestId = contestId,
                        contest = contest
                    ) }
                }
        }
    }

    override fun onCleared() {
        super.onCleared()
        cancel()
    }

    fun resetScanStage() {
        _scanStage.update { ScanStage.IDLE }
    }

    fun clearScanResult() {
        // This also drops the selected historic catch and resets the stage, so the screen starts
        // over.
        _state.update { it.copy(
            scanData = emptyList(),
            scanResult = null,
            selectedHistoricCatch = null,
        ) }
        _scanStage.update { ScanStage.IDLE }
    }

    private fun configureCamera(session: Session) {
        val config = Config(session)
        config.updateMode = Config.UpdateMode.LATEST_CAMERA_IMAGE
        config.depthMode = Config.DepthMode.RAW_DEPTH_ONLY
        config.focusMode = Config.FocusMode.AUTO
        config.cloudAnchorMode = Config.CloudAnchorMode.ENABLED

        val filter = CameraConfigFilter(session).apply {
            facingDirection = CameraConfig.FacingDirection.BACK
        }
        val configs = session.getSupportedCameraConfigs(filter)
        // Picks the back-camera config with the widest image. If there are none, the method
        // returns before session.configure, leaving the session config unchanged.
        val largestCameraConfig = configs.maxByOrNull { config ->
            config.imageSize.width
        } ?: return
        session.cameraConfig = largestCameraConfig

        // The camera config is assigned before configure so that the chosen image size applies to
        // the configured session.
        session.configure(config)

        // Force a pause and resume of the session.
        session.resume()
        CoroutineScope(Dispatchers.IO).launch {
            session.pause()
            session.resume()
            delay(250);
        }
    }

    /**
     * Handle the image selection from the gallery.
     * Classifies the image and updates the ScanState with the result.
     *
     * @param uri The URI of the image.
     */
    fun handleImageSelection(uri: Uri) {
        val originalImage = BitmapUtils.getBitmapFromContentUri(
            MelbeTraApplication.instance.contentResolver,
            uri
        ) ?: run {
            LOGE(TAG, "Failed to get bitmap from uri.")
            return
        }

        // Gallery images use the same centered square crop as camera frames, then are scaled to
        // the model input size.
        val processedImage = Bitmap.createScaledBitmap(
            frameCaptureCameraPerspective(originalImage),
            TENSOR_FLOW_IMAGE_SIZE,
            TENSOR_FLOW_IMAGE_SIZE,
            true
        )

        launch {
            // Classify the image.
            val classificationStartTime = System.currentTimeMillis()
            // The stage only moves from IDLE, so a scan stage already in progress is left as it
            // is.
            if (_scanStage.value == ScanStage.IDLE) {
                _scanStage.update { ScanStage.CLASSIFYING }
            }
            // The future is already completed when classifyImage returns, so get() does not wait.
            val classification = classifyImage(processedImage).get()
            classification?.let { results ->
                val classificationEndTime = System.currentTimeMillis()
                val classificationDuration = classificationEndTime - classificationStartTime
                LOGD(TAG, "Classification took ${classificationDuration}ms")

                // Update the state with the classification result.
                _state.update {
                    // Gallery scans have no depth data, so their length is set to 0.0.
                    it.copy(
                        scanResult = ScanResult(
                            originalImage,
                            results,
                            0.0
                        )
                    )
                }
            }
        }
    }

    /**
     * Handle the frame capture from the AR session.
     * Segments the image and creates an anchor at the camera pose.
     * Updates the ScanState with the result.
     *
     * @param frame The AR frame.
     */
    fun handleFrameCapture(frame: Frame) {
        try {
            // The stage is set before any ARCore image is acquired, so a failed acquisition is
            // reset to IDLE by the outer catch.
            _scanStage.update { ScanStage.SCANNING }

            val frameDepthImage = frame.acquireRawDepthImage16Bits()
            val frameConfidenceImage = try {
                frame.acquireRawDepthConfidenceImage()
            } catch (e: Exception) {
                frameDepthImage.close()
                throw e
            }

            // ================================================ START SCAN PREREQUISITES ================================================
            // Create the necessary images and scan data for the scan.
            val scanData = try {
                // The camera image is closed right after conversion, because ARCore images must be
                // released and only a limited number may be held at once.
                val frameImageUncompressed = frame.acquireCameraImage()
                val BitmapOriginal = BitmapUtils.getBitmap(frameImageUncompressed, 0)
                frameImageUncompressed.close()

                if (BitmapOriginal == null) {
                    throw Exception("Failed to get bitmap from camera image.")
                }

                // Determine the square frame to capture from the original image based on width.
                val croppedOriginalImage = frameCaptureCameraPerspective(
                    originalImage = BitmapOriginal,
                )

                ScanData(
                    imageIntrinsics = frame.camera.imageIntrinsics,
                    originalImage = BitmapOriginal,
                    croppedImage = croppedOriginalImage,
                    scaledImage = Bitmap.createScaledBitmap(
                        croppedOriginalImage,
                        TENSOR_FLOW_IMAGE_SIZE,
                        TENSOR_FLOW_IMAGE_SIZE,
                        true
                    ),
                    rotatedOriginalImage = BitmapUtils.rotate(BitmapOriginal, 90.0),
                    rotatedCroppedImage = BitmapUtils.rotate(croppedOriginalImage, 90.0),
                    cameraPoseAnchor = state.value.session!!.createAnchor(frame.camera.pose)
                )
            }
            catch (e: Exception) {
                LOGE(TAG, "Failed to setup prerequisites for scan: ${e.message}", e)
                frameDepthImage.close()
                frameConfidenceImage.close()
                _scanStage.update { ScanStage.IDLE }
                return
            }
            // ================================================ END SCAN PREREQUISITES ================================================

            val classificationJob = launch {
                val classificationStartTime = System.currentTimeMillis()
                // The stage only moves to CLASSIFYING from IDLE, so a stage already set by the
                // capture flow is not overwritten.
                if (_scanStage.value == ScanStage.IDLE) {
                    _scanStage.update { ScanStage.CLASSIFYING }
                }
                // Classify the image.
                val classification = classifyImage(scanData.croppedImage).get()
                classification?.let { results ->
                    scanData.classificationResult = results
                    val classificationEndTime = System.currentTimeMillis()
                    val classificationDuration = classificationEndTime - classificationStartTime
                    LOGD(TAG, "Classification took ${classificationDuration}ms")
                }
            }

            // ================================================ START SEGMENTATION ================================================
            try {
                val segmentationStartTime = System.currentTimeMillis()
                _scanStage.update { ScanStage.SEGMENTING }
                val segmentation = segmentImage(scanData.scaledImage)
                val segmentationEndTime = System.currentTimeMillis()
                val segmentationDuration = segmentationEndTime - segmentationStartTime
                LOGD(TAG, "Segmentation took ${segmentationDuration}ms")
                // ================================================ END SEGMENTATION ================================================

                // ================================================ START MEASUREMENT ================================================
                val measurePredictionStartTime = System.currentTimeMillis()
                _scanStage.update { ScanStage.MEASURING }
                scanData.segmentationResult = getHorizontalPointsLegacy(scanData.scaledImage, segmentation)
                val measurePredictionEndTime = System.currentTimeMillis()
                val measurePredictionDuration = measurePredictionEndTime - measurePredictionStartTime
                LOGD(TAG, "Measurement took ${measurePredictionDuration}ms")
                // ================================================ END MEASUREMENT ================================================

                // ================================================ START TRANSFORMATION ================================================
                val transformationStartTime = System.currentTimeMillis()
                _scanStage.update { ScanStage.TRANSFORMING }
                // A null length is stored as -1.0, which the check below treats as a failed
                // measurement: both depth images are closed, the stage returns to IDLE and nothing
                // is added to the scan data.
                scanData.lengthMillimeters = measureLength(
                    frame = frame,
                    scanData = scanData,
                    fullFrameDepthImage = frameDepthImage,
                    fullFrameDepthConfidenceImage = frameConfidenceImage
                ) ?: -1.0
                val transformationEndTime = System.currentTimeMillis()
                val transformationDuration = transformationEndTime - transformationStartTime
                LOGD(TAG, "Transformation took ${transformationDuration}ms")
                // ================================================ END TRANSFORMATION ================================================

                if (scanData.lengthMillimeters == -1.0) {
                    frameDepthImage.close()
                    frameConfidenceImage.close()
                    _scanStage.update { ScanStage.IDLE }
                    return
                }
            }
            catch (e: Exception) {
                LOGE(TAG, "Failed to segment and transform image: ${e.message}", e)
                frameDepthImage.close()
                frameConfidenceImage.close()
                _scanStage.update { ScanStage.ERROR }
                return
            }

            frameDepthImage.close()
            frameConfidenceImage.close()

            // Update the state with the new scan data.
            // Make sure to add the new scan data to the existing scan data.
            launch {
                classificationJob.join()
                _state.update { scanState ->
                    val newScanData = scanState.scanData + scanData
                    scanState.copy(
                        scanResult = ScanResult(
                            originalImage = scanData.rotatedCroppedImage,
                            classificationResult = scanData.classificationResult,
                            lengthMillimeters = scanData.lengthMillimeters
                        ),
                        scanData = newScanData
                    )
                }
                // SCANNED is only reached after a measured length, closed depth images and an updated
                // state.
                _scanStage.update { ScanStage.SCANNED }
            }
        } catch (e: Exception) {
            // This outer catch only resets the stage. It does not close the depth images.
            LOGD(TAG, "Error capturing frame: ${e.message}", e)
            _scanStage.update { ScanStage.IDLE }
        }
    }

    /**
     * Create a square frame to capture from the original image based on the screen width.
     * Used to align the screen capture bitmap with the size of the square image TensorFlow expects.
     *
     * @param originalImage The original image.
     * @param screenWidth The width of the screen.
     *
     * @return The created square frame as a bitmap.
     */
    private fun frameCaptureScreenPerspective(originalImage: Bitmap, screenWidth: Int): Bitmap {
        // Create a centered square frame to capture from the original image based on the screen width
        return Bitmap.createBitmap(
            originalImage,
            (originalImage.width - screenWidth) / 2,
            (originalImage.height - screenWidth) / 2,
            screenWidth,
            screenWidth
        )
    }

    /**
     * Create a square frame to capture from the original image based on the camera image frame.
     * Used to align the screen capture bitmap with the size of the square image TensorFlow expects.
     *
     * @param originalImage The original image.
     *
     * @return The created square frame as a bitmap.
     */
    private fun frameCaptureCameraPerspective(originalImage: Bitmap): Bitmap {
        // Create a square frame to capture from the original image based on height
        // If height > width, crop from both top and bottom sides
        if (originalImage.height > originalImage.width) {
            // Portrait frames lose equal strips from top and bottom, giving a width x width
            // square. For 480x640 the crop starts at y = 80 and is 480x480.
            return Bitmap.createBitmap(
                originalImage,
                0,
                (originalImage.height - originalImage.width) / 2,
                originalImage.width,
                originalImage.width
            )
        }
        // If width > height, crop from both left and right sides
        return Bitmap.createBitmap(
            originalImage,
            (originalImage.width - originalImage.height) / 2,
            0,
            originalImage.height,
            originalImage.height
        )
    }

    /**
     * Classify the image using the classification model.
     *
     * @param image The image to classify.
     *
     * @return The classification result.
     */
    private fun classifyImage(
        image: Bitmap
    ): CompletableFuture<List<Pair<Category, Species>>> {
        // The work runs synchronously on the caller's thread, and the future is completed before
        // it is returned.
        val future = CompletableFuture<List<Pair<Category, Species>>>()

        val context = MelbeTraApplication.instance.applicationContext
        // This throws on a null application context before the future is created, so the exception
        // reaches the caller rather than the future.
        val classificationResult = MLModel.classification().process(context!!, image, TENSOR_FLOW_IMAGE_SIZE)
        LOGD(TAG, "classification: $classificationResult")

        val knownSpecies = state.value.species

        // A label with no species whose latinName matches becomes an empty Species(). This also
        // happens for every label while getSpecies has not yet filled the state.
        val classificationSpecies = classificationResult.map { classification ->
            val species = knownSpecies.firstOrNull { species -> species.latinName == classification.label }
            Pair(classification, species ?: Species())
        }

        // Keeps at most the five highest-scoring categories, best first.
        future.complete(classificationSpecies.sortedByDescending { species -> species.first.score }.take(5))
        return future
    }

    private fun segmentImage(image: Bitmap): FloatArray {
        val context = MelbeTraApplication.instance.applicationContext
        val segmentation = MLModel.segmentation().process(context!!, image, TENSOR_FLOW_IMAGE_SIZE)

        LOGD(TAG, "Confidence: $segmentation")
        return segmentation
    }

    /**
     * Marks the segmented start and end points of a fish on the images and transforms them to the frame.
     *
     * @param frame The AR frame.
     * @param scanData The scan data.
     * @param fullFrameDepthImage The full frame depth image.
     * @param fullFrameDepthConfidenceImage The full frame depth confidence image.
     *
     * @return Always null; no length is computed.
     *
     */
    private fun measureLength(
        frame: Frame,
        scanData: ScanData,
        fullFrameDepthImage: Image,
        fullFrameDepthConfidenceImage: Image,
    ): Double? {
        // Every path returns null: an early null from transformedToFrame, a null after both
        // transforms, or a null after a caught exception. Any thrown exception, including the !!
        // on a missing segment point, is logged here and never reaches handleFrameCapture.
        try {
            val segment = scanData.segmentationResult
            val imageIntrinsics = scanData.imageIntrinsics

            val originalImage = scanData.originalImage
            val croppedImage = scanData.croppedImage
            // 'CNN image' refers to the image sent to TensorFlow
            val cnnImage = scanData.scaledImage

            // Since our CNN image is a scaled-down version of the frame image, we need to calculate the
            // factor or use the frame image dimensions to scale the segmentation points back to the frame image.
            val scaleX = croppedImage.width.toDouble() / cnnImage.width
            val scaleY = croppedImage.height.toDouble() / cnnImage.height

            // Maps the points from the 400x400 CNN image back to the cropped image. For example, a
            // 480-wide crop gives scale 1.2, so (200, 100) becomes (240, 120).
            val segmentStartPoint = segment?.start?.let { it.scaleXY(scaleX, scaleY) }!!
            val segmentEndPoint = segment.end?.let { it.scaleXY(scaleX, scaleY) }!!

            // Mark the start and end point of the segmented fish.
            croppedImage.createCircleAtPoint(segmentStartPoint)
            croppedImage.createCircleAtPoint(segmentEndPoint)

            // Add a circle to the original image for debugging purposes.
            originalImage.createCircleAtPoint(Point(50, 50), 50)

            // Check if we have cropped from the top and bottom (height > width) or left and right (width > height)
            if (originalImage.height > originalImage.width) {
                val heightDiff = (originalImage.height - originalImage.width) / 2

                val start = segmentStartPoint.addY(heightDiff)!!
                val end = segmentEndPoint.addY(heightDiff)!!

                // Mark the start and end point of the segmented fish.
                croppedImage.createCircleAtPoint(start)
                croppedImage.createCircleAtPoint(end)

                // Draw a circle to the original image for debugging purposes.
                originalImage.createCircleAtPoint(start)
                originalImage.createCircleAtPoint(end)

                // Transforms the start point and end point to the frame.
                start.transformedToFrame(frame, fullFrameDepthImage) ?: return null
                end.transformedToFrame(frame, fullFrameDepthImage)
                return null
            }
            else {
                // Same shift along x for landscape frames. For a 640x480 image widthDiff is 80, so
                // (240, 120) becomes (320, 120).
                val widthDiff = (originalImage.width - originalImage.height) / 2

                val start = segmentStartPoint.addX(widthDiff)!!
                val end = segmentEndPoint.addX(widthDiff)!!

                // Mark the start and end point of the segmented fish.
                croppedImage.createCircleAtPoint(start)
                croppedImage.createCircleAtPoint(end)

                // Draw a circle to the original image for debugging purposes.
                originalImage.createCircleAtPoint(start)
                originalImage.createCircleAtPoint(end)

                // Transforms the start point and end point to the frame.
                start.transformedToFrame(frame, fullFrameDepthImage) ?: return null
                end.transformedToFrame(frame, fullFrameDepthImage)
                return null
            }
        }
        catch (e: Exception) {
            LOGE(TAG, e.message.toString(), e)
        }
        return null
    }

    fun removeResult(result: ScanData) {
        _state.update {
            it.copy(
                scanData = it.scanData.filter { scanData ->
                    scanData != result
                },
            )
        }
    }

    /**
     * Get the species from the database.
     */
    fun getSpecies() {
        launch {
            // A failing flow is logged and ends, keeping the current species. A null result or
            // null data is ignored.
            speciesDataSource.getSpecies()
                .catch { e ->
                    LOGD(TAG, "Error fetching species by area tags: ${e.message}", e)
                }.collect { result ->
                    result?.data?.let { species ->
                        _state.update {
                            it.copy(
                                species = species
                            )
                        }
                    }
                }
        }
    }

    /**
     * Get the historic catches of the user.
     */
    fun getHistoricCatches() {
        launch {
            // Without a signed-in user or a user id, nothing is fetched and historicCatches keeps
            // its previous value.
            val user = MelbeTraApplication.userData.value ?: return@launch
            val userId = user.id ?: return@launch
            catchDataSource.getUserCatches(userId)
                .catch { e ->
                    LOGD(TAG, "Error fetching user catches: ${e.message}", e)
                }.collect { result ->
                    result?.data?.let { catches ->
                        _state.update {
                            it.copy(
                                historicCatches = catches
                            )
                        }
                    }
                }
        }
    }

    fun setSelectedHistoricCatch(`catch`: Catch) {
        _state.update {
            it.copy(
                selectedHistoricCatch = `catch`
            )
        }
    }

    fun isARCoreInstallRequired(context: Context): Boolean {
        try {
            // Make sure ARCore is installed and supported on this device.
            when (ArCoreApk.getInstance().requestInstall(context.findActivity(), !_state.value.arCoreInstallRequested)) {
                ArCoreApk.InstallStatus.INSTALL_REQUESTED -> {
                    _state.update {
                        it.copy(
                            arCoreInstallRequested = true
                        )
                    }
                    // True means an install prompt was just started and the caller should wait for
                    // it. Every other outcome, including any exception, returns false.
                    return true
                }
                ArCoreApk.InstallStatus.INSTALLED -> {}
            }
        } catch (e: UnavailableUserDeclinedInstallationException) {
            LOGW(TAG, "Please install ARCore")
            LOGE(TAG, "Exception creating session", e)
            return false
        } catch (e: UnavailableArcoreNotInstalledException) {
            LOGW(TAG, "Please install ARCore")
            LOGE(TAG, "Exception creating session", e)
            return false
        } catch (e: UnavailableApkTooOldException) {
            LOGW(TAG, "Please update ARCore")
            LOGE(TAG, "Exception creating session", e)
            return false
        } catch (e: UnavailableSdkTooOldException) {
            LOGW(TAG, "Please update this app")
            LOGE(TAG, "Exception creating session", e)
            return false
        } catch (e: UnavailableDeviceNotCompatibleException) {
            LOGW(TAG, "This device does not support AR")
            LOGE(TAG, "Exception creating session", e)
            return false
        } catch (e: Exception) {
            LOGW(TAG, "Failed to create AR session")
            LOGE(TAG, "Exception creating session", e)
            return false
        }
        // This is also reached when ARCore is already installed, so false means no install step is
        // pending.
        return false
    }
}
