/*
 * The set of events a scan emits: start, finish and error steps for processing and for camera
 * capture, a module-install request, a validity flag, and result events carrying a
 * ProcessedResult.
 */
package no.melbetra.app.ui.scan

import no.melbetra.app.data.Action

/**
 * Progress events of a scan, sent by ScanViewModel (and DepthData) through its actionFlow.
 */
sealed class ScanProgress : Action() {
    object ScanProcessStart : ScanProgress()
    class ScanProcessFinish(val result: ProcessedResult) : ScanProgress()
    object ScanProcessError : ScanProgress()
    object CaptureCameraImageStart : ScanProgress()
    object CaptureCameraImageFinish : ScanProgress()
    object CaptureCameraImageError : ScanProgress()
    /**
     * InstallMissingModuleFragment handles this event by starting the download.
     */
    object StartInstallRequiredModules : ScanProgress()
    class HasValidDataToProcess(val valid: Boolean) : ScanProgress()
    class ClassificationFinished(val result: ProcessedResult) : ScanProgress()
    class MeasuredLengthDone(val result: ProcessedResult) : ScanProgress()
}
