/*
 * Tracks a submission's progress with boolean flags plus a SubmissionStage, the uploaded image,
 * and an Int failure message rather than text.
 */
package no.melbetra.app.ui.compose.scan.classes

import no.melbetra.app.data.models.Image

data class SubmissionState(
    val submitting: Boolean = false,
    val submitSuccess: Boolean = false,
    val failedSubmit: Boolean = false,
    val failedSubmitMessage: Int? = null,
    val uploadedImage: Image? = null,
    val submissionStage: SubmissionStage = SubmissionStage.IDLE
)
