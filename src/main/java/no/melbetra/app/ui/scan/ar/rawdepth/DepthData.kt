/*
 * Turns ARCore raw depth and confidence images into world-space points and into a measured length
 * between two points detected in the camera image. create is the entry point. With depth disabled
 * it only runs classification on a cropped camera bitmap. Otherwise it builds a sampled, filtered
 * point cloud and, on request, does the length measurement. The measurement maps the two detected
 * CPU-image points into depth-image pixels, unprojects both with scaled intrinsics and the camera
 * pose matrix, and reports their distance through the view model. Images acquired from the frame
 * are closed in create's finally block, and depth and confidence preview bitmaps are optional
 * debug output.
 */
package no.melbetra.app.ui.scan.ar.rawdepth

import android.graphics.Bitmap
import android.graphics.Point
import android.media.Image
import android.opengl.Matrix
import android.util.Pair
import com.google.ar.core.CameraIntrinsics
import com.google.ar.core.Config
import com.google.ar.core.Coordinates2d
import com.google.ar.core.Frame
import com.google.ar.core.Pose
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer
import kotlin.math.ceil
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt
import no.melbetra.app.ui.scan.ScanArFragment
import no.melbetra.app.ui.scan.ScanProgress
import no.melbetra.app.ui.scan.ScanResultType
import no.melbetra.app.ui.scan.ScanViewModel
import no.melbetra.app.ui.scan.ar.ml.utils.BitmapUtils
import no.melbetra.app.utils.Vector3
import no.melbetra.app.utils.exts.rotateBitmap
import no.melbetra.app.utils.log.LogUtils

/**
 * Instances carry no fields; create and its private helpers work only on their arguments and on
 * images acquired from the frame inside create.
 */
class DepthData {

