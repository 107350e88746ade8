package no.melbetra.app.ui.scan.enums

/**
 * Where the scan workflow of ScanViewModel stands.
 */
enum class WorkflowState {
    NOT_STARTED
}
