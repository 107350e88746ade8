/*
 * Streams the comments under one post from Firestore as a Flow that emits the whole ordered list
 * again on every snapshot change. Both getPostComments overloads turn their arguments into a
 * collection path and hand it to getComments. getComments builds the query, attaches a snapshot
 * listener inside callbackFlow, and removes that listener once the flow closes or its collector
 * cancels. Each emission is a success state holding a new list, which is empty when there are no
 * documents. Failures in building the query or in the listener close the flow with the exception.
 */
package no.melbetra.app.firestore.datasource.community

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.Comment
import no.melbetra.app.utils.log.LogUtils
import no.melbetra.app.utils.log.LogUtils.LOGE

class CommentsDataSource {

    companion object {
        /**
         * Filled by String.format with the collection id, then the post id: ids "a" and "p1" give
         * "social/a/posts/p1/comments".
         */
        private const val COLLECTION = "social/%s/posts/%s/comments"
        private val TAG = LogUtils.makeLogTag(CommentsDataSource::class.java)
    }

    private fun getComments(collection: String): Flow<DataResponseState<ArrayList<Comment>?>> {
        return callbackFlow {
            // Left null when building the query throws, so no listener is attached and only
            // awaitClose runs on the already closed flow.
            var query: Query?
            var snapshotRegistration: ListenerRegistration? = null
            try {
                query = FirebaseFirestore.getInstance()
                    .collection(collection)
                    .orderBy("updated", Query.Direction.ASCENDING)
            } catch (t: Throwable) {
                LOGE(TAG, t.message.toString(), t)
                close(t)
                query = null
            }
            if (query != null) {
                // A listener error ends the flow with that error, as a query failure does.
                snapshotRegistration = query.addSnapshotListener { snapshot, error ->
                    if (error != null) {
                        LOGE(TAG, error.message.toString(), error)
                        close(error)
                        return@addSnapshotListener
                    }
                    // A null or empty snapshot still emits an empty list, so collectors get a
                    // value for a post without comments.
                    if (snapshot != null && !snapshot.isEmpty) {
                        try {
                            val dataResponseList = ArrayList<Comment>()
                            for (document in snapshot.documents) {
                                if (document != null) {
                                    val tmpComment = document.toObject(Comment::class.java)
                                    if (tmpComment != null) {
                                        // Copies the id and path from the document onto the mapped
                                        // comment so consumers can address it later.
                                        tmpComment.id = document.id
                                        tmpComment.documentPath = document.reference.path
                                        dataResponseList.add(tmpComment)
                                    }
                                }
                            }
                            // trySend is used because the listener callback is not a coroutine and
                            // cannot call the suspending send.
                            trySend(
                                DataResponseState.success(
                                    ArrayList(dataResponseList)
                                )
                            )
                        } catch (t: Throwable) {
                            // A mapping failure is only logged: the flow stays open and this
                            // snapshot emits nothing.
                            LOGE(TAG, t.message.toString(), t)
                        }
                    } else {
                        // GOOD! no comments yet
                        trySend(
                            DataResponseState.success(
                                ArrayList<Comment>()
                            )
                        )
                    }
                }
            }
            // Suspends until the flow is closed or cancelled, then detaches the listener; the
            // registration is null when building the query failed.
            awaitClose {
                snapshotRegistration?.remove()
            }
        }
    }

    fun getPostComments(ref: String): Flow<DataResponseState<ArrayList<Comment>?>> {
        return getComments(ref)
    }

    /**
     * This overload builds the path from the two ids, while the other takes a ready path.
     */
    fun getPostComments(
        collectionId: String,
        postId: String
    ): Flow<DataResponseState<ArrayList<Comment>?>> {
        return getComments(String.format(COLLECTION, collectionId, postId))
    }

}