    companion object {
        private val TAG = LogUtils.makeLogTag(DepthData::class.java)
        /**
         * Samples deeper than this are dropped from the point cloud built by
         * convertRawDepthImagesTo3dPointBuffer.
         */
        private const val maxDistanceMeters = 2.0f //meters
        /**
         * validPoints is true only when at least this many samples survive the zero-depth,
         * confidence and distance filters.
         */
        private const val minAnchorPoints = 2000
        /**
         * Sizes the cloud buffer and its scratch vector; projectDepthPoint returns five floats
         * instead, adding the raw millimetre depth.
         */
        const val FLOATS_PER_POINT = 4 // X,Y,Z,confidence

        /**
         * Unprojects exactly two depth-image pixels and returns ten floats: world x, y, z,
         * confidence (0..1) and raw depth in millimetres for the first point, then the same five
         * for the second. Both coordinate pairs must lie inside the depth image, because the
         * indices are used without checks.
         */
        fun convertRawDepthImagesCoordinatesTo3dPointBuffer(
            x1: Int,
            y1: Int,
            x2: Int,
            y2: Int,
            depth: Image,
            confidence: Image,
            cameraTextureIntrinsics: CameraIntrinsics,
            modelMatrix: FloatArray
        ) : FloatArray {
            // The loop copies the plane byte by byte into a heap buffer with little-endian order
            // and drains the source buffer's position. rewind returns the copy to index 0 before
            // it is viewed as shorts.
            val depthByteBufferOriginalLittleEndian = depth.planes[0].buffer
            val depthByteBufferPreKitkat = ByteBuffer.allocate(depthByteBufferOriginalLittleEndian.capacity())
            depthByteBufferPreKitkat.order(ByteOrder.LITTLE_ENDIAN)
            while (depthByteBufferOriginalLittleEndian.hasRemaining()) {
                depthByteBufferPreKitkat.put(depthByteBufferOriginalLittleEndian.get())
            }
            depthByteBufferPreKitkat.rewind()
            val depthBuffer = depthByteBufferPreKitkat.asShortBuffer()

            val confidencePlane = confidence.planes[0]
            val confidenceByteBufferOriginalLittleEndian = confidencePlane.buffer
            val confidenceByteBufferPreKitkat = ByteBuffer.allocate(confidenceByteBufferOriginalLittleEndian.capacity())
            confidenceByteBufferPreKitkat.order(ByteOrder.LITTLE_ENDIAN)
            while (confidenceByteBufferOriginalLittleEndian.hasRemaining()) {
                confidenceByteBufferPreKitkat.put(confidenceByteBufferOriginalLittleEndian.get())
            }
            confidenceByteBufferPreKitkat.rewind()

            // Scale the camera intrinsics to the depth image size
            val dimensions = cameraTextureIntrinsics.imageDimensions
            val depthWidth = depth.width
            val depthHeight = depth.height

            // The intrinsics describe the camera texture, so they are scaled by the
            // depth-to-texture size ratio. For example, fx 500 at texture width 640 becomes 125
            // for a 160-pixel-wide depth image.
            val fx = cameraTextureIntrinsics.focalLength[0] *  depthWidth / dimensions[0]
            val fy = cameraTextureIntrinsics.focalLength[1] * depthHeight / dimensions[1]
            val x0 = cameraTextureIntrinsics.principalPoint[0] * depthWidth / dimensions[0]
            val y0 = cameraTextureIntrinsics.principalPoint[1] * depthHeight / dimensions[1]

            // Both calls share the same buffers and read them by absolute index, so neither call
            // changes what the other sees.
            val pointCam1 = projectDepthPoint(
                x1,
                y1,
                depthWidth,
                depthBuffer,
                x0,
                y0,
                fx,
                fy,
                modelMatrix,
                confidenceByteBufferPreKitkat,
                confidencePlane
            )
            val pointCam2 = projectDepthPoint(
                x2,
                y2,
                depthWidth,
                depthBuffer,
                x0,
                y0,
                fx,
                fy,
                modelMatrix,
                confidenceByteBufferPreKitkat,
                confidencePlane
            )

            return floatArrayOf(pointCam1[0], pointCam1[1], pointCam1[2], pointCam1[3], pointCam1[4],
                pointCam2[0], pointCam2[1], pointCam2[2], pointCam2[3], pointCam2[4])
        }


        /**
         * When an override is given, it replaces the measured depth or confidence in the
         * projection, but the fifth returned slot still holds the raw depth sample.
         */
        private fun projectDepthPoint(
            x: Int,
            y: Int,
            depthWidth: Int,
            depthBuffer: ShortBuffer,
            x0: Float,
            y0: Float,
            fx: Float,
            fy: Float,
            modelMatrix: FloatArray,
            confidenceByteBufferPreKitkat: ByteBuffer,
            confidencePlane: Image.Plane,
            overrideConfidenceNormalized: Float? = null,
            overrideDepthMillimeters: Float? = null
        ): FloatArray {

            val pointCam = FloatArray(FLOATS_PER_POINT)
            // The sample is read as a signed Short and converted to float without masking.
            val depthMillimeters = depthBuffer.get(y * depthWidth + x) // Depth images are tightly packed, so it's OK not to use row and pixel stride.
            val depthMeters = (overrideDepthMillimeters ?: depthMillimeters.toFloat()) / 1000.0f // Depth is in millimeters.
            // The byte is masked with 0xff before scaling, so 0xFF gives 1.0 and 128 gives about
            // 0.502.
            val confidenceNormalized =
                overrideConfidenceNormalized ?:
                ((confidenceByteBufferPreKitkat.get(confidencePlane.rowStride * y + confidencePlane.pixelStride * x)
                .toInt() and 0xff) / 255.0f)

            // Unproject the depth to a 3D point in view space.
            val pointXYZ = floatArrayOf((x - x0) * depthMeters / fx, (y0 - y) * depthMeters / fy, -depthMeters, 1.0f)

            // Transform the unprojected point with the model matrix
            Matrix.multiplyMV(pointCam, 0, modelMatrix, 0, pointXYZ, 0)

            val result = floatArrayOf(
                pointCam[0],
                pointCam[1],
                pointCam[2],
                confidenceNormalized,
                depthMillimeters.toFloat()
            )

            return result
        }

        /**
         * Returns a grayscale Bitmap where pixel intensity is proportional to depth in millimeters.
         * - Closest (min non-zero) => darkest
         * - Farthest (max non-zero) => brightest
         * - Zero (no data) => black (alpha still 255)
         */
        fun makeDepthPreviewPng(depthImage: Image?): Bitmap? {
            // Returns null for a null image; otherwise each depth sample becomes one opaque gray
            // pixel, scaled between the smallest and largest non-zero depths.
            depthImage ?: return null
            val w = depthImage.width
            val h = depthImage.height
            val buf = depthImage.planes[0].buffer
            // rewind makes sure an earlier read of this plane does not shorten the copy.
            buf.rewind()

            val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val argb = IntArray(w * h)

            // Assumes two bytes per sample with no row padding, and exactly one sample per output
            // pixel.
            val data = ByteArray(buf.remaining())
            buf.get(data)

            // pass 1: find min/max (ignoring 0 "no data")
            var minD = Int.MAX_VALUE
            var maxD = Int.MIN_VALUE
            var i = 0
            while (i < data.size) {
                val d = u16leAt(data, i)
                if (d != 0) {
                    if (d < minD) minD = d
                    if (d > maxD) maxD = d
                }
                i += 2
            }
            // If every sample is zero, min 0 and max 1 keep the divisor at 2; every pixel is then
            // written as black anyway.
            if (minD == Int.MAX_VALUE) { minD = 0; maxD = 1 }

            // pass 2: write pixels
            i = 0
            var p = 0
            while (i < data.size) {
                val d = u16leAt(data, i)
                // The +1 keeps the divisor positive when all non-zero depths are equal. For min
                // 500 and max 1500, depth 1000 gives 500/1001 and gray 127, while depth 1500 gives
                // gray 254.
                val norm = if (d == 0) 0f else ((d - minD).coerceAtLeast(0)).toFloat() / (maxD - minD + 1)
                val g = (norm * 255f).toInt().coerceIn(0, 255)
                // Alpha is fixed at 0xFF and the same gray goes into the red, green and blue
                // channels.
                val argbVal = (0xFF shl 24) or (g shl 16) or (g shl 8) or g
                argb[p++] = argbVal
                i += 2
            }

            out.setPixels(argb, 0, w, 0, 0, w, h)
            return out
        }

        /** Read 16-bit little-endian at byte index i (i, i+1) as unsigned Int (0..65535). */
        private fun u16leAt(data: ByteArray, i: Int): Int {
            // Masking avoids sign extension. Bytes 0xE8 then 0x03 give 0x03E8, which is 1000.
            val lo = data[i].toInt() and 0xFF
            val hi = data[i + 1].toInt() and 0xFF
            return (hi shl 8) or lo
        }

        /**
         * Each confidence byte becomes its gray level directly, with no rescaling. Source rows are
         * rowStride bytes apart, so any padding bytes after the first w bytes of a row are
         * skipped.
         */
        fun makeConfidencePreviewPng(confImage: Image): Bitmap {
            val w = confImage.width
            val h = confImage.height
            val plane = confImage.planes[0]
            val buf = plane.buffer
            buf.rewind()

            val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val pixels = IntArray(w * h)

            val rowStride = plane.rowStride
            // Reads rowStride*h bytes from the current position, which rewind set to 0.
            val tmp = ByteArray(rowStride * h)
            buf.get(tmp)                         // copy entire plane

            var src = 0
            var dst = 0
            for (y in 0 until h) {
                var x = 0
                while (x < w) {
                    val v = tmp[src + x].toInt() and 0xFF
                    val argb = (0xFF shl 24) or (v shl 16) or (v shl 8) or v
                    pixels[dst++] = argb
                    x++
                }
                // src advances by the full stride while dst advances by only w pixels per row.
                src += rowStride
            }

            out.setPixels(pixels, 0, w, 0, 0, w, h)
            return out
        }
    }


