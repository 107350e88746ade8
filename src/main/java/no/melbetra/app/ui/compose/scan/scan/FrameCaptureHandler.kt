/*
 * Adapts ScanViewModel.handleFrameCapture into a (Frame) -> Unit callback, so it can be passed
 * wherever a frame listener is expected.
 */
package no.melbetra.app.ui.compose.scan.scan

import com.google.ar.core.Frame

/** Forwards captured frames to [ScanViewModel.handleFrameCapture]. */
internal class FrameCaptureHandler(private val viewModel: ScanViewModel) : (Frame) -> Unit {
    override fun invoke(frame: Frame) {
        viewModel.handleFrameCapture(frame)
    }
}
