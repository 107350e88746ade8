/*
 * Tracks the paging cursor, loading flag and error message for a private feed.
 */
package no.melbetra.app.ui.compose.profile

import com.google.firebase.firestore.DocumentSnapshot

data class PrivateFeedState(
    /** For pagination */
    val startAfterPost: DocumentSnapshot? = null,
    /** UI states */
    val isLoading: Boolean = false,
    val error: String? = null,
)