    data class ProjectedDepthData(
        var position: Vector3,
        var confidenceNormalized: Float,
        var depthMillimeters: Float
    )

    /**
     * points is positioned at 0 and holds validPointCount*4 floats, followed by zero-filled floats
     * up to its capacity.
     */
    data class PointBufferResult(
        val points: FloatBuffer,
        val validPoints: Boolean,
        val validPointCount: Int
    )

    /**
     * create returns the all-default form of this wrapper when an exception escapes: null points,
     * not valid, count 0.
     */
    class ResultWrapper(
        var points: FloatBuffer? = null,
        var bitmap: Bitmap? = null,
        var validPoints: Boolean = false,
        var validPointsCount: Int = 0,
    ) {
        var lineCoord: FloatArray? = null
        var point: Pair<Int, Int>? = null
        var resultLength: Double? = null
        var potentialPoints: List<FloatArray> = arrayListOf()
    }

    /**
     * Returns validPoints true without a cloud when depth is disabled, and false when there is no
     * pose; otherwise it returns the sampled cloud. callbackLongRunningDone(true) is called only
     * after the classification or measurement branch completes. It is not called when
     * startLargeARProcessing is false or when an exception escapes.
     */
    fun create(
        viewModel: ScanViewModel,
        frame: Frame,
        cameraPose: Pose?,
        orientation: Int = 0,
        startLargeARProcessing: Boolean,
        depthMode: Config.DepthMode,
        anchorDots: ArrayList<ScanArFragment.ColoredAnchor> = arrayListOf(),
        callbackLongRunningDone: ((done: Boolean) -> Unit)
        ): ResultWrapper {

        // These are declared outside the try block so that finally can close whatever was acquired
        // before a failure.
        var cpuImage: Image? = null
        var depthImage16Bits: Image? = null
        var depthImageConfidence: Image? = null
        var result: PointBufferResult
        var listOfPointsInMiddle: List<FloatArray> = arrayListOf()
       var distance = 0.0

        try {
            // No depth images are acquired on this path, and valid data is reported
            // unconditionally.
            if (depthMode == Config.DepthMode.DISABLED) {
                viewModel.action(ScanProgress.HasValidDataToProcess(true))
                if (startLargeARProcessing) {

                    cpuImage = frame.acquireCameraImage()
                    // A mutable ARGB_8888 copy is cropped, and the crop info is passed together
                    // with the cropped bitmap to the classification call.
                    val cpuBitmap = BitmapUtils.getBitmap(cpuImage, 0)!!
                    val cpuCopy = cpuBitmap.copy(Bitmap.Config.ARGB_8888, true)
                    val (cropped, info) = with(BitmapUtils) { cpuCopy.cropToPortrait3x4WithInfo() }
                    // The camera image is closed as soon as it has become a bitmap; only bitmaps
                    // are used after this.
                    cpuImage.close()

                    val detectionResult = viewModel.runClassificationAndSegmentation(
                        originalCpuImage = cropped,
                        orientation = orientation,
                        runSegmentation = false,
                        info = info  // Pass crop info through
                    )
                    viewModel.action(ScanProgress.ClassificationFinished(detectionResult))
                    callbackLongRunningDone(true)
                }

                return ResultWrapper(validPoints = true)
            }


            // Without a pose there is no matrix to move points into world space, so processing
            // stops here.
            if (cameraPose == null) {
                viewModel.action(ScanProgress.HasValidDataToProcess(false))
                return ResultWrapper(validPoints = false)
            }

            val cameraPoseMatrix = FloatArray(16)
            // Pose.toMatrix writes a column-major 4x4 matrix that takes camera-space points into
            // world space; it serves as the model matrix for every unprojection below.
            cameraPose.toMatrix(cameraPoseMatrix, 0)

            // ARCore throws if raw depth is not yet available. The outer catch then logs the error
            // and create returns the default wrapper.
            depthImage16Bits = frame.acquireRawDepthImage16Bits()
            depthImageConfidence = frame.acquireRawDepthConfidenceImage()
            val intrinsics = frame.camera.textureIntrinsics
            result =
                convertRawDepthImagesTo3dPointBuffer(
                    depthImage16Bits, depthImageConfidence, intrinsics, cameraPoseMatrix
                )

            // Validity is reported from the point cloud before any long-running work begins.
            viewModel.action(ScanProgress.HasValidDataToProcess(result.validPoints))
            if(startLargeARProcessing) {
                cpuImage = frame.acquireCameraImage()
                val originalCpuImageWidth = cpuImage.width
                val originalCpuImageHeight = cpuImage.height
                // Built once and reused for both endpoints. It is null when any sampled corner
                // falls outside the normalized texture range.
                val cpuToDepthMap = buildCpuToDepthAffine(
                    frame = frame,
                    cpuW = originalCpuImageWidth,
                    cpuH = originalCpuImageHeight,
                    depthW = depthImage16Bits.width,
                    depthH = depthImage16Bits.height
                )
                LogUtils.LOGD("app_ImgProcessing", "******** STARTING LONG RUNNING BLOCKING!!!! **********")
                LogUtils.LOGD("app_ImgProcessing", "******** CPU IMAGE SIZE: height: ${cpuImage.height}, width: ${cpuImage.width} **********")

                // With exactly two anchors, the distance is their pose separation in centimetres,
                // for example 0.35 m becomes 35. A later detection that finds two points
                // overwrites this value.
                if (anchorDots.size == 2) {
                    val from = anchorDots[0].anchor.pose
                    val to = anchorDots[1].anchor.pose
                    val dx = (from.tx() - to.tx())
                    val dy = (from.ty() - to.ty())
                    val dz = (from.tz() - to.tz())
                    val dist = sqrt(dx * dx + dy * dy + dz * dz)
                    distance = (dist * 100).toDouble()
                    LogUtils.LOGD(TAG, "distance between from - to: " + distance + " cm")
                }

                val cpuBitmap = BitmapUtils.getBitmap(cpuImage, 0)!!
                val cpuCopy = cpuBitmap.copy(Bitmap.Config.ARGB_8888, true)
                val (cropped, info) = with(BitmapUtils) { cpuCopy.cropToPortrait3x4WithInfo() }
                cpuImage.close()

                // Segmentation is requested only when there are not exactly two anchors.
                var normalized = anchorDots.size != 2
                val detectionResult = viewModel.runClassificationAndSegmentation(
                    originalCpuImage = cropped,
                    orientation = orientation,
                    runSegmentation = normalized,
                    info = info  // Pass crop info through
                )

                var imageDepthBitmap: Bitmap? = null
                var imageDepthConfidenceBitmap: Bitmap? = null

                // Failures inside this block are only logged, so distance keeps its anchor value
                // or 0.
                if (detectionResult.points.size == 2) {
                    try {
                        val from = Point(detectionResult.points[0].x, detectionResult.points[0].y)
                        val to = Point(detectionResult.points[1].x, detectionResult.points[1].y)

                        LogUtils.LOGD(TAG, "**** DEPTH CALCULATIONS (w: ${depthImage16Bits.width}, h: ${depthImage16Bits.height}) ****")
                        LogUtils.LOGD(TAG, "cpu image coords: " + detectionResult.points[0])
                        LogUtils.LOGD(TAG, "fish orientation: " + detectionResult.orientation.name)

                        // Fallback order: the affine map, then a per-point coordinate transform,
                        // then the centre of the depth image.
                        val fromDepth = cpuToDepthMap?.map(from.x.toFloat(), from.y.toFloat())
                            ?: getDepthImageCoordinates(
                                frame,
                                depthImage = depthImage16Bits,
                                cpuCoordinateX = from.x,
                                cpuCoordinateY = from.y
                            )
                            ?: Pair(depthImage16Bits.width/2, depthImage16Bits.height/2)

                        // Affine results are not bounded, so each coordinate is clamped to a valid
                        // pixel index.
                        val fromDepthClamped = clampTo(fromDepth, depthImage16Bits.width, depthImage16Bits.height)
                        LogUtils.LOGD(TAG, "dept image end coords from cpu coords: " + fromDepthClamped)

                        var fromDepthCorrectedY = fromDepthClamped

                        if (fromDepthCorrectedY.second > depthImage16Bits.height) {
                            fromDepthCorrectedY = Pair(fromDepthCorrectedY.first, depthImage16Bits.height)
                            LogUtils.LOGD(TAG, "dept image start coords corrected y (out of image): " + fromDepthCorrectedY)
                        }

                        LogUtils.LOGD(TAG, "cpu image end coords: " + detectionResult.points[1])

                        // If the end point cannot be mapped, the start point is reused, which
                        // yields zero distance and therefore a CAMERA result.
                        val toDepth = cpuToDepthMap?.map(to.x.toFloat(), to.y.toFloat())
                            ?: getDepthImageCoordinates(
                                frame,
                                depthImage = depthImage16Bits,
                                cpuCoordinateX = to.x,
                                cpuCoordinateY = to.y
                            )
                            ?: fromDepthCorrectedY

                        val toDepthClamped = clampTo(toDepth, depthImage16Bits.width, depthImage16Bits.height)
                        LogUtils.LOGD(TAG, "dept image end coords from cpu coords: " + toDepthClamped)

                        var toDepthCorrectedX = toDepthClamped
                        if (toDepthCorrectedX.second > depthImage16Bits.height) {
                            toDepthCorrectedX = Pair(toDepthCorrectedX.first, depthImage16Bits.height)
                            LogUtils.LOGD(TAG, "dept image end coords corrected y (out of image): " + toDepthCorrectedX)
                        }

                        // Returns confidence, depth, x and y; only the x and y slots are read
                        // below, and they equal the clamped input point.
                        val fromConfidenceAndDepth = getDepthValuesFromCpuImage(
                            frame = frame,
                            depthImage = depthImage16Bits,
                            confidenceImage = depthImageConfidence,
                            depthPoint = fromDepthCorrectedY.toPoint()
                        )

                        val toConfidenceAndDepth = getDepthValuesFromCpuImage(
                            frame = frame,
                            depthImage = depthImage16Bits,
                            confidenceImage = depthImageConfidence,
                            depthPoint = toDepthCorrectedX.toPoint()
                        )

                        val fromX = fromConfidenceAndDepth[2].toInt()
                        val fromY = fromConfidenceAndDepth[3].toInt()
                        val toX = toConfidenceAndDepth[2].toInt()
                        val toY = toConfidenceAndDepth[3].toInt()

                        val pointsABC =
                            convertRawDepthImagesCoordinatesTo3dPointBuffer(
                                fromX,
                                fromY,
                                toX,
                                toY,
                                depthImage16Bits,
                                depthImageConfidence,
                                intrinsics,
                                cameraPoseMatrix
                            )
                        LogUtils.LOGD(TAG, "from: [${pointsABC[0]},${pointsABC[1]},${pointsABC[2]}], confidence: ${pointsABC[3]}, depth: ${pointsABC[4]}")
                        LogUtils.LOGD(TAG, "to: [${pointsABC[5]},${pointsABC[6]},${pointsABC[7]}], confidence: ${pointsABC[8]}, depth: ${pointsABC[9]}")

                        // If exactly one endpoint has zero confidence, it takes the other
                        // endpoint's confidence and depth slots. The x, y, z slots are not
                        // touched, so the distance below uses the projections as computed.
                        if (pointsABC[3] == 0F) {
                            if (pointsABC[8] != 0F) {
                                pointsABC[3] = pointsABC[8]
                                pointsABC[4] = pointsABC[9]
                            }
                        } else {
                            if (pointsABC[8] == 0F) {
                                pointsABC[8] = pointsABC[3]
                                pointsABC[9] = pointsABC[4]
                            }
                        }

                        val x = (pointsABC[0] - pointsABC[5])
                        val y = (pointsABC[1] - pointsABC[6])
                        val z = (pointsABC[2] - pointsABC[7])
                        // The projected points are in metres; multiplying by 100 gives
                        // centimetres.
                        distance = sqrt((x.pow(2) + y.pow(2) + z.pow(2)).toDouble()) * 100
                        LogUtils.LOGD(TAG, "distance between from - to: " + distance + " cm")

                        // Preview bitmaps are built only in debug mode; any throwable leaves both
                        // of them null.
                        if (viewModel.debugImages) {
                            try {
                                val pngBitmap = makeDepthPreviewPng(depthImage16Bits)
                                val rotated = pngBitmap?.let {
                                    with(BitmapUtils) { it.cropToPortrait3x4WithInfo() }.first
                                }
                                imageDepthBitmap = rotated

                                val confPngBitmap = makeConfidencePreviewPng(depthImageConfidence)
                                // The first element of the returned pair is the cropped bitmap.
                                val rotatedConf = with(BitmapUtils) { confPngBitmap.cropToPortrait3x4WithInfo() }.first
                                imageDepthConfidenceBitmap = rotatedConf

                            } catch (_: Throwable) {
                                imageDepthBitmap = null
                                imageDepthConfidenceBitmap = null
                            }
                        }
                    } catch (e: Exception) {
                        LogUtils.LOGE(TAG, e.message.toString(), e)
                    }
                }

                // Keeps the value before the 2000 cm cut so that it can be sent as the control
                // length.
                val rawDistance = distance
                // Anything above 2000 cm (20 m) is reported as 0. That makes the signal CAMERA
                // instead of AR, while the unfiltered value still goes out as
                // controlLengthMillimeters.
                if (distance > 2000.0) {
                    distance = 0.0
                }

                // Both previews are rotated by 90 degrees after the portrait crop.
                val rotatedBitmap = if (imageDepthBitmap != null) {
                    imageDepthBitmap.rotateBitmap(90)
                } else null
                val rotatedConfidenceBitmap = if (imageDepthConfidenceBitmap != null) {
                    imageDepthConfidenceBitmap.rotateBitmap(90)
                } else null

                // Any positive distance is AR; a zero distance, including one zeroed by the 2000
                // cm cut, is CAMERA.
                val signalType = if (distance > 0) { ScanResultType.AR } else { ScanResultType.CAMERA }

                val detectionResultCopy = detectionResult.copy(
                    depthPreviewBitmap =  rotatedBitmap,
                    confidentPreviewBitmap = rotatedConfidenceBitmap,
                    lengthMillimeters = distance,
                    controlLengthMillimeters = rawDistance,
                    resultType = signalType,
                )

                viewModel.action(ScanProgress.MeasuredLengthDone(detectionResultCopy))
                LogUtils.LOGD(TAG, "total distance: " +distance+ " cm")

                LogUtils.LOGD("app_ImgProcessing", "******** DONE **********")
                callbackLongRunningDone(true)
            }

            val resultWrapper = ResultWrapper(
                points = result.points,
                validPoints = result.validPoints,
                validPointsCount = result.validPointCount
            )

            resultWrapper.potentialPoints = listOfPointsInMiddle
            resultWrapper.resultLength = distance * 100

            return resultWrapper


        } catch (e: Exception) {
            LogUtils.LOGE(TAG, e.message.toString(), e)
        } finally {
            cpuImage?.close()
            depthImage16Bits?.close()
            depthImageConfidence?.close()
        }

        // Reached only after the catch block has logged an exception.
        return ResultWrapper()
    }


