/*
 * Stages of a submission: idle, uploading, submitting, then success or error.
 */
package no.melbetra.app.ui.compose.scan.classes

enum class SubmissionStage {
    IDLE,
    UPLOADING,
    SUBMITTING,
    SUCCESS,
    ERROR
}
