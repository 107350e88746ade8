/*
 * Reads community posts from Firestore, either once through suspending gets or as live query
 * results through callbackFlow. Each live method builds a query, attaches a snapshot listener and
 * maps every document to a Post carrying its document id and path. Each live method also records
 * its registration in the shared subscriptions list and removes both on close. getUserFeed merges
 * the public and the group-private streams into one feed with no duplicates, sorted newest first.
 */
package no.melbetra.app.firestore.datasource.community

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.Source

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.Post
import no.melbetra.app.utils.coroutine.await
import no.melbetra.app.utils.coroutine.firestore.awaitGet
import no.melbetra.app.utils.log.LogUtils
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.LOGE

/**
 * By default, subscriptions is the application-wide list, so listener registrations from every
 * instance of this class are held in the same place.
 */
class PostDataSource(
    private val db: FirebaseFirestore = FirebaseFirestore.getInstance(),
    val subscriptions: MutableList<ListenerRegistration?> =
        MelbeTraApplication.subscriptions
) {
    companion object {
        private const val COLLECTION_POST = "posts"
        private const val COLLECTION_GROUP = "social"
        private const val COLLECTION_CONTESTS = "contests"
        private const val COLLECTION_REGISTRATIONS = "contest_catches"
        private const val PUBLIC_SOCIAL_ID = "000_default_public_id"
        /**
         * Log tag shared by every LOGD and LOGE call below.
         */
        private val TAG = LogUtils.makeLogTag(PostDataSource::class.java)
    }

    /**
     * Loads the document at the given full path. Unlike getPostById, it leaves the returned Post's
     * id and documentPath as the mapping produced them.
     */
    suspend fun getPostByRef(docPath: String): Post {
        return db.document(docPath).awaitGet(
            Post::class.java, Source.DEFAULT
        )
    }

    /**
     * Builds the path social/{socialId}/posts/{postId}. A null socialId falls back to
     * PUBLIC_SOCIAL_ID, so posts with no group are read from the public group document.
     */
    suspend fun getPostById(socialId: String?, postId: String): Post {
        val documentReference = db.collection(COLLECTION_GROUP)
            .document(socialId ?: PUBLIC_SOCIAL_ID)
            .collection(
                COLLECTION_POST
            ).document(postId)

        val response = documentReference.awaitGet(
            Post::class.java, Source.DEFAULT
        )
        // The document id and path are set by hand here, as in the listener methods, so the Post
        // can be located again later.
        response.id = postId
        response.documentPath = documentReference.path
        return response

    }

    /**
     * Streams the posts of one group, newest first, and emits a fresh full list on every change to
     * the collection.
     */
    fun getPosts(
        groupId: String
    ): Flow<DataResponseState<MutableList<Post>>> = callbackFlow {
        var collectionReference: Query? = null
        var listenerRegistration: ListenerRegistration? = null

        try {
            collectionReference = db.collection(COLLECTION_GROUP).document(groupId)
                .collection(COLLECTION_POST)
                .orderBy("created", Query.Direction.DESCENDING)
        } catch (e: Throwable) {
            LOGE(TAG, e.message.toString(), e)
            // If the query cannot be built, the channel closes with the error, and
            // collectionReference stays null, so no listener is attached.
            close(e)
        }

        collectionReference?.let {
            listenerRegistration = it.addSnapshotListener { querySnapshot, firebaseFirestoreException ->
                if (firebaseFirestoreException != null) {
                    LOGE(
                        TAG,
                        firebaseFirestoreException.message.toString(),
                        firebaseFirestoreException
                    )
                    // A listener error is logged and sent to the collector as an error state.
                    trySend(DataResponseState.error(firebaseFirestoreException.message ?: "Unknown error"))
                    // After an error, no list is sent for this callback.
                    return@addSnapshotListener
                }

                // A mapping failure for any document is only logged, so that snapshot sends
                // nothing and the collector keeps its previous list.
                try {
                    // An empty snapshot sends an empty list, so a collector sees the last post
                    // deleted.
                    if (querySnapshot != null) {
                        val results = arrayListOf<Post>()
                        querySnapshot.documents.let {
                            for (document in it) {
                                if (document != null) {
                                    // Documents that map to null are skipped rather than added.
                                    document.toObject(Post::class.java)?.let { tempPost ->
                                        tempPost.id = document.id
                                        tempPost.documentPath = document.reference.path
                                        results.add(tempPost)
                                    }
                                }
                            }
                        }
                        // trySend is used because the listener callback does not run in a
                        // coroutine; its result is ignored, so a send the channel cannot take is
                        // dropped.
                        trySend(DataResponseState.success(ArrayList(results)))
                    }
                } catch (throwable: Throwable) {
                    LOGE(TAG, throwable.message.toString(), throwable)
                }
            }
        }

        // The same reference is removed from the list in awaitClose, so the list only holds
        // listeners whose flow is still collected.
        subscriptions.add(listenerRegistration)

        // awaitClose keeps the flow alive until the collector cancels, then detaches the Firestore
        // listener.
        awaitClose {
            subscriptions.remove(listenerRegistration)
            listenerRegistration?.remove()
        }
    }



    /**
     * Fetches each path once, in parallel, and emits a single list rather than live updates.
     */
    fun getPostsByRefs(documentPaths: List<String>): Flow<DataResponseState<List<Post>>> = callbackFlow {
        val firestore = FirebaseFirestore.getInstance()
        try {
            coroutineScope {
                val deferredPosts = documentPaths.map { docPath ->
                    async {
                        try {
                            // A failed read for any one path yields null, so one missing or
                            // unreadable document does not fail the batch.
                            val docSnapshot = firestore.document(docPath).get().await()
                            docSnapshot?.toObject(Post::class.java)?.apply {
                                // Here both id and documentPath take the full path that was passed
                                // in, not the bare document id.
                                id = docPath
                                documentPath = docPath
                            }
                        } catch (e: Exception) {
                            null
                        }
                    }
                }
                // awaitAll keeps the order of documentPaths, and filterNotNull drops the failed
                // reads. For example, with three paths where the second fails, the result holds
                // the first and third posts.
                val posts = deferredPosts.awaitAll().filterNotNull()
                trySend(DataResponseState.success(posts))
            }
        } catch (e: Throwable) {
            LOGE(TAG, e.message.toString(), e)
            trySend(DataResponseState.error(e.message ?: "Unknown error"))
        }
        // There is no listener to detach, so the flow only waits for the collector to cancel.
        awaitClose {}
    }.flowOn(Dispatchers.IO)

    /**
     * Streams contests/{groupId}/contest_catches ordered by created, newest first, with the same
     * listener lifecycle as getPosts.
     */
    fun getContestRegistrations(
        groupId: String
    ): Flow<DataResponseState<ArrayList<Post>>> = callbackFlow {
        var collectionReference: Query? = null
        var listenerRegistration: ListenerRegistration? = null

        try {
            collectionReference = FirebaseFirestore.getInstance().collection(COLLECTION_CONTESTS)
                .document(groupId).collection(COLLECTION_REGISTRATIONS)
                .orderBy("created", Query.Direction.DESCENDING)
        } catch (e: Throwable) {
            LOGE(TAG, e.message.toString(), e)
            close(e)
        }

        collectionReference?.let {
            listenerRegistration = it.addSnapshotListener { querySnapshot, error ->
                if (error != null) {
                    LOGE(TAG, error.message.toString(), error)
                    trySend(DataResponseState.error(error.message ?: "Unknown error"))
                    return@addSnapshotListener
                }
                // A null or empty snapshot goes to the else branch and sends an empty list, so a
                // collector sees the last entry removed.
                if (querySnapshot != null && !querySnapshot.isEmpty) {
                    try {
                        val results = arrayListOf<Post>()
                        querySnapshot.documents.forEach { document ->
                            document?.toObject(Post::class.java)?.let { post ->
                                post.id = document.id
                                post.documentPath = document.reference.path
                                results.add(post)
                            }
                        }
                        trySend(DataResponseState.success(ArrayList(results)))
                    } catch (e: Throwable) {
                        LOGE(TAG, e.message.toString(), e)
                    }
                } else {
                    // An empty result sends an empty list.
                    trySend(DataResponseState.success(arrayListOf()))
                }
            }
        }

        subscriptions.add(listenerRegistration)
        awaitClose {
            subscriptions.remove(listenerRegistration)
            listenerRegistration?.remove()
        }
    }

    /**
     * With no group ids, only public posts are streamed. Otherwise the public and private streams
     * are joined, and a new merged list is emitted whenever either one changes.
     */
    fun getUserFeed(groupIds:List<String>):Flow<DataResponseState<ArrayList<Post>>>{
        val results1 = getUserPublicPosts()
        LOGD(TAG, "groupIds: ${groupIds}")
        // The private query is skipped for an empty list because Firestore rejects an 'in' filter
        // whose value list is empty.
        if(groupIds.isEmpty()){
            // Every state from the public stream becomes a success, carrying its data or an empty
            // list when that data is null.
            return results1.map {dataResponseState ->
                DataResponseState.success(dataResponseState?.data ?: arrayListOf())
            }
        } else {
            // combine emits only after both flows have emitted at least once. This is why both
            // private helpers send a list even for an empty snapshot.
            return results1.combine(getUserPrivatePosts(groupIds))
            { results1, results2 ->
                val posts1 = results1?.data ?: arrayListOf()
                val posts2: ArrayList<Post> = results2?.data ?: arrayListOf()
                LOGD(TAG, "results2: ${posts2.size}")
                // An error is emitted only when both sides have no posts; one empty side still
                // gives a success.
                if(posts1.isEmpty() && posts2.isEmpty()){
                    DataResponseState.error("no posts found")
                } else {
                    // Combine and remove duplicates
                    val allPosts = ArrayList<Post>().apply {
                        addAll(posts1)
                        addAll(posts2)
                    }
                    // HashSet.add returns false for an id already seen, so the first copy is kept.
                    // Public posts are added first and win: public [a, b] and private [b, c] give
                    // [a, b, c], with b taken from the public list. All posts with a null id after
                    // the first are dropped.
                    val seen = HashSet<String?>()
                    val filtered = ArrayList<Post>()
                    for (post in allPosts) {
                        if (seen.add(post.id)) {
                            filtered.add(post)
                        }
                    }

                    // Sort by created timestamp descending
                    DataResponseState.success(
                        ArrayList(
                            filtered.sortedByDescending { it.created }
                        )
                    )
                }
            }
        }

    }

    /**
     * A collection group query searches every posts subcollection under any parent, restricted to
     * isPublic true.
     */
    private fun getUserPublicPosts(): Flow<DataResponseState<ArrayList<Post>>> = callbackFlow {
        var collectionReference: Query? = null
        var listenerRegistration: ListenerRegistration? = null

        try {
            collectionReference = FirebaseFirestore.getInstance()
                .collectionGroup(COLLECTION_POST)
                .whereEqualTo("isPublic", true)
                .orderBy("created", Query.Direction.DESCENDING)
        } catch (e: Throwable) {
            LOGE(TAG, e.message.toString(), e)
            close(e)
        }

        collectionReference?.let {
            listenerRegistration = it.addSnapshotListener { querySnapshot, error ->
                if (error != null) {
                    LOGE(TAG, error.message.toString(), error)
                    trySend(DataResponseState.error(error.message ?: "Unknown error"))
                    // On an error state in this stream, combine in getUserFeed passes it on as a
                    // null-or-data result, which the feed turns into an empty side.
                    return@addSnapshotListener
                }
                try {
                    querySnapshot?.let { snapshot ->
                        val results = arrayListOf<Post>()
                        snapshot.documents.forEach { document ->
                            document.toObject(Post::class.java)?.apply {
                                id = document.id
                                documentPath = document.reference.path
                                results.add(this)
                            }
                        }
                        // An empty snapshot sends an empty list, so combine in getUserFeed can
                        // still fire.
                        trySend(DataResponseState.success(
                            ArrayList(results.sortedByDescending { it.created })
                        ))
                    }
                } catch (e: Throwable) {
                    LOGE(TAG, e.message.toString(), e)
                }
            }
        }

        subscriptions.add(listenerRegistration)
        awaitClose {
            subscriptions.remove(listenerRegistration)
            listenerRegistration?.remove()
        }
    }

    /**
     * Streams non-public posts from any posts subcollection whose groupId is one of groupIds. It
     * is only called with a non-empty list.
     */
    private fun getUserPrivatePosts(groupIds:List<String>):Flow<DataResponseState<ArrayList<Post>>> {
        LOGD(TAG, "groupIds: ${groupIds}")
        // The log line runs when the flow is created, while the query itself is only built once
        // the flow is collected.
        return callbackFlow {
            var collectionReference: Query? = null
            var listenerRegistration: ListenerRegistration? = null

            try {
                collectionReference = FirebaseFirestore.getInstance()
                    .collectionGroup(COLLECTION_POST)
                    .whereEqualTo("isPublic", false)
                    .orderBy("created", Query.Direction.DESCENDING)
                    .whereIn("groupId", groupIds)
            } catch (e: Throwable) {
                LOGE(TAG, e.message.toString(), e)
                close(e)
            }

            collectionReference?.let {
                listenerRegistration = it.addSnapshotListener { querySnapshot, error ->
                    if (error != null) {
                        LOGE(TAG, error.message.toString(), error)
                        trySend(DataResponseState.error(error.message ?: "Unknown error"))
                        return@addSnapshotListener
                    }
                    try {
                        querySnapshot?.let { snapshot ->
                            val results = arrayListOf<Post>()
                            snapshot.documents.forEach { document ->
                                document.toObject(Post::class.java)?.apply {
                                    id = document.id
                                    documentPath = document.reference.path
                                    results.add(this)
                                }
                            }
                            // Same as the public query: an empty snapshot sends an empty list.
                            trySend(DataResponseState.success(
                                ArrayList(results.sortedByDescending { it.created })
                            ))
                        }
                    } catch (e: Throwable) {
                        LOGE(TAG, e.message.toString(), e)
                    }
                }
            }

            subscriptions.add(listenerRegistration)
            awaitClose {
                subscriptions.remove(listenerRegistration)
                listenerRegistration?.remove()
            }
        }
    }

    /**
     * Streams up to 1000 of one user's newest posts from every group, matched on the nested
     * user.userId field.
     */
    fun getUserPosts(userId: String): Flow<DataResponseState<ArrayList<Post>>> = callbackFlow {
        var collectionReference: Query? = null
        var listenerRegistration: ListenerRegistration? = null

        try {
            collectionReference = FirebaseFirestore.getInstance()
                .collectionGroup(COLLECTION_POST)
                .whereEqualTo("user.userId", userId)
                .orderBy("created", Query.Direction.DESCENDING)
                .limit(1000)
        } catch (e: Throwable) {
            LOGE(TAG, e.message.toString(), e)
            close(e)
        }

        collectionReference?.let {
            listenerRegistration = it.addSnapshotListener { querySnapshot, error ->
                if (error != null) {
                    LOGE(TAG, error.message.toString(), error)
                    trySend(DataResponseState.error(error.message ?: "Unknown error"))
                    return@addSnapshotListener
                }
                try {
                    val results = arrayListOf<Post>()
                    // A null snapshot leaves results empty, so an empty success is still sent.
                    querySnapshot?.documents?.forEach { document ->
                        document?.toObject(Post::class.java)?.let { post ->
                            post.id = document.id
                            post.documentPath = document.reference.path
                            results.add(post)
                        }
                    }
                    // Sends a list even for an empty snapshot.
                    trySend(DataResponseState.success(ArrayList(results)))
                } catch (e: Throwable) {
                    LOGE(TAG, e.message.toString(), e)
                }
            }
        }

        // Registration and removal follow the same pattern as the other listener methods.
        subscriptions.add(listenerRegistration)
        awaitClose {
            subscriptions.remove(listenerRegistration)
            listenerRegistration?.remove()
        }
    }



    suspend fun like(userId: String, post: Post): Flow<Boolean> = flow {
        emit(true)
    }.flowOn(Dispatchers.IO)

}