    /**
     * Fits the affine map through the images of three corners (0,0), (W,0) and (0,H). For these
     * samples the determinant is W*H, and the solution reduces to a=(v2-v1)/W, b=(v3-v1)/H, c=v1.
     * The map is exact only where the real transform is affine.
     */
    private fun buildCpuToDepthAffine(
        frame: Frame,
        cpuW: Int, cpuH: Int,
        depthW: Int, depthH: Int
    ): Affine2D? {
        // Use 3 image pixel samples
        val samples = arrayOf(
            floatArrayOf(0f, 0f),
            floatArrayOf(cpuW.toFloat(), 0f),
            floatArrayOf(0f, cpuH.toFloat())
        )
        val mapped = ArrayList<FloatArray>()
        for (s in samples) {
            // A single sample outside the texture makes the whole map null.
            val d = mapOne(frame, depthW, depthH, s[0], s[1]) ?: return null
            mapped.add(d)
        }
        val x0 = samples[0][0]; val y0 = samples[0][1]
        val x1 = samples[1][0]; val y1 = samples[1][1]
        val x2 = samples[2][0]; val y2 = samples[2][1]

        // Solve m00..m12 using two separate 3x3 systems (A*x solve)
        val (m00, m01, m02) = solve(x0, y0, 1f, x1, y1, 1f, x2, y2, 1f, mapped[0][0], mapped[1][0], mapped[2][0])
        val (m10, m11, m12) = solve(x0, y0, 1f, x1, y1, 1f, x2, y2, 1f, mapped[0][1], mapped[1][1], mapped[2][1])
        return Affine2D(m00, m01, m02, m10, m11, m12)
    }

