/*
 * Records one analytics screen view for each scan result type the LiveData reports, naming the AR,
 * gallery or camera source.
 */
package no.melbetra.app.ui.scan

import no.melbetra.app.utils.analytics.TrackUtils

internal fun ScanRegisterFragment.trackScanResultType() {
    // Observation is bound to the view lifecycle, so it stops when the view is destroyed.
    scanResultViewModel.scanResultType.observe(viewLifecycleOwner) { type ->
        when (type) {
            ScanResultType.AR -> TrackUtils.trackScreen(
                "smart_catch_result_ar",
                "ScanRegisterFragment"
            )

            ScanResultType.GALLERY -> TrackUtils.trackScreen(
                "smart_catch_result_gallery",
                "ScanRegisterFragment"
            )

            ScanResultType.CAMERA -> TrackUtils.trackScreen(
                "smart_catch_result_camera",
                "ScanRegisterFragment"
            )

            else -> {}
        }
    }
}
