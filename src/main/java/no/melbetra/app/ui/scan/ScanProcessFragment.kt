/*
 * Processes an image picked from the gallery and then moves the user on to the result screen. When
 * the view is created and a uri is present, it first checks that the needed model modules are
 * installed, sending the user to the install screen if they are not; otherwise it asks the view
 * model to process the image. A coroutine tied to the view's lifecycle collects the view model's
 * action flow. When processing finishes, it stores the result in the result view model and then
 * navigates, removing this screen from the back stack.
 */
package no.melbetra.app.ui.scan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.application.prefs
import no.melbetra.app.data.ScanCatchResult
import no.melbetra.app.databinding.ScanProcessFragmentBinding
import no.melbetra.app.utils.log.LogUtils

class ScanProcessFragment : BaseScanFragment() {

    companion object {
        private val TAG = LogUtils.makeLogTag(ScanProcessFragment::class.java)
    }

    /**
     * Holds the inflated layout and stays null until onCreateView runs.
     */
    private var binding: ScanProcessFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ScanProcessFragmentBinding.inflate(inflater).apply {
            viewModel = this@ScanProcessFragment.viewModel
            // The view's lifecycle owner is used so that data-binding observers stop when the view
            // is destroyed, even while the fragment instance lives on.
            lifecycleOwner = viewLifecycleOwner
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        uri?.let {
            // Check if additional models are needed
            if (!MLModel.hasModuleDependencies(requireContext(), prefs.isArDepthSupported)) {
                // Returns right after navigating so the image is never processed without the
                // required modules.
                findNavController().navigate(R.id.action_navigation_scan_process_to_install_missing_module)
                return
            }

            try {
                viewModel.handleImageSelection(
                    uri = it,
                    type = ScanResultType.GALLERY,
                    onlyProcess = true
                )
            } catch (e: Exception) {
                // Any exception thrown by the processing call is logged, and the user is returned
                // to the previous screen.
                LogUtils.LOGD(TAG, "Error processing image", e)
                findNavController().popBackStack()
            }
        }

        lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts when it
            // returns, so no navigation is attempted while the screen is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.actionFlow.collect { action ->
                    when(action) {
                        is ScanProgress.ScanProcessFinish -> {
                            // The result is stored before navigating so the result screen can read
                            // it. This screen leaves the back stack, so Back from the result does not
                            // process the image again.
                            resultViewModel.setResult(ScanCatchResult(action.result))
                            findNavController().navigate(ScanProcessFragmentDirections.actionFromScanToResult(),
                                NavOptions.Builder().setPopUpTo(R.id.navigation_scan_process, true).build())
                        }
                    }
                }
            }
        }

    }

}
