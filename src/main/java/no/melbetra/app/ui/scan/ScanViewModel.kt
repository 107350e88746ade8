/*
 * Holds the state of the scan feature and turns a photo into label scores from a classification
 * model. For a bitmap passed in directly, it also finds two end points of the fish in a
 * segmentation mask. Work runs on a coroutine scope built on Dispatchers.IO, and progress reaches
 * the UI as ScanProgress items sent through a buffered channel read as actionFlow.
 * handleImageSelection feeds classifyImage in the background, while
 * runClassificationAndSegmentation returns its result directly after passing the mask to
 * parseOutput2. imageMap, classificationResults and distanceMeasured hold the current scan, and
 * resetResult clears them.
 */
package no.melbetra.app.ui.scan

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.location.Location
import android.net.Uri
import android.util.Log

import androidx.core.graphics.scale
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel

import java.io.IOException
import java.util.Collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.application.prefs
import no.melbetra.app.data.Action
import no.melbetra.app.ui.scan.ar.ml.utils.BitmapUtils
import no.melbetra.app.ui.scan.enums.ImageType
import no.melbetra.app.ui.scan.enums.WorkflowState
import no.melbetra.app.utils.exts.LegendEntry
import no.melbetra.app.utils.exts.createCircleAtPoint
import no.melbetra.app.utils.exts.getCurrentLocation
import no.melbetra.app.utils.exts.resizeBitmap
import no.melbetra.app.utils.exts.rotateBitmap
import no.melbetra.app.utils.exts.saveBitmap
import no.melbetra.app.utils.exts.withLegend
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.LOGE
import no.melbetra.app.utils.log.LogUtils.makeLogTag

import org.tensorflow.lite.support.label.Category

/**
 * Every launch here runs on Dispatchers.IO, including the model calls, and the scope lives until
 * onCleared cancels it.
 */
class ScanViewModel(application: Application) : AndroidViewModel(application), CoroutineScope by CoroutineScope(Dispatchers.IO) {

    /**
     * Stays null until fetchLastKnownLocation, started once from init, gets a non-null location. A
     * null lookup leaves it unchanged.
     */
    private val _lastKnownLocation = MutableStateFlow<Location?>(null)
    val lastKnownLocation: StateFlow<Location?> = _lastKnownLocation.asStateFlow()
    var isDepthSupported = ObservableBoolean(false)
    var isArCoreInstalled = ObservableBoolean(true)
    val isGuidelineVisible = ObservableBoolean(false)
    /**
     * BUFFERED gives the channel the default buffer. trySend drops an action when that buffer is
     * full, while action suspends until there is room. receiveAsFlow hands each action to only one
     * collector.
     */
    private val _actionFlow = Channel<Action>(Channel.BUFFERED)
    val actionFlow = _actionFlow.receiveAsFlow()
    /**
     * Read once when the view model is created. When true, parseOutput2 paints the mask, the row
     * and column centres and the points into the segmented bitmap and adds a legend.
     */
    val debugImages = prefs.isDevUser()

    private val _workflowState = MutableStateFlow(WorkflowState.NOT_STARTED)
    val workflowState: StateFlow<WorkflowState> = _workflowState.asStateFlow()
    /**
     * Pairs of label and score that each classification replaces whole and resetResult empties.
     */
    private var classificationResults: List<Pair<String, Float>> = arrayListOf()

    /**
     * Holds -1.0 before any selection and after resetResult. handleImageSelection sets it to 0.0.
     */
    var distanceMeasured = -1.0

    var imageMap = HashMap<ImageType, Uri>()
    /**
     * True from startCaptureImage until finishedCaptureImage, whether or not a uri came back.
     */
    var captureInProgress = false

    fun setGuidelineVisibility(isVisible: Boolean)  {
        isGuidelineVisible.set(isVisible)
    }

    fun startCaptureImage() {
        captureInProgress = true
        _actionFlow.trySend(ScanProgress.CaptureCameraImageStart)
    }
    /**
     * A null uri sends only the error action, and imageMap keeps any earlier captured image.
     */
    fun finishedCaptureImage(uri: Uri?) {
        if (uri == null) {
            _actionFlow.trySend(ScanProgress.CaptureCameraImageError)
        } else {
            imageMap[ImageType.CAPTURED_IMAGE] = uri
            _actionFlow.trySend(ScanProgress.CaptureCameraImageFinish)
        }
        captureInProgress = false
    }