    /**
     * Converts one CPU pixel to depth pixels through normalized texture coordinates. A tolerance
     * of about 1e-6 on each side accepts corner values that land just outside 0..1.
     */
    private fun mapOne(frame: Frame, w: Int, h: Int, x: Float, y: Float): FloatArray? {
        val src = floatArrayOf(x, y)
        val tex = FloatArray(2)
        frame.transformCoordinates2d(
            Coordinates2d.IMAGE_PIXELS, src,
            Coordinates2d.TEXTURE_NORMALIZED, tex
        )
        if (tex[0] < -1e-6f || tex[0] > 1.000001f || tex[1] < -1e-6f || tex[1] > 1.000001f) return null
        return floatArrayOf(tex[0] * w, tex[1] * h)
    }

    /**
     * Cramer's rule for a 3x3 system; it returns three NaNs when the determinant is smaller than
     * 1e-6 in magnitude.
     */
    private fun solve(
        r1x: Float, r1y: Float, r1z: Float,
        r2x: Float, r2y: Float, r2z: Float,
        r3x: Float, r3y: Float, r3z: Float,
        v1: Float, v2: Float, v3: Float
    ): Triple<Float, Float, Float> {
        val det =
            r1x*(r2y*r3z - r2z*r3y) -
                    r1y*(r2x*r3z - r2z*r3x) +
                    r1z*(r2x*r3y - r2y*r3x)
        if (abs(det) < 1e-6) return Triple(Float.NaN, Float.NaN, Float.NaN)

        val dx =
            v1*(r2y*r3z - r2z*r3y) -
                    r1y*(v2*r3z - r2z*v3) +
                    r1z*(v2*r3y - r2y*v3)

        val dy =
            r1x*(v2*r3z - r2z*v3) -
                    v1*(r2x*r3z - r2z*r3x) +
                    r1z*(r2x*v3 - v2*r3x)

        val dz =
            r1x*(r2y*v3 - v2*r3y) -
                    r1y*(r2x*v3 - v2*r3x) +
                    v1*(r2x*r3y - r2y*r3x)

        return Triple(dx/det, dy/det, dz/det)
    }

