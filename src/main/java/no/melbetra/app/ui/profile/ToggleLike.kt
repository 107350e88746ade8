package no.melbetra.app.ui.profile

import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.models.Post
import no.melbetra.app.utils.coroutine.firestore.awaitUpdate

class ToggleLike(private val post: Post) {
    suspend fun execute() {
        val isLiked = post.isLiked

        // If the post is already liked, remove the current user from the likes,
        // otherwise add the current user to them
        val arrayUpdate = if (isLiked)
            FieldValue.arrayRemove(firebaseAuth.currentUser?.uid)
        else
            FieldValue.arrayUnion(firebaseAuth.currentUser?.uid)

        // Both "social.likes" and "likes" get the same array change so they stay in step. A post
        // without a document path throws.
        FirebaseFirestore.getInstance().document(post.documentPath!!).awaitUpdate(
            "social.likes" to arrayUpdate,
            "likes" to arrayUpdate
        )
    }
}