    fun resetResult() {
        imageMap.clear()
        classificationResults = arrayListOf()
        distanceMeasured = -1.0
    }
    init {
        fetchLastKnownLocation()
    }
    override fun onCleared() {
        super.onCleared()
        cancel()
    }
    private fun fetchLastKnownLocation() {
        launch {
            val location = getCurrentLocation(getApplication<Application>())
            LOGD(TAG, "location received: $location")
            location?.let { _lastKnownLocation.emit(it) }
        }
    }

    /**
     * A null uri is only logged, so no start or error action reaches the UI. Otherwise the
     * previous scan is dropped and the uri is stored under both CPU_IMAGE and CPU_IMAGE_POINTS
     * before classification starts in the background.
     */
    fun handleImageSelection(uri: Uri?, type: ScanResultType, onlyProcess: Boolean = false) {
        if (uri == null) {
            LOGE(TAG, "Failed to get bitmap from uri.")
            return
        }
        distanceMeasured = 0.0
        imageMap.clear()
        imageMap[ImageType.CPU_IMAGE] = uri
        imageMap[ImageType.CPU_IMAGE_POINTS] = uri

        launch {
            _actionFlow.trySend(ScanProgress.ScanProcessStart)
            val start = System.currentTimeMillis()
            val result = classifyImage(uri, type)
            val end = System.currentTimeMillis()
            LOGD(TAG, "Classification took ${end - start}ms")
            // onlyProcess only picks which finish action carries the result. Both carry the same
            // ProcessedResult, including one with success false when the bitmap could not be read.
            if (onlyProcess) {
                _actionFlow.trySend(ScanProgress.ScanProcessFinish(result))
            } else {
                _actionFlow.trySend(ScanProgress.ClassificationFinished(result))
            }
        }
    }

    /**
     * Blocks the calling thread through both model runs. Classification sees the bitmap rotated by
     * orientation, but segmentation works on the unrotated frame, and every returned bitmap is
     * turned 90 degrees.
     */
    fun runClassificationAndSegmentation(originalCpuImage: Bitmap, orientation: Int, runSegmentation: Boolean = true, info: BitmapUtils.CropInfo): ProcessedResult {
        LOGD(TAG, "IMAGE SCALING START")
        LOGD(TAG, "IMAGE SCALING CONVERTING IMAGE TO BITMAP...... orientation: $orientation")
        // copy makes a mutable ARGB_8888 bitmap. If rotateBitmap returns null, the original is
        // classified unrotated.
        val mutableBitmap = originalCpuImage.copy(Bitmap.Config.ARGB_8888, true).rotateBitmap(orientation) ?: originalCpuImage
        LOGD(TAG, "IMAGE SCALING CONVERTING IMAGE TO BITMAP DONE")
        LOGD(TAG, "IMAGE CLASSIFICATION PROCESSING......")

        classificationResults = imageClassification(mutableBitmap).sortedByDescending { it.score }.map { it.label to it.score }
        LOGD(TAG, "IMAGE CLASSIFICATION PROCESSING DONE")
        // Without segmentation, the result has no points and is tagged CAMERA.
        if (!runSegmentation) {
            return ProcessedResult(success = true, imageBitmap = originalCpuImage.rotateBitmap(90), classificationResults = classificationResults, resultType = ScanResultType.CAMERA)
        }
        // Scales to 400 by 400 whatever the aspect ratio. The mask returned for it is read as 400
        // rows of 400 values.
        val imageBitmap = originalCpuImage.scale(tensorFlowImageSize, tensorFlowImageSize)

        LOGD(TAG, "IMAGE SEGMENTATION PROCESSING.......")

        val confidenceMasks = MLModel.segmentation().process(getApplication(), imageBitmap, tensorFlowImageSize)
        LOGD(TAG, "IMAGE SEGMENTATION PIXEL CALC")
        // parseOutput2 leaves the classification field unset, so the scores are copied in here.
        val p = parseOutput2(
            segmentedBitmap = imageBitmap,
            originalCpuImage = originalCpuImage,
            originalOrientation = orientation,
            confidenceMasks = confidenceMasks,
            cropInfo = info
        ).copy(classificationResults = classificationResults)
        LOGD(TAG, "IMAGE SEGMENTATION PIXEL CALC DONE")
        LOGD(TAG, "Points in list: ${p.points}")
        LOGD(TAG, "IMAGE SEGMENTATION PROCESSING DONE")
        return p
    }

