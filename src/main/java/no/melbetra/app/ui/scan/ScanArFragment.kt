/*
 * Runs an AR camera scan screen built on ARCore and a GLSurfaceView whose renderer is this
 * fragment. On each resume it checks permissions and ARCore availability, asks for an install or
 * falls back to the manual scan, and then creates or reuses a Session configured with raw depth
 * when supported and a camera configuration chosen by 4:3 area. The GL thread draws each frame:
 * camera background, taps turned into up to two plane anchors, dots on those anchors, and a
 * DepthData pass whose points are rendered and whose callback ends a scan. View model events on
 * the main thread drive the progress view, dialogs and navigation. The anchor list, the session,
 * the processingAR flag and isSessionPaused are shared between both threads, and UI-side anchor
 * changes are posted to the GL thread.
 */
package no.melbetra.app.ui.scan

import android.net.Uri
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.ar.core.Anchor
import com.google.ar.core.ArCoreApk
import com.google.ar.core.Camera
import com.google.ar.core.CameraConfig
import com.google.ar.core.CameraConfigFilter
import com.google.ar.core.Config
import com.google.ar.core.Frame
import com.google.ar.core.Plane
import com.google.ar.core.Point
import com.google.ar.core.Session
import com.google.ar.core.TrackingState
import com.google.ar.core.exceptions.CameraNotAvailableException
import com.google.ar.core.exceptions.SessionNotPausedException
import com.google.ar.core.exceptions.SessionPausedException
import com.google.ar.core.exceptions.UnavailableApkTooOldException
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException
import com.google.ar.core.exceptions.UnavailableSdkTooOldException
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException

import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import no.melbetra.app.R
import no.melbetra.app.application.prefs
import no.melbetra.app.data.ScanCatchResult
import no.melbetra.app.databinding.CardScanButtonsBinding
import no.melbetra.app.databinding.ScanFragment2Binding
import no.melbetra.app.ui.scan.ar.common.helpers.DisplayRotationHelper
import no.melbetra.app.ui.scan.ar.common.helpers.SnackbarHelper
import no.melbetra.app.ui.scan.ar.common.helpers.TrackingStateHelper
import no.melbetra.app.ui.scan.ar.common.rendering.DepthRenderer
import no.melbetra.app.ui.scan.ar.rawdepth.DepthData
import no.melbetra.app.ui.scan.ar.rawdepth.round
import no.melbetra.app.ui.scan.enums.ImageType
import no.melbetra.app.ui.scan.shared.common.TapHelper
import no.melbetra.app.ui.scan.shared.rendering.BackgroundRenderer
import no.melbetra.app.ui.scan.shared.rendering.DotRenderer
import no.melbetra.app.ui.scan.shared.rendering.PlaneRenderer
import no.melbetra.app.ui.scan.shared.rendering.PointCloudRenderer
import no.melbetra.app.utils.analytics.TrackUtils
import no.melbetra.app.utils.exts.isAllPermissionsGranted
import no.melbetra.app.utils.exts.requestPermissions
import no.melbetra.app.utils.log.LogUtils
import no.melbetra.app.utils.log.LogUtils.LOGE
import no.melbetra.app.utils.log.LogUtils.LOGW

/**
 * Implements GLSurfaceView.Renderer itself, so onSurfaceCreated, onSurfaceChanged and onDrawFrame
 * run on the surface's render thread while the lifecycle and click callbacks run on the main
 * thread; the fields below are read from both.
 */
class ScanArFragment : BaseScanFragment(), GLSurfaceView.Renderer {
    /**
     * Holds at most two anchors: handleTap evicts the oldest before adding a third. It is iterated
     * on the GL thread every frame and passed to depthData.create, so main-thread code clears it
     * only through glsurfaceview.queueEvent.
     */
    private val anchorDots = arrayListOf<ColoredAnchor>()
    /**
     * Overwritten on every tracked frame with the DepthData result length, or 0.0 when that result
     * has none.
     */
    private var measuredLength: Double = 0.0
    private val trackingStateHelper by lazy { TrackingStateHelper(requireActivity()) }
    private val messageSnackbarHelper = SnackbarHelper()
    /**
     * Both helpers are created in onCreateView and are null until then; the calls on them use safe
     * calls.
     */
    private var displayRotationHelper: DisplayRotationHelper? = null
    /**
     * Also installed as the surface's touch listener; the taps it collects are polled one per
     * frame by handleTap on the GL thread.
     */
    private var tapHelper: TapHelper? = null

    private val backgroundRenderer = BackgroundRenderer()
    private val planeRenderer = PlaneRenderer()
    private val pointCloudRenderer = PointCloudRenderer()
    private val depthRenderer = DepthRenderer()
    private val virtualDotObject = DotRenderer()

    /**
     * Scratch model matrix reused for every anchor on every frame, so drawing dots allocates no
     * arrays.
     */
    private val anchorMatrix = FloatArray(16)

    private val depthData = DepthData()

