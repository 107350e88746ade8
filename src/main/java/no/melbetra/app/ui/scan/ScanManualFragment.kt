/*
 * Scan screen without AR. The scan button takes a photo into a temp file, and the gallery button
 * picks an existing one. What follows is driven by the shared ScanViewModel's actionFlow. A
 * finished capture navigates to the process screen with the captured image's address. A finished
 * classification hands the result to resultViewModel and opens the result screen.
 * captureInProgress stops a second capture from starting while one runs.
 */
package no.melbetra.app.ui.scan

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import no.melbetra.app.application.prefs
import no.melbetra.app.data.ScanCatchResult
import no.melbetra.app.databinding.ScanManualFragmentBinding
import no.melbetra.app.ui.scan.enums.ImageType
import no.melbetra.app.utils.analytics.TrackUtils
import no.melbetra.app.utils.exts.createTempFile

/**
 * Scan without ARCore (ScanArFragment falls back here): a photo from the camera or the gallery is
 * classified, and the catch is then registered on the result screen without a measured length.
 */
class ScanManualFragment : BaseScanFragment() {

    private lateinit var binding: ScanManualFragmentBinding
    /**
     * Holds the file the camera writes to, so the result callback can pass that address on.
     */
    private var captureUri: Uri? = null

    /**
     * Registered as the fragment is constructed, as the activity result API requires. A cancelled
     * or failed photo passes null instead of the address.
     */
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        viewModel.finishedCaptureImage(captureUri.takeIf { taken })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ScanManualFragmentBinding.inflate(inflater).apply {
            scanViewModel = viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TrackUtils.trackScreen("smart_catch_manual", ScanManualFragment::class.java.simpleName)
        // Gives resultViewModel the group, contest and contest classes this scan was opened with,
        // before any result arrives.
        resultViewModel.setShareDetails(groupId, contestId, contestClasses)
        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        binding.cardScanButtons.galleryButton.setOnClickListener { showPhotoPicker() }
        binding.cardScanButtons.infoButton.setOnClickListener { viewModel.setGuidelineVisibility(true) }
        // Closing the guideline also records that the AR first-launch guidance has been seen, by
        // clearing isFirstTimeLaunchAR.
        binding.guidelineArBtn.setOnClickListener {
            viewModel.setGuidelineVisibility(false)
            prefs.isFirstTimeLaunchAR = false
        }
        binding.cardScanButtons.scanButton.setOnClickListener {
            // Ignores taps while a capture is running, so a second camera request is not launched.
            if (viewModel.captureInProgress) return@setOnClickListener
            viewModel.startCaptureImage()
            // Creates a fresh temp file for each photo, which the camera app then fills.
            captureUri = createTempFile(requireContext(), "catch")
            takePicture.launch(captureUri!!)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Events are handled only while the view is started, so view changes and navigation
            // happen only on a visible screen.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.actionFlow.collect {
                    // Events not listed here are ignored. The progress overlay shows from process
                    // start until an error or a classification arrives.
                    when (it) {
                        is ScanProgress.ScanProcessStart -> binding.progressDataView.visibility = View.VISIBLE
                        is ScanProgress.ScanProcessError, is ScanProgress.CaptureCameraImageError ->
                            binding.progressDataView.visibility = View.GONE
                        is ScanProgress.ClassificationFinished -> {
                            binding.progressDataView.visibility = View.GONE
                            // The result is stored before navigating, so the result screen finds
                            // it already set.
                            resultViewModel.setResult(ScanCatchResult(it.result))
                            findNavController().navigate(ScanManualFragmentDirections.actionFromScanToResult())
                        }
                        // The photo taken is classified on the process screen.
                        is ScanProgress.CaptureCameraImageFinish -> findNavController().navigate(
                            ScanManualFragmentDirections.actionFromManualScanToProcess(
                                viewModel.imageMap[ImageType.CAPTURED_IMAGE].toString()
                            )
                        )
                    }
                }
            }
        }
    }
}