    private fun saveBitmap(bitmap: Bitmap, orientation: Int, id: String): Uri? {
        try {
            return bitmap.saveBitmap(getApplication(), id + "_" + System.currentTimeMillis(), orientation, true)
        } catch (e: Exception) {
            LOGE(TAG, "Unable to save bitmap \"$id\" ${e.message}", e)
        }
        return null
    }

    /**
     * A null from reading or resizing the uri queues ScanProcessError through action and returns
     * success false. The caller still sends its own finish action with that result.
     */
    private fun classifyImage(imageUri: Uri, scanResultType: ScanResultType): ProcessedResult {
        val capturedImage =
            BitmapUtils.getBitmapFromContentUri(
                getApplication<Application>().contentResolver,
                imageUri
            ).resizeBitmap()
        if (capturedImage == null) {
            LOGE(TAG, "Failed to get bitmap from uri.")
            action(ScanProgress.ScanProcessError)
            return ProcessedResult(success = false)
        }

        LOGD(TAG, "IMAGE CLASSIFICATION PROCESSING......")


        val categories = imageClassification(capturedImage)
        categories.forEach {
            val name = it.label
            val score = it.score
            Log.d(TAG, "name: $name - score: $score")
        }

        // imageClassification already sorts by score, so this list keeps the best label first.
        classificationResults = categories
            .map {
                Log.d(TAG, "name: ${it.label} - score: ${it.score}")
                it.label to it.score
            }
        LOGD(TAG, "IMAGE CLASSIFICATION PROCESSING DONE")


        return ProcessedResult(success = true, imageBitmap = capturedImage, imageUri = imageUri.toString(), classificationResults = classificationResults, resultType = scanResultType)
    }

    /**
     * Makes up to two model runs: first the full image, then a square crop from BitmapUtils. Each
     * list is returned as soon as its top score exceeds 0.9. Otherwise the two lists are merged.
     */
    private fun imageClassification(capturedImage: Bitmap): List<Category> {
        try {
            val classification = MLModel.classification()
            // Only IOException is caught. A model that recognises nothing answers with no
            // categories, and the result is then empty.
            val classifyFullImage = classification.process(MelbeTraApplication.instance.applicationContext, capturedImage).sortedByDescending { it.score }
            LOGD(TAG, "Full image @Score: ${classifyFullImage.maxOfOrNull { it.score }}")
            if ((classifyFullImage.firstOrNull()?.score ?: 0f) > 0.9) return classifyFullImage

            val croppedImage = BitmapUtils.squareCropBitmapImage(capturedImage)
            val classifyCroppedImage = classification.process(MelbeTraApplication.instance.applicationContext, croppedImage).sortedByDescending { it.score }
            LOGD(TAG, "Cropped 1:1 image @Score: ${classifyCroppedImage.maxOfOrNull { it.score }}")
            if ((classifyCroppedImage.firstOrNull()?.score ?: 0f) > 0.9) return classifyCroppedImage

            // Example: the full image gives A 0.6 and B 0.3, and the crop gives A 0.8 and C 0.2.
            // The sorted union is A 0.8, A 0.6, B 0.3, C 0.2, and distinctBy keeps the first entry
            // per label: A 0.8, B 0.3, C 0.2. Sorting before distinctBy is what keeps each label's
            // highest score.
            val results = (classifyFullImage.union(classifyCroppedImage))
                .sortedByDescending { it.score }
                .distinctBy { it.label }
            LOGD(TAG, "Best of all @Score: ${results.maxOfOrNull { it.score }}")
            return results
        } catch (e: IOException) {
            return emptyList()
        }
    }