    /**
     * duplicate shares the image bytes but has its own position and byte order, so the image's
     * buffer position and order are left unchanged.
     */
    fun convertRawDepthImagesTo3dPointBuffer(
        depth: Image,
        confidence: Image,
        cameraTextureIntrinsics: CameraIntrinsics,
        modelMatrix: FloatArray
    ): PointBufferResult {
        val depthByteBufferOriginalLittleEndian = depth.planes[0].buffer
        val depthByteBuffer = depthByteBufferOriginalLittleEndian.duplicate().order(ByteOrder.LITTLE_ENDIAN)
        val depthBuffer: ShortBuffer = depthByteBuffer.asShortBuffer()

        val confidencePlane = confidence.planes[0]
        val confidenceByteBufferOriginalLittleEndian = confidencePlane.buffer
        val confidenceByteBuffer = confidenceByteBufferOriginalLittleEndian.duplicate().order(ByteOrder.LITTLE_ENDIAN)

        val dimensions = cameraTextureIntrinsics.imageDimensions
        val depthWidth = depth.width
        val depthHeight = depth.height

        val fx = cameraTextureIntrinsics.focalLength[0] * depthWidth / dimensions[0]
        val fy = cameraTextureIntrinsics.focalLength[1] * depthHeight / dimensions[1]
        val x0 = cameraTextureIntrinsics.principalPoint[0] * depthWidth / dimensions[0]
        val y0 = cameraTextureIntrinsics.principalPoint[1] * depthHeight / dimensions[1]

        val maxVertexCount = 20000

        // Sampling step. For 640x480, 307200/20000 is 15.36, the square root is about 3.92 and the
        // step is 4. For 160x90, the step is 1, so every pixel is sampled.
        val vertexCount = ceil(sqrt((depthWidth * depthHeight / maxVertexCount.toFloat()).toDouble())).toInt()
        // Evaluated left to right, 640x480 with step 4 gives 640/4*480/4*4, which is 76800 floats.
        // That is room for each sampled pixel even if all of them pass the filters.
        val pointCurrentSize = depthWidth / vertexCount * depthHeight / vertexCount * FLOATS_PER_POINT
        val pointBuffer = FloatBuffer.allocate(pointCurrentSize)
        val pointCam = FloatArray(FLOATS_PER_POINT)
        var validPointCount = 0

        for (y in 0 until depthHeight step vertexCount) {
            for (x in 0 until depthWidth step vertexCount) {
                // Depth samples are read without strides, while confidence below uses rowStride
                // and pixelStride.
                val depthMillimeters = depthBuffer.get(y * depthWidth + x)
                if (depthMillimeters.toInt() == 0) {
                    // Each depth pixel is invalid (contains no depth data).
                    continue
                }
                val depthMeters = depthMillimeters / 1000.0f
                val confidenceNormalized =
                    (confidenceByteBuffer.get(confidencePlane.rowStride * y + confidencePlane.pixelStride * x)
                        .toInt() and 0xff) / 255.0f
                // 0.9 requires a confidence byte of at least 230 (230/255 is about 0.902, and
                // 229/255 is about 0.898).
                if (confidenceNormalized < 0.9f || depthMeters > maxDistanceMeters) continue

                val pointXYZ = floatArrayOf(
                    (x - x0) * depthMeters / fx,
                    (y0 - y) * depthMeters / fy,
                    -depthMeters,
                    1f
                )

                Matrix.multiplyMV(pointCam, 0, modelMatrix, 0, pointXYZ, 0)
                pointBuffer.put(pointCam[0])
                pointBuffer.put(pointCam[1])
                pointBuffer.put(pointCam[2])
                pointBuffer.put(confidenceNormalized)
                validPointCount++
            }
        }

        // rewind resets the position to 0 but leaves the limit at capacity, so callers see the
        // zero tail too.
        pointBuffer.rewind()
        val validPoint = validPointCount >= minAnchorPoints

        return PointBufferResult(pointBuffer, validPoint, validPointCount)
    }

