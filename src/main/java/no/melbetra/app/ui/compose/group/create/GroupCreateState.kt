/*
 * Holds group-creation state as one immutable value; a default instance is a public group with no
 * image, name or error, and nothing loading or submitted.
 */
package no.melbetra.app.ui.compose.group.create

import android.net.Uri
import com.google.firebase.storage.StorageReference
import no.melbetra.app.data.models.Group

/**
 * As a data class, equals and copy cover every field; uploadedImage pairs a String with a Firebase
 * Storage reference.
 */
data class GroupCreateState(
    val uploadedImage: Pair<String, StorageReference>? = null,
    val newGroupId: String? = null,
    val group: Group? = null,
    val imageUri: Uri? = null,
    val groupName: String? = null,
    val groupDescription: String? = null,
    val isPublic: Boolean = true,
    val submitting: Boolean = false,
    val isLoading: Boolean = false,
    val error: String? = null,
    val submitSuccess: Boolean = false,
    val failedSubmit: Boolean = false,
    val failedSubmitMessage: Int? = null,
)
