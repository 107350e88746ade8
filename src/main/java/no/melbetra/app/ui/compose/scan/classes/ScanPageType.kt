/*
 * Kinds of scan page, one for each page buildScanPages may emit.
 */
package no.melbetra.app.ui.compose.scan.classes

enum class ScanPageType {
    ORIGINAL,
    SEGMENTED,
    DEPTH,
    CONFIDENCE,
}