    /**
     * Finds two end points along the fish from the segmentation mask. confidenceMasks is read row
     * by row, one float per pixel, so it needs at least width times height values.
     */
    private fun parseOutput2(segmentedBitmap: Bitmap, originalCpuImage: Bitmap, originalOrientation: Int, confidenceMasks: FloatArray, cropInfo: BitmapUtils.CropInfo?): ProcessedResult {
        // The grid is indexed fish[x][y] while sized height by width, which works only because the
        // segmented bitmap is square.
        val fish = Array(segmentedBitmap.height) {
            IntArray(
                segmentedBitmap.width
            )
        }
        var orientationType = FishOrientationType.VERTICAL
        var heightList: MutableList<Int> = listOf<Int>().toMutableList()
        var widthList: MutableList<Int> = listOf<Int>().toMutableList()

        var heightListMean: MutableList<Int> = listOf<Int>().toMutableList()
        var widthListMean: MutableList<Int> = listOf<Int>().toMutableList()
        var index = 0
        // Row pass: pixels above 0.5 count as fish. Each row with any fish adds its y to
        // heightList and the integer mean x of its fish pixels to widthList, so both lists stay in
        // ascending y order.
        for (y in 0 until segmentedBitmap.height) {

            var widthCounterPerRow = 0
            var sumX = 0

            for (x in 0 until segmentedBitmap.width) {
                val maskValue = confidenceMasks[index]

                fish[x][y] = 0
                if (maskValue > 0.50) {
                    if (debugImages) {
                        segmentedBitmap.setPixel(x, y, Color.WHITE)
                    }
                    fish[x][y] = 1
                    sumX += x
                    widthCounterPerRow++
                } else {
                    if (debugImages && maskValue > 0.1) {
                        segmentedBitmap.setPixel(x, y, Color.BLUE)
                    }
                }
                index++
            }
            if (widthCounterPerRow > 0) {
                sumX /= widthCounterPerRow

                if (debugImages) {
                    segmentedBitmap.setPixel(sumX, y, Color.RED)
                }
                heightList += y
                widthList += sumX
            }
        }

        // Column pass over the same 0/1 grid: each column with fish adds its x to widthListMean
        // and the integer mean y to heightListMean, in ascending x order.
        for (x in 0 until segmentedBitmap.width) {
            var heightCounterPerCol = 0
            var sumY = 0
            for (y in 0 until segmentedBitmap.height) {
                if (fish[x][y] > 0.50) {
                    sumY += y
                    heightCounterPerCol++
                }
            }
            if (heightCounterPerCol > 0) {
                sumY /= heightCounterPerCol

                if (debugImages) {
                    segmentedBitmap.setPixel(x, sumY, Color.GREEN)
                }

                heightListMean += sumY
                widthListMean += x
            }
        }


        // If no mask value exceeds 0.5, these lists are empty and no points can be found. The
        // photo is still returned, so the catch can be registered with a length typed in.
        if (widthListMean.isEmpty() || heightList.isEmpty()) return ProcessedResult(success = false, imageBitmap = originalCpuImage.rotateBitmap(90))
        // widthDiffMean is the span of columns holding fish, and heightDiffMean is the span of
        // rows holding fish.
        val widthMaxMean = Collections.max(widthListMean)
        val widthMinMean = Collections.min(widthListMean)
        val heightDiffMean = Collections.max(heightList) - Collections.min(heightList)

        val widthDiffMean = widthMaxMean - widthMinMean



        // Vertical default: heightList is ascending, so these pick the top fish row and the bottom
        // fish row, each with its centre x.
        var x0 = widthList[Collections.min(heightList).let { heightList.indexOf(it) }]
        var y0 = heightList[Collections.min(heightList).let { heightList.indexOf(it) }]
        var x1 = widthList[Collections.max(heightList).let { heightList.indexOf(it) }]
        var y1 = heightList[Collections.max(heightList).let { heightList.indexOf(it) }]

        // A tie counts as horizontal. Example: fish in columns 50 to 350 and rows 180 to 220 gives
        // 300 against 40, so the ends become the leftmost and rightmost columns, each at its mean
        // y.
        if (widthDiffMean >= heightDiffMean) {
            orientationType = FishOrientationType.HORIZONTAL

            x0 = widthListMean[Collections.min(widthListMean).let { widthListMean.indexOf(it) }]
            y0 = heightListMean[Collections.min(widthListMean).let { widthListMean.indexOf(it) }]
            x1 = widthListMean[Collections.max(widthListMean).let { widthListMean.indexOf(it) }]
            y1 = heightListMean[Collections.max(widthListMean).let { widthListMean.indexOf(it) }]
        }


        // Without crop info, the whole original frame is treated as the crop, with zero offsets.
        val croppingInfo = cropInfo ?: BitmapUtils.CropInfo(
            width = originalCpuImage.width,
            height = originalCpuImage.height,
            top = 0,
            left = 0,
            srcWidth = originalCpuImage.width,
            srcHeight = originalCpuImage.height
        )
        // Mask coordinates scale to the crop size. For example, a crop 1200 wide over the 400-wide
        // mask gives a factor of 3, so x0 = 50 becomes 150.
        val scaleFactorX = croppingInfo.width.toDouble() / segmentedBitmap.width
        val scaleFactorY = croppingInfo.height.toDouble() / segmentedBitmap.height

        val x = (x0.toDouble() * scaleFactorX).toInt()
        val y = (y0.toDouble() * scaleFactorY).toInt()
        val xEnd = (x1.toDouble() * scaleFactorX).toInt()
        val yEnd = (y1.toDouble() * scaleFactorY).toInt()

        // The returned points add the crop's left and top offsets. The circles drawn below use the
        // scaled values without those offsets.
        val segmentedBitmapPoints0 = x + croppingInfo.left
        val segmentedBitmapPoints1 = y + croppingInfo.top
        val segmentedBitmapPoints2 = xEnd + croppingInfo.left

        val segmentedBitmapPoints3 = yEnd + croppingInfo.top
        val points = arrayListOf(Point(segmentedBitmapPoints0, segmentedBitmapPoints1), Point(segmentedBitmapPoints2, segmentedBitmapPoints3))

        val cpuP =  originalCpuImage.copy(Bitmap.Config.ARGB_8888, true)
        // Frames wider or taller than 640 pixels get dots twice as large.
        val dotSize = if (croppingInfo.srcWidth > 640 || croppingInfo.srcHeight > 640) 14 else 7
        // A failure while drawing is only logged, and the points are still returned.
        try {
            // Points directly on the segmented bitmap, which is scaled to tensorFlowImageSize
            segmentedBitmap.createCircleAtPoint(Point(x0, y0), radius = 5)
            segmentedBitmap.createCircleAtPoint(Point(x1, y1), radius = 5)

            // Points on the CPU Image with the correct scale origin height - width
            cpuP.createCircleAtPoint(Point(x, y), radius = dotSize)
            cpuP.createCircleAtPoint(Point(xEnd, yEnd), radius = dotSize)
        } catch (e: Exception) {
            LOGE(TAG, e.message.toString(), e)
            LOGE(TAG, "start [x:$x,$y], end: [x:$xEnd,y:$yEnd]")
        }
        // rotateBitmap can yield null, so the segmented image in the result may be null.
        val segmentedBitmapDebug =
            if (debugImages)
                segmentedBitmap.rotateBitmap(90)?.withLegend(listOf(LegendEntry(Color.WHITE, "50%"), LegendEntry(Color.BLUE, "10%")))
            else segmentedBitmap.rotateBitmap(90)
        return ProcessedResult(
            success = true,
            points = points,
            imageBitmap = originalCpuImage.rotateBitmap(90),
            processedImageBitmap = cpuP.rotateBitmap(90),
            segmentedImageBitmap = segmentedBitmapDebug,
            orientation = orientationType
        )
    }


    /**
     * send suspends inside a new coroutine until the buffer has room, so unlike trySend this does
     * not drop the action when the buffer is full.
     */
    fun action(action: ScanProgress) {
        launch {
            _actionFlow.send(action)
        }
    }

    companion object {
        private val TAG = makeLogTag(ScanViewModel::class.java)
        /**
         * Edge length of the square input given to segmentation and of the mask read back, 160000
         * values in all.
         */
        private const val tensorFlowImageSize = 400
    }
}
