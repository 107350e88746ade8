/*
 * Immutable feed state whose defaults describe an empty feed that is not loading and has no error.
 */
package no.melbetra.app.ui.compose.community.tabs.feed

import com.google.firebase.firestore.DocumentSnapshot

data class FeedState(
    val socialIds: List<String> = emptyList(),
    val startAfterPost: DocumentSnapshot? = null,
    val isLoading: Boolean = false,
    val error: String? = null

)