    /**
     * Returns the depth tat this x, y point has in the image in millimeters.
     */
    private fun getMillimetersDepth(depthImage: Image, x: Int, y: Int): Int {
        // The depth image has a single plane, which stores depth for each
        // pixel as 16-bit unsigned integers.
        val plane = depthImage.planes[0]
        // Uses the plane strides, so row padding is respected; getShort with an index does not
        // move the buffer position.
        val byteIndex = x * plane.pixelStride + y * plane.rowStride
        // order() sets the byte order of the plane's own buffer object, not of a copy.
        val buffer = plane.buffer.order(ByteOrder.LITTLE_ENDIAN)
        val depthSample = buffer.getShort(byteIndex)
        // Masking with 0xFFFF reads the sample as unsigned, giving a range of 0..65535.
        return depthSample.toInt() and 0xFFFF
    }

    /**
     * Returns the depth confidence of a depth pixel at x, y in a confidence image.
     * The confidence value ranges between 0.0 - 1.0. High value means high confidence.
     */
    private fun getConfidenceValue(
        confidenceImage: Image, x: Int, y: Int
    ): Float {
        val plane = confidenceImage.planes[0]
        // Same stride-aware indexing as the depth lookup, one byte per sample.
        val byteIndex = x * plane.pixelStride + y * plane.rowStride
        val zByte = plane.buffer.get(byteIndex)
        return (zByte.toInt() and 0xFF).toFloat() / 255.0f
    }