    /**
     * Becomes true when the scan button is pressed and returns to false when DepthData reports it
     * has finished or handleArError runs. The GL thread reads it on every frame and passes it to
     * depthData.create as isProcessing.
     */
    private val processingAR = AtomicBoolean(false)
    /**
     * Created lazily by setupARSession and kept across view recreation. It is set to null after a
     * failed setup or in onDestroy, and onDrawFrame does nothing while it is null.
     */
    private var session: Session? = null
    /**
     * Refreshed from the session's camera configuration on every frame and used to get the
     * sensor-to-display rotation for DepthData.
     */
    private var cameraId: String? = null
    private var currentResult: FloatArray? = null
    private lateinit var binding: ScanFragment2Binding
    private lateinit var cardButtonsBinding: CardScanButtonsBinding
    /**
     * Keeps showMeasurementErrorDialog from stacking dialogs; the OK button and the dismiss
     * listener both clear it.
     */
    private var isErrorDialogShown = false

    /**
     * Starts as true, so onDrawFrame skips every frame until setupARSession has resumed the
     * session. Every pause and resume of the session in this class updates it.
     */
    private var isSessionPaused = true
    /**
     * Set from each frame's depth result: updateIntervalSlow (200 ms) when the points are valid,
     * updateIntervalFast (100 ms) when they are not, and 0 when there are no points or a scan has
     * finished.
     */
    private var targetIntervalMs = 0L
    private val updateIntervalFast = 100L
    private val updateIntervalSlow = 200L
    /**
     * Turns true once an install has been requested. isARCoreInstallRequired passes its negation
     * to requestInstall, so only the first request in a view's life asks the user; later checks
     * just report the status. It is reset in onCreateView and onViewCreated.
     */
    internal var installRequested = false

    /**
     * Color used only for a trackable that is neither a Point nor a Plane, on the same 0–255 scale
     * as the colors in handleTap.
     */
    private val DEFAULT_COLOR = floatArrayOf(0f, 255f, 0f, 0f)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        ScanFragment2Binding.inflate(inflater).apply {
            scanViewModel = viewModel
            displayRotationHelper = DisplayRotationHelper(requireContext())
            tapHelper = TapHelper(requireContext())

            binding = this
            glsurfaceview.apply {
                setAspectRatio(3, 4)
                setVerticalBias(0.4f)
                // Lets the GL resources made in onSurfaceCreated survive onPause when the device
                // can keep the EGL context; otherwise onSurfaceCreated runs again and remakes
                // them.
                setPreserveEGLContextOnPause(true)
                setEGLContextClientVersion(2)
                // 8 bits for each RGBA channel, a 16-bit depth buffer and no stencil buffer, on
                // the OpenGL ES 2 context requested above.
                setEGLConfigChooser(8, 8, 8, 8, 16, 0)
                // GLSurfaceView requires the EGL version and config chooser to be set before
                // setRenderer, so this call has to stay after them; it starts the render thread
                // that calls this fragment's callbacks.
                setRenderer(this@ScanArFragment)
                renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY
                setWillNotDraw(false)
                // Touches go to tapHelper rather than being handled here, so hit tests run on the
                // GL thread against the current frame.
                setOnTouchListener(tapHelper)
            }
            installRequested = false
            lifecycleOwner = viewLifecycleOwner
            // Binds the buttons card views found inside this layout's root, so the scan, gallery
            // and info buttons are reached through cardButtonsBinding.
            cardButtonsBinding = CardScanButtonsBinding.bind(root)
        }

