package no.melbetra.app.utils

import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.utils.coroutine.await

/** Largest image copyTo moves: 20 MB. */
private const val MAX_COPY_BYTES = 20L * 1024 * 1024

/**
 * Where the signed-in user's images of one kind live: images/{uid}/{storagePath}/{filename}.
 */
fun getImageStorageRef(storage: FirebaseStorage, filename: String, storagePath: String): StorageReference =
    storage.reference.child("images/${firebaseAuth.currentUser?.uid}/$storagePath/$filename")

/**
 * Copies this file to [destination]; gives the copy's download URL and its reference.
 */
suspend fun StorageReference.copyTo(destination: StorageReference): Pair<String, StorageReference> {
    val bytes = getBytes(MAX_COPY_BYTES).await()
    val url = destination.putBytes(bytes).await().storage.downloadUrl.await().toString()
    return Pair(url, destination)
}
