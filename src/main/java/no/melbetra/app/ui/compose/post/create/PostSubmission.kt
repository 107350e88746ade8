/*
 * Immutable post-submission state; every field defaults to false, empty or zero.
 */
package no.melbetra.app.ui.compose.post.create

data class PostSubmission(
    val submitted: Boolean = false,
    val inPublicFeed: Boolean = false,
    val inGroups: Map<String, Boolean> = mapOf(),
    val update: Int = 0
)
