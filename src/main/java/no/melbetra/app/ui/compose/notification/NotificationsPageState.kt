/*
 * Holds notification paging state: the Firestore snapshot to resume after, a loading flag and
 * optional error text.
 */
package no.melbetra.app.ui.compose.notification

import com.google.firebase.firestore.DocumentSnapshot

data class NotificationsPageState(
    val startAfterPost: DocumentSnapshot? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
)
