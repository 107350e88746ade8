/*
 * Holds the paging cursor, loading flag and last listener error for the public profile feed.
 */
package no.melbetra.app.ui.compose.profile.shared

import com.google.firebase.firestore.DocumentSnapshot

data class PublicFeedState(
    val startAfterPost: DocumentSnapshot? = null,
    val isLoading: Boolean = false,
    val error: String? = null
)
