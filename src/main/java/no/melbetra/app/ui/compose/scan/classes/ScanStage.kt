/*
 * States a scan can be in, including its processing steps and ERROR.
 */
package no.melbetra.app.ui.compose.scan.classes

enum class ScanStage {
    IDLE,
    SCANNING,
    CLASSIFYING,
    SEGMENTING,
    MEASURING,
    TRANSFORMING,
    SCANNED,
    ERROR,
}