        return binding.root
    }

    companion object {
        private val TAG: String = LogUtils.makeLogTag(ScanArFragment::class.java)
        fun newInstance() = ScanArFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TrackUtils.trackScreen("smart_catch", ScanArFragment::class.java.simpleName)
        // When a uri is already set, the screen goes straight to processing with it, and none of
        // the listeners or collectors below are set up.
        uri?.let {
            findNavController().navigate(ScanArFragmentDirections.actionFromScanToProcess(it.toString()))
            return
        }
        cardButtonsBinding.galleryButton.setOnClickListener {
            showPhotoPicker()
        }
        lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED; it is cancelled when the
            // view is stopped and starts again when it is next started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.actionFlow.collect {
                    when (it) {
                        is ScanProgress.ScanProcessStart -> {
                            binding.progressDataView.visibility = View.VISIBLE
                        }

                        is ScanProgress.ScanProcessFinish -> {
                            binding.progressDataView.visibility = View.GONE
                        }

                        is ScanProgress.StartInstallRequiredModules -> {
                            LogUtils.LOGD(TAG, "StartInstallRequiredModules")
                            MLModel.startInstallModuleDependency(requireContext(), prefs.isArDepthSupported)
                        }

                        is ScanProgress.ClassificationFinished -> {
                            binding.progressDataView.visibility = View.GONE
                            viewModel.distanceMeasured = 0.0
                            // Anchors are detached and the list cleared on the GL thread, where
                            // processFrame iterates them; the scan button is disabled only when
                            // there were anchors to remove.
                            if (anchorDots.isNotEmpty()) {
                                binding.glsurfaceview.queueEvent {
                                    anchorDots.forEach { dot ->
                                        dot.anchor.detach()
                                    }
                                    anchorDots.clear()
                                }
                                cardButtonsBinding.scanButton.isEnabled = false
                            }
                            // The result is stored in the shared resultViewModel before
                            // navigating, so the result screen can read it.
                            resultViewModel.setResult(result = ScanCatchResult(it.result))
                            findNavController().navigate(
                                ScanArFragmentDirections.actionFromScanToResult()
                            )
                        }

                        is ScanProgress.MeasuredLengthDone -> {
                            // This local value from the result shadows the measuredLength field,
                            // which is left unchanged.
                            val measuredLength = it.result.lengthMillimeters
                            binding.progressDataView.visibility = View.GONE
                            cardButtonsBinding.scanButton.isEnabled = false
                            // A zero length shows the error dialog, but the anchors are still
                            // cleared and the screen still moves on to the result below.
                            if (measuredLength == 0.0) {
                                showMeasurementErrorDialog()
                            }
                            if (anchorDots.isNotEmpty()) {
                                binding.glsurfaceview.queueEvent {
                                    anchorDots.forEach { dot ->
                                        dot.anchor.detach()
                                    }
                                    anchorDots.clear()
                                }
                            }

                            resultViewModel.setResult(result = ScanCatchResult(it.result))
                            findNavController().navigate(
                                ScanArFragmentDirections.actionFromScanToResult()
                            )
                        }

                        is ScanProgress.CaptureCameraImageFinish -> {
                            currentResult?.let { res ->
                                round(
                                    sqrt(
                                        (
                                                (res[0] - res[10]).pow(2) +
                                                        (res[1] - res[11]).pow(2) +
                                                        (res[2] - res[12]).pow(2)
                                                ).toDouble()
                                    ) * 100,
                                    2
                                )
                            }
                            // Each image is passed as a pair of its ImageType value and the URI
                            // stored in imageMap for that type, which is null when the map has no
                            // entry.
                            findNavController().navigate(
                                R.id.action_from_scan_to_process,
                                bundleOf(
                                    "cpu_image" to Pair(
                                        ImageType.CPU_IMAGE.type,
                                        (viewModel.imageMap[ImageType.CPU_IMAGE] as Uri?)?.let { uri ->
                                            LogUtils.LOGD(TAG, "URI IMAGE_: $uri")
                                            uri
                                        },
                                    ),
                                    "confidence_image" to Pair(
                                        ImageType.CONFIDENCE_IMAGE.type,
                                        viewModel.imageMap[ImageType.CONFIDENCE_IMAGE]
                                    ),
                                    "depth_image" to Pair(
                                        ImageType.DEPTH_IMAGE.type,
                                        viewModel.imageMap[ImageType.DEPTH_IMAGE]
                                    ),
                                    "segmented_image" to Pair(
                                        ImageType.SEGMENTED_IMAGE.type,
                                        viewModel.imageMap[ImageType.SEGMENTED_IMAGE]
                                    ),
                                    "captured_image" to Pair(
                                        ImageType.CAPTURED_IMAGE.type,
                                        viewModel.imageMap[ImageType.CAPTURED_IMAGE]
                                    ),
                                )
                            )
                        }

                        is ScanProgress.CaptureCameraImageError -> {
                            binding.progressDataView.visibility = View.GONE
                            LOGE(TAG, "ERROR SAVING CAPTURED IMAGE")
                        }

                        is ScanProgress.HasValidDataToProcess -> {
                            // The button is enabled, and styled by whether the depth data is
                            // valid. The install button and the warning card are changed only on
                            // devices with raw depth support, where the warning shows exactly when
                            // the data is invalid.
                            updateScanButton(true, it.valid)
                            if (viewModel.isDepthSupported.get()) {
                                binding.installArCore.visibility = View.GONE
                                if (!it.valid) {
                                    binding.cardViewWarning.visibility = View.VISIBLE
                                } else {
                                    binding.cardViewWarning.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        cardButtonsBinding.scanButton.setOnClickListener {
            // compareAndSet lets only the first press while idle start a scan; further presses are
            // ignored until processingAR is cleared. The button starts nothing directly: the next
            // GL frame reads the flag and hands it to depthData.create.
            if (!processingAR.compareAndSet(false, true)) return@setOnClickListener
            binding.progressDataView.visibility = View.VISIBLE
            // Disabled while processing; it gets the valid-data style when depth is supported and
            // the invalid-data style when it is not.
            updateScanButton(isEnabled = false, hasValidDepthData = viewModel.isDepthSupported.get())
        }

        binding.guidelineArBtn.setOnClickListener {
            showInfoScreen(visible = false)
            prefs.isFirstTimeLaunchAR = false
        }

        cardButtonsBinding.infoButton.setOnClickListener {
            showInfoScreen(true)
        }

        binding.installArCore.setOnClickListener {
            lifecycleScope.launch {
                // Disabled so repeated taps do not start overlapping install requests; it is
                // enabled again on INSTALL_REQUESTED or on an exception, but stays disabled once
                // ARCore reports INSTALLED.
                binding.installArCore.isEnabled = false

                delay(200)

                try {
                    when (ArCoreApk.getInstance().requestInstall(activity, true)) {
                        ArCoreApk.InstallStatus.INSTALL_REQUESTED -> {
                            // The ARCore install flow takes over from here; when the user comes
                            // back, onResume runs checkARCoreSupport again.
                            installRequested = true
                            viewModel.isArCoreInstalled.set(false)
                            binding.installArCore.isEnabled = true
                        }

                        ArCoreApk.InstallStatus.INSTALLED -> {
                            viewModel.isArCoreInstalled.set(true)
                            // ARCore is already present, so the session is set up at once without
                            // waiting for the next resume.
                            setupARSession()
                        }
                    }
                } catch (e: Exception) {
                    LogUtils.LOGE(TAG, "Exception installing Ar Core", e)
                    binding.installArCore.isEnabled = true
                }
            }
        }

        // Passes the group, contest and class details from the base fragment to the result view
        // model, so they are there before any result is shown.
        resultViewModel.setShareDetails(groupId, contestId, contestClasses)
        installRequested = false
    }

    private fun showInfoScreen(visible: Boolean) {
        viewModel.setGuidelineVisibility(isVisible = visible)
        if (visible) {
            TrackUtils.trackScreen("smart_catch_info_ar", ScanArFragment::class.java.simpleName)
        }
    }

    /**
     * Schedules a pause-and-resume cycle of the current session 250 ms later, then checks the ML
     * module dependencies again and ignores the result. setupARSession calls it before configuring
     * and resuming, so at t=250 ms the session is normally running: it is paused, resumed and
     * isSessionPaused ends as false.
     */
    private fun fixOutOfFocusOnLaunch() {
        session?.let {
            Handler(Looper.getMainLooper()).postDelayed({
                // The delayed block does nothing if the fragment is no longer resumed or the
                // session it captured has since been replaced or closed and set to null.
                if (!isResumed || session !== it) return@postDelayed
                try {
                    if (!isSessionPaused) {
                        it.pause()
                        isSessionPaused = true
                    }
                    it.resume()
                    isSessionPaused = false
                    try {
                        // requireContext throws IllegalStateException when the fragment is
                        // detached, which the inner catch logs so that the resume above still
                        // counts.
                        MLModel.hasModuleDependencies(
                            context = requireContext(),
                            isSegmentationSupported = prefs.isArDepthSupported
                        )
                    } catch (ex: IllegalStateException) {
                        LOGE(TAG, "Not currently associated with a context.", ex)
                    }
                } catch (e: SessionNotPausedException) {
                    LOGE(TAG, "Session is not paused before resuming.", e)
                } catch (e: CameraNotAvailableException) {
                    LOGE(TAG, "Camera not available on resume.", e)
                }
            }, 250)
        }
    }

    /**
     * Returns true only when an install has just been requested and the caller must wait for the
     * next onResume. Every other outcome returns false, including unsupported devices, failed or
     * pending availability checks and exceptions, so the caller goes on to setupARSession, which
     * checks installation again itself. It also records AR support in prefs and installation in
     * the view model.
     */
    private fun isARCoreInstallRequired(): Boolean {
        try {
            when (ArCoreApk.getInstance().checkAvailability(requireActivity())) {
                ArCoreApk.Availability.SUPPORTED_INSTALLED -> {
                    viewModel.isArCoreInstalled.set(true)
                    return false
                } // No installation required
                ArCoreApk.Availability.SUPPORTED_APK_TOO_OLD, ArCoreApk.Availability.SUPPORTED_NOT_INSTALLED -> {
                    prefs.isArSupported = true
                    // Uses REQUIRED install behaviour with the FEATURE message;
                    // userRequestedInstall is true only until the first request has been made.
                    when (
                        ArCoreApk.getInstance().requestInstall(
                            requireActivity(),
                            !installRequested,
                            ArCoreApk.InstallBehavior.REQUIRED,
                            ArCoreApk.UserMessageType.FEATURE
                        )
                    ) {
                        ArCoreApk.InstallStatus.INSTALL_REQUESTED -> {
                            installRequested = true
                            viewModel.isArCoreInstalled.set(false)
                            return true // Installation requested, wait for onResume to check again
                        }

                        ArCoreApk.InstallStatus.INSTALLED -> {
                            viewModel.isArCoreInstalled.set(true)
                            return false // Installation successful, no further action needed
                        }
                    }
                }

                ArCoreApk.Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE -> {
                    prefs.isArSupported = false
                    return false
                }

                ArCoreApk.Availability.UNKNOWN_CHECKING -> return false // Wait for availability check
                ArCoreApk.Availability.UNKNOWN_ERROR, ArCoreApk.Availability.UNKNOWN_TIMED_OUT -> {
                    // Availability check failed; treat as not available
                    return false
                }
            }
        } catch (ex: UnavailableArcoreNotInstalledException) {
            LOGW(TAG, "Please install ARCore")
            LOGE(TAG, "Exception creating session", ex)
            return false
        } catch (ex: UnavailableUserDeclinedInstallationException) {
            LOGW(TAG, "Please install ARCore")
            LOGE(TAG, "Exception creating session", ex)
            return false
        } catch (ex: UnavailableApkTooOldException) {
            LOGW(TAG, "Please update ARCore")
            LOGE(TAG, "Exception creating session", ex)
            return false
        } catch (ex: UnavailableSdkTooOldException) {
            LOGW(TAG, "Please update this app")
            LOGE(TAG, "Exception creating session", ex)
            return false
        } catch (ex: UnavailableDeviceNotCompatibleException) {
            LOGW(TAG, "This device does not support AR")
            LOGE(TAG, "Exception creating session", ex)
            return false
        } catch (ex: Exception) {
            LOGW(TAG, "Failed to create AR session")
            LOGE(TAG, "Exception creating session", ex)
            return false
        }
        return false // No installation required
    }

    /**
     * Returns true when the ML modules the session needs are missing. Raw depth support decides
     * which modules are needed and is saved to prefs, where updateScanButton and the module
     * install event read it.
     */
    private fun requireModulesForSession(session: Session): Boolean {
        val isDepth = session.isDepthModeSupported(Config.DepthMode.RAW_DEPTH_ONLY)
        prefs.isArDepthSupported = isDepth
        return !MLModel.hasModuleDependencies(
            context = requireContext(),
            isSegmentationSupported = isDepth
        )
    }

    /**
     * True only for SUPPORTED_INSTALLED. Any other status sets the view model flag to false; an
     * exception returns false and leaves the flag as it was.
     */
    private fun isARCoreInstalled(): Boolean {
        try {
            when (ArCoreApk.getInstance().checkAvailability(activity)) {
                ArCoreApk.Availability.SUPPORTED_INSTALLED -> {
                    // AR is installed and available
                    viewModel.isArCoreInstalled.set(true)
                    return true
                }

                else -> {
                    viewModel.isArCoreInstalled.set(false)
                }
            }
        } catch (e: Exception) {
            // Exception while checking availability
        }
        return false // ARCore is not installed or not supported
    }

    /**
     * Anything other than UNSUPPORTED_DEVICE_NOT_CAPABLE counts as supported, including a check
     * that is still running or has failed; only an exception returns false.
     */
    private fun isARCoreSupported(): Boolean {
        try {
            return ArCoreApk.getInstance().checkAvailability(activity) !=
                ArCoreApk.Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE
        } catch (ex: Exception) {
            // ignore
        }
        return false
    }

    /**
     * The toast appears only on the first AR launch. Clearing isFirstTimeLaunchAR here also stops
     * setupARSession from opening the info screen automatically later.
     */
    private fun goToManualScan(reason: String? = null) {
        LOGW(TAG, "Falling back to manual scan${reason?.let { ": $it" } ?: ""}")
        if (prefs.isFirstTimeLaunchAR) {
            Toast.makeText(requireContext(), getString(R.string.ar_not_supported_fallback), Toast.LENGTH_LONG).show()
            prefs.isFirstTimeLaunchAR = false
        }
        findNavController().navigate(
            ScanArFragmentDirections.actionNavigationFromScanToScanManual(groupId, contestId, contestClasses)
        )
    }

    /**
     * Returns null after logging and navigating to the manual scan for any creation failure, so
     * callers only have to stop when it is null.
     */
    private fun safeCreateSession(): Session? = try {
        Session(requireContext())
    } catch (e: UnavailableDeviceNotCompatibleException) {
        LOGE(TAG, "AR not compatible on this device", e)
        goToManualScan("AR_UNAVAILABLE_DEVICE_NOT_COMPATIBLE")
        null
    } catch (e: UnavailableArcoreNotInstalledException) {
        LOGE(TAG, "ARCore not installed", e)
        goToManualScan("ARCore not installed")
        null
    } catch (e: UnavailableApkTooOldException) {
        LOGE(TAG, "ARCore too old", e)
        goToManualScan("ARCore too old")
        null
    } catch (e: UnavailableSdkTooOldException) {
        LOGE(TAG, "App ARCore SDK too old", e)
        goToManualScan("SDK too old")
        null
    } catch (e: Exception) {
        LOGE(TAG, "Failed to create AR session", e)
        goToManualScan("Session create failed")
        null
    }

    /**
     * Runs only when ARCore is installed. The order matters: modules are checked first, then depth
     * and focus are set in the config, a camera configuration is chosen and set together with the
     * config before resume, and only then is the session resumed and isSessionPaused cleared for
     * the GL thread. The GL surface and rotation helper are resumed at the end, even after a
     * failure.
     */
    private fun setupARSession() {
        if (isARCoreInstalled()) {
            // An existing session is reused, so coming back to this screen keeps its anchors; a
            // null from safeCreateSession ends setup, since navigation has already moved to the
            // manual scan.
            if(session == null) { session = safeCreateSession() ?: return }

            fixOutOfFocusOnLaunch()
            try {
                session?.let {
                    if (requireModulesForSession(it)) {
                        LogUtils.LOGD(TAG, "require ML modules")
                        // When the install screen is already current, it is popped first, so the
                        // action runs from the screen below it and not from the install screen
                        // itself.
                        if(findNavController().currentDestination?.id == R.id.navigation_install_missing_module) {
                            findNavController().popBackStack()
                        }
                        findNavController().navigate(R.id.action_navigation_scan_to_install_missing_module)
                        return
                    }

                    LogUtils.LOGD(TAG, "all good")

                    val config = it.config

                    // Raw depth enables the depth-only mode and the depth branch of processFrame;
                    // without it depth is disabled and processFrame skips taps and dot drawing.
                    if (it.isDepthModeSupported(Config.DepthMode.RAW_DEPTH_ONLY)) {
                        config.depthMode = Config.DepthMode.RAW_DEPTH_ONLY
                        viewModel.isDepthSupported.set(true)
                    } else {
                        viewModel.isDepthSupported.set(false)
                        config.depthMode = Config.DepthMode.DISABLED
                    }
                    config.focusMode = Config.FocusMode.AUTO
                    config.cloudAnchorMode = Config.CloudAnchorMode.DISABLED

                    val configs = it.getSupportedCameraConfigs(CameraConfigFilter(it))
                    // Throws when the list is empty, because the selection uses reduce; the catch
                    // below then closes the session.
                    val selected = selectBestConfigForPortrait(configs)

                    if (selected != null) {
                        val imgSize = selected.imageSize
                        val texSize = selected.textureSize
                        LogUtils.LOGD(TAG, "Selected CameraConfig CPU image size:$imgSize GPU texture size:$texSize")
                        backgroundRenderer.suppressTimestampZeroRendering(false)

                        it.cameraConfig = selected
                        it.configure(config)

                        // Resumed only after the camera configuration and config have been
                        // applied; clearing isSessionPaused is what lets onDrawFrame start using
                        // the session.
                        it.resume()
                        isSessionPaused = false
                        binding.glsurfaceview.setAspectRatio(3, 4)

                        if (prefs.isFirstTimeLaunchAR) {
                            showInfoScreen(true)
                        }

                        // Enabled unless a scan is already running, and styled as not yet having
                        // valid depth data until a HasValidDataToProcess event arrives.
                        updateScanButton(!processingAR.get(), false)
                    } else {
                        LOGE(TAG, "No suitable camera configuration found")
                    }
                }
            } catch (e: CameraNotAvailableException) {
                LOGE(TAG, "Camera not available: ${e.message}", e)
                // A failed setup closes the session and sets it to null, so the next resume
                // creates a new one, and onDrawFrame skips frames until then.
                isSessionPaused = true
                session?.close()
                session = null
                // The anchors belong to the closed session; they are dropped on the GL thread that uses them.
                binding.glsurfaceview.queueEvent { anchorDots.clear() }
            } catch (e: Exception) {
                LOGE(TAG, "Exception during AR session setup: ${e.message}", e)
                isSessionPaused = true
                session?.close()
                session = null
                // The anchors belong to the closed session; they are dropped on the GL thread that uses them.
                binding.glsurfaceview.queueEvent { anchorDots.clear() }
            }
            binding.glsurfaceview.onResume()
            displayRotationHelper?.onResume()
        }
    }

    /**
     * Picks one of two styles. When the device supports raw depth but the data is not valid, it
     * uses a white background at alpha 80 of 255 with an orange icon; otherwise it uses a fully
     * opaque orange background with a white icon. Devices without raw depth always get the second
     * style. The enabled state is set apart from the style.
     */
    private fun updateScanButton(isEnabled: Boolean, hasValidDepthData: Boolean) {
        cardButtonsBinding.scanButton.isEnabled = isEnabled
        if (!hasValidDepthData && prefs.isArDepthSupported) {
            cardButtonsBinding.scanButton.backgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.white)?.withAlpha(80)
            cardButtonsBinding.scanButton.iconTint =
                ContextCompat.getColorStateList(requireContext(), R.color.orange_main)
        } else {
            cardButtonsBinding.scanButton.backgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.orange_main)?.withAlpha(255)
            cardButtonsBinding.scanButton.iconTint =
                ContextCompat.getColorStateList(requireContext(), R.color.white)
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtils.LOGD(TAG, "OnResume")
        // Runs on every resume, so coming back from a permission prompt, the ARCore install flow
        // or the module install screen repeats the whole check and setup.
        checkARCoreSupport()
    }

    /**
     * Permissions come first and the method stops while any are missing. A supported device then
     * checks installation, and setup runs only when no install was just requested. Unsupported
     * devices go to the manual scan.
     */
    override fun checkARCoreSupport() {
        if (!isAllPermissionsGranted(PERMISSIONS)) {
            requestPermissions(permissionsRequest, PERMISSIONS)
            return
        }

        if (isARCoreSupported()) {
            if (!isARCoreInstallRequired()) {
                setupARSession()
                // isDepthSupported has just been set by setupARSession, so devices without raw
                // depth get the other guideline text.
                if (!viewModel.isDepthSupported.get()) {
                    binding.guidelineArInfoText.text = getString(R.string.ar_guideline_info)
                }
            }
        } else {
            goToManualScan("Availability not supported")
        }
    }

    /**
     * Stops the rotation helper and the render thread before pausing the session, so onDrawFrame
     * is not running while the session pauses. isSessionPaused keeps later frames from using the
     * session until it is resumed.
     */
    override fun onPause() {
        super.onPause()
        LogUtils.LOGD(TAG, "OnPause")
        if(session != null) {
            displayRotationHelper?.onPause()
            binding.glsurfaceview.onPause()
            session!!.pause()
            isSessionPaused = true
        }
    }

    /**
     * Runs on the GL thread whenever a context is created, including after a lost context, and
     * remakes every renderer's GL objects. A missing asset is only logged, so the renderers made
     * before the failure remain and the rest are left unmade.
     */
    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glClearColor(0.1f, 0.1f, 0.1f, 1.0f)
        try {
            backgroundRenderer.createOnGlThread(requireContext())
            planeRenderer.createOnGlThread(requireContext(), "models/trigrid.png")
            pointCloudRenderer.createOnGlThread(requireContext())
            depthRenderer.createOnGlThread(requireContext())

            virtualDotObject.createOnGlThread(requireContext(), "models/dot.obj", "models/dot.png")
            virtualDotObject.setMaterialProperties(0.0f, 2.0f, 0.5f, 6.0f)
        } catch (e: IOException) {
            Log.e(TAG, "Failed to read an asset file", e)
        }
    }

    /**
     * The viewport, the rotation helper and the depth renderer all get the same surface size in
     * pixels.
     */
    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        displayRotationHelper?.onSurfaceChanged(width, height)
        GLES20.glViewport(0, 0, width, height)
        depthRenderer.setViewportSize(width, height)
        Log.d(TAG, "GL viewport=${width}x${height}  view=${binding.glsurfaceview.width}x${binding.glsurfaceview.height}")
    }

    override fun onDrawFrame(gl: GL10?) {
        // Returns before any GL call while there is no running session, which covers the time
        // before setup and after onPause.
        if (session == null || isSessionPaused) return

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        session?.let {
            displayRotationHelper?.updateSessionIfNeeded(it)
            try {
                // The texture from backgroundRenderer is given to the session before update, so
                // the camera image arrives in the texture the background draw uses.
                it.setCameraTextureName(backgroundRenderer.textureId)
                cameraId = it.cameraConfig.cameraId
                val frame = it.update()
                processFrame(frame, it)
            } catch (throwable: Throwable) {
                LOGE(TAG, "Exception on the OpenGL thread", throwable)
                // Both branches go to handleArError, which clears the scan state; the exception is
                // logged first.
                if (throwable is SessionPausedException) {
                    LOGE(TAG, "Camera not available")
                    handleArError()
                } else {
                    handleArError(true)
                }
            }
        }
    }

    /**
     * Runs on the main thread through a coroutine, since it is called from the GL thread and
     * changes a view. Clearing processingAR lets the scan button start a new scan.
     */
    private fun handleArError(showDialog: Boolean = false) {
        lifecycleScope.launch(MainScope().coroutineContext) {
            processingAR.set(false)
            binding.progressDataView.visibility = View.GONE
        }
    }

    /**
     * Picks the configuration whose image and texture both hold the largest 4:3 region. Example:
     * an image of 640x480 scores 307,200 (exactly 4:3), and a texture of 1920x1080 is wider than
     * 4:3, so it scores 4/3 × 1080² = 1,555,200. effMin is 307,200 and the aspect deltas add up to
     * about 0.444. Ties fall back to the smaller aspect deviation, then the higher upper fps, then
     * the larger total area.
     */
    fun selectBestConfigForPortrait(configs: List<CameraConfig>): CameraConfig? {
        fun aspect(size: Size): Float = size.width.toFloat() / size.height.toFloat()
        fun area(size: Size): Long = size.width.toLong() * size.height.toLong()
        // Largest 4:3 area that fits inside the given size
        fun effective43Area(size: Size): Double {
            val w = size.width.toDouble(); val h = size.height.toDouble()
            return if (w / h >= 4.0 / 3.0) {
                (4.0 / 3.0) * h * h
            } else {
                (3.0 / 4.0) * w * w
            }
        }
        fun aspectDelta(size: Size) = abs(aspect(size) - (4f / 3f))

        data class Score(
            val cfg: CameraConfig,
            val effImg: Double,
            val effTex: Double,
            val effMin: Double,
            val deltaSum: Float,
            val fpsUpper: Int,
            val imgArea: Long,
            val texArea: Long
        )

        val scored = configs.map { cfg ->
            val img = cfg.imageSize
            val tex = cfg.textureSize
            val effImg = effective43Area(img)
            val effTex = effective43Area(tex)
            val effMin = min(effImg, effTex)
            val delta = aspectDelta(img) + aspectDelta(tex)
            val upperFps = cfg.fpsRange.upper
            val aImg = area(img); val aTex = area(tex)
            Score(cfg, effImg, effTex, effMin, delta, upperFps, aImg, aTex)
        }

        // Compare configurations:
        // 1) effectiveMin ↓ ; 2) aspectDelta ↑ ; 3) fpsUpper ↓ ; 4) (areaImg+areaTex) ↓
        val best = scored.reduce { a, b ->
            val aBetter = when {
                a.effMin != b.effMin -> a.effMin > b.effMin
                a.deltaSum != b.deltaSum -> a.deltaSum < b.deltaSum
                a.fpsUpper != b.fpsUpper -> a.fpsUpper > b.fpsUpper
                (a.imgArea + a.texArea) != (b.imgArea + b.texArea) -> (a.imgArea + a.texArea) > (b.imgArea + b.texArea)
                else -> true
            }
            if (aBetter) a else b
        }

        // The sorted list is only logged, in megapixels; the choice has already been made by
        // reduce.
        scored.sortedByDescending { it.effMin }
            .forEach {
                Log.d(
                    "CameraConfig",
                    "img=${it.cfg.imageSize} tex=${it.cfg.textureSize} " +
                            "effImg=${"%.2f".format(it.effImg/1_000_000)}MP " +
                            "effTex=${"%.2f".format(it.effTex/1_000_000)}MP " +
                            "effMin=${"%.2f".format(it.effMin/1_000_000)}MP " +
                            "fps=${it.fpsUpper}"
                )
            }

        Log.d(
            "CameraConfig",
            "WINNER img=${best.cfg.imageSize} tex=${best.cfg.textureSize} " +
                    "effMin=${"%.2f".format(best.effMin/1_000_000)}MP"
        )

        return best.cfg
    }


    /**
     * The camera background and the keep-screen-on flag are updated on every frame. Everything
     * else needs TRACKING: with depth enabled, taps and anchor dots are handled, and DepthData
     * then runs in any depth mode, producing the points to draw and the callback that ends a scan.
     */
    private fun processFrame(currentFrame: Frame, session: Session) {
        val camera = currentFrame.camera
        backgroundRenderer.draw(currentFrame)

        trackingStateHelper.updateKeepScreenOnFlag(camera.trackingState)

        if (camera.trackingState == TrackingState.TRACKING) {

            if(session.config.depthMode != Config.DepthMode.DISABLED) {

                val projMatrix = FloatArray(16)
                // The projection uses a near plane of 0.1 and a far plane of 100 in ARCore's metre
                // units.
                camera.getProjectionMatrix(projMatrix, 0, 0.1f, 100.0f)
                val viewMatrix = FloatArray(16)
                camera.getViewMatrix(viewMatrix, 0)

                val colorCorrectionRgba = FloatArray(4)
                currentFrame.lightEstimate.getColorCorrection(colorCorrectionRgba, 0)

                // use closes the point cloud after the update; ARCore requires an acquired point
                // cloud to be released.
                currentFrame.acquirePointCloud().use { pointCloud ->
                    pointCloudRenderer.update(pointCloud)
                }

                try {
                    handleTap(currentFrame, camera)
                }catch (ex: Exception) {
                    LOGE(TAG, "Error handling tap: ${ex.message}", ex)
                }


                try {
                    anchorDots.forEach { colored ->
                        if (colored.anchor.trackingState == TrackingState.TRACKING) {
                            colored.anchor.pose.toMatrix(anchorMatrix, 0)
                            virtualDotObject.updateModelMatrix(anchorMatrix, 1.0f)
                            virtualDotObject.draw(viewMatrix, projMatrix, colorCorrectionRgba, colored.color)
                        }
                    }
                }
                catch (ex: Exception) {
                    LOGE(TAG, ex.message.toString(), ex)
                }
            }

            try {
                val rotation = displayRotationHelper?.getCameraSensorToDisplayRotation(cameraId) ?: 0
                val pose = camera.pose
                val isProcessing = processingAR.get()
                val depthMode = session.config.depthMode
                // The callback may run off the main thread: it clears processingAR and
                // targetIntervalMs directly, but it hides the progress view through runOnUiThread.
                val data =
                    depthData.create(viewModel, currentFrame, pose, rotation, isProcessing, depthMode, anchorDots) { finished ->
                        if(finished) {
                            LogUtils.LOGD(TAG, "long running done, restart")
                            processingAR.set(false)
                            targetIntervalMs = 0
                            requireActivity().runOnUiThread {
                                binding.progressDataView.visibility = View.GONE
                            }
                        }
                    }
                measuredLength = data.resultLength ?: 0.0
                if (data.points != null) {
                    // Example: non-null points with validPoints true give 200 ms, points with
                    // validPoints false give 100 ms, and null points give 0.
                    targetIntervalMs = if (data.validPoints) updateIntervalSlow else updateIntervalFast
                    depthRenderer.update(data.points!!)
                    depthRenderer.draw(camera)
                } else {
                    targetIntervalMs = 0
                }
            }
            catch (ex: Exception) {
                LOGE(TAG, ex.message.toString(), ex)
                // Both branches clear the scan state through handleArError.
                if (ex is IndexOutOfBoundsException) {
                    handleArError(true)
                } else {
                    handleArError()
                }
            }

        }
    }

    /**
     * Handles at most one queued tap per frame. ARCore returns hits ordered by distance from the
     * camera, and the first hit that qualifies ends the search. A qualifying Point hit, with two
     * anchors already held, still removes the oldest one, but only Plane hits add an anchor.
     */
    private fun handleTap(frame: Frame, camera: Camera) {
        val tap: MotionEvent = tapHelper?.poll() ?: return
        // Only handle taps while the camera is tracking
        if (camera.trackingState != TrackingState.TRACKING) return

        for (hit in frame.hitTest(tap)) {
            val trackable = hit.trackable
            if (
                (trackable is Plane && trackable.isPoseInPolygon(hit.hitPose) && PlaneRenderer.calculateDistanceToPlane(hit.hitPose, camera.pose) > 0) ||
                (trackable is Point && trackable.orientationMode == Point.OrientationMode.ESTIMATED_SURFACE_NORMAL)
            ) {
                // Example: taps on planes A, B and C leave B and C, with A detached so ARCore
                // stops tracking it.
                if (anchorDots.size >= 2) { // max 2 anchors
                    anchorDots[0].anchor.detach()
                    anchorDots.removeAt(0)
                }
                val col = when(trackable) {
                    is Point -> floatArrayOf(66f, 133f, 244f, 255f)
                    is Plane -> floatArrayOf(139f, 195f, 74f, 255f)
                    else -> DEFAULT_COLOR
                }
                if(trackable is Plane) {
                    val newAnchor = hit.createAnchor()
                    anchorDots.add(ColoredAnchor(newAnchor, col))
                }

                return
            }
        }
    }

    /**
     * Only one dialog is shown at a time; both the OK button and any other dismissal let the next
     * one appear.
     */
    private fun showMeasurementErrorDialog() {
        if (isErrorDialogShown) return
        isErrorDialogShown = true

        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.ar_length_measurement_issue_title))
            .setMessage(getString(R.string.ar_length_measurement_issue_message))
            .setPositiveButton(R.string.ok) { _, _ ->
                isErrorDialogShown = false
            }
            .show()

        dialog.setOnDismissListener {
            isErrorDialogShown = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // requireActivity is still available here, since the fragment stays attached when only its
        // view is destroyed.
        messageSnackbarHelper.hide(requireActivity())
    }

    /**
     * The session outlives the view, so a return to this screen resumes it with its anchors; it is
     * closed when the fragment goes, after the view and its GL thread are gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        session?.close()
        session = null
    }

    /**
     * Pairs an anchor with the RGBA color, on a 0–255 scale, that DotRenderer.draw receives for
     * its dot.
     */
    class ColoredAnchor(val anchor: Anchor, val color: FloatArray)
}