    /**
     * Returns the depth coordinates of a pixel specified by CPU image coordinate (x, y).
     */
    /**
     * Maps CPU RGB pixel (x,y) to DEPTH image pixel coords (depthW,depthH).
     * Uses ARCore's transformCoordinates2d: IMAGE_PIXELS -> TEXTURE_NORMALIZED.
     */
    private fun getDepthImageCoordinates(
        frame: Frame,
        depthImage: Image,
        cpuCoordinateX: Int,
        cpuCoordinateY: Int
    ): Pair<Int, Int>? {
        val coordsImage = floatArrayOf(cpuCoordinateX.toFloat(), cpuCoordinateY.toFloat())
        val coordsNorm = FloatArray(2)
        frame.transformCoordinates2d(
            Coordinates2d.IMAGE_PIXELS,
            coordsImage,
            Coordinates2d.TEXTURE_NORMALIZED,
            coordsNorm
        )

        // Only negative results are rejected; values above 1 are clamped to the last pixel below.
        // For example, 0.5 on a 160-wide image gives x 80.
        if (coordsNorm[0] < 0f || coordsNorm[1] < 0f) return null

        val x = (coordsNorm[0] * depthImage.width).toInt().coerceIn(0, depthImage.width - 1)
        val y = (coordsNorm[1] * depthImage.height).toInt().coerceIn(0, depthImage.height - 1)
        return Pair(x, y)
    }

    //clamp to valid depth image index (0..w-1, 0..h-1)
    private fun clampTo(pair: Pair<Int, Int>, width: Int, height: Int): Pair<Int, Int> {
        // Both coordinates are forced into 0..size-1, so later image lookups stay inside the
        // plane.
        return Pair(
            pair.first.coerceIn(0, width - 1),
            pair.second.coerceIn(0, height - 1)
        )
    }
    /**
     * Returns four floats: confidence, depth in millimetres, and the x and y that were read.
     */
    private fun getDepthValuesFromCpuImage(
        frame: Frame,
        depthImage: Image,
        confidenceImage: Image,
        depthPoint: Point
    ): FloatArray {

        val x = depthPoint.x
        val y = depthPoint.y

        val confidence = getConfidenceValue(confidenceImage, x, y)
        val depthMillimeters = getMillimetersDepth(depthImage, x, y).toFloat()

        return floatArrayOf(confidence, depthMillimeters, x.toFloat(), y.toFloat())
    }


    private fun Pair<Int, Int>.toPoint() = Point(first, second)

    data class Affine2D(
        val a: Float, val b: Float, val c: Float,
        val d: Float, val e: Float, val f: Float
    ) {
        // Maps with the rows (a, b, c) and (d, e, f); toInt truncates toward zero, so 12.9 becomes
        // 12 and -0.5 becomes 0.
        fun map(x: Float, y: Float): Pair<Int,Int> {
            val dx = a * x + b * y + c
            val dy = d * x + e * y + f
            return Pair(dx.toInt(), dy.toInt())
        }
    }
}
