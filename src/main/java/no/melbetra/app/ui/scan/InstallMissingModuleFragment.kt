/*
 * Lets the user install the dynamic feature modules the scan needs. The data-bound layout talks to
 * the shared ScanViewModel. When its actionFlow sends StartInstallRequiredModules, the button is
 * disabled and the install starts. A split-install listener, registered only between onStart and
 * onStop, shows download progress and pops this screen once the session reports INSTALLED.
 */
package no.melbetra.app.ui.scan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import kotlinx.coroutines.launch
import no.melbetra.app.application.prefs
import no.melbetra.app.databinding.ScanIncludeMissingModuleBinding

/**
 * Shown when the scan models (dynamic feature modules) are not installed: the install button
 * (StartInstallRequiredModules) downloads them, and the screen goes back once they are installed.
 */
class InstallMissingModuleFragment : Fragment() {

    /**
     * Scoped to the activity, so the install request goes through the same ScanViewModel the scan
     * screens share.
     */
    private val viewModel by activityViewModels<ScanViewModel>()
    private lateinit var binding: ScanIncludeMissingModuleBinding

    /**
     * Runs on every session update. binding is already set by then, because the listener is
     * registered no earlier than onStart.
     */
    private val installListener = SplitInstallStateUpdatedListener { state ->
        binding.progressInstall.max = state.totalBytesToDownload().toInt().coerceAtLeast(1)
        binding.progressInstall.progress = state.bytesDownloaded().toInt()
        // Once the modules are installed, returns to the previous screen.
        if (state.status() == SplitInstallSessionStatus.INSTALLED) findNavController().popBackStack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ScanIncludeMissingModuleBinding.inflate(inflater).apply {
            viewModel = this@InstallMissingModuleFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view is started, so an event never reaches the view or
            // requireContext after onStop.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.actionFlow.collect {
                    if (it is ScanProgress.StartInstallRequiredModules) {
                        // Disabled so repeated taps don't request another install.
                        binding.btnInstall.isEnabled = false
                        // Which modules are requested depends on whether the device supports AR
                        // depth.
                        MLModel.startInstallModuleDependency(requireContext(), prefs.isArDepthSupported)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop, so the listener only runs while the screen is
        // started.
        SplitInstallManagerFactory.create(requireContext()).registerListener(installListener)
    }

    override fun onStop() {
        SplitInstallManagerFactory.create(requireContext()).unregisterListener(installListener)
        super.onStop()
    }
}
