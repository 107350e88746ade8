/*
 * Holds the scan screen's state as vals: the ARCore session, camera config and surface view, plus
 * scan results, species, the contest target and historic catches. Updates copy the data class with
 * changed fields, and the defaults describe an idle screen with no session, empty lists and every
 * flag false.
 */
package no.melbetra.app.ui.compose.scan.classes

import android.view.SurfaceView
import com.google.ar.core.CameraConfig
import com.google.ar.core.Session
import no.melbetra.app.data.models.Catch
import no.melbetra.app.data.models.Contest
import no.melbetra.app.data.models.Species

/**
 * scanForContestId and contest are separate fields, so an id can be set while contest is still
 * null.
 */
data class ScanState(
    val session: Session? = null,
    val glSurfaceView: SurfaceView? = null,
    val cameraConfig: CameraConfig? = null,
    val scanResult: ScanResult? = null,
    val scanData: List<ScanData> = emptyList(),
    val species: List<Species> = emptyList(),
    val scanning: Boolean = false,
    val segmentedImage: Boolean = false,
    val scanSuccess: Boolean = false,
    val scanFailed: Boolean = false,
    val scanForContestId: String? = null,
    val contest: Contest? = null,
    val historicCatches: List<Catch> = emptyList(),
    val selectedHistoricCatch: Catch? = null,
    // Track if ARCore installation has been requested
    val arCoreInstallRequested: Boolean = false
)
