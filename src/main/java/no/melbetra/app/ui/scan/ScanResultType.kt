package no.melbetra.app.ui.scan

/**
 * Where a scan result came from: measured with AR depth, the camera image alone, or a picked photo.
 */
enum class ScanResultType {
    AR,
    CAMERA,
    GALLERY
}
