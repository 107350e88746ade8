/*
 * Exposes Firestore contest data as Kotlin Flows that update live. Each method builds a document
 * reference or query, attaches a snapshot listener inside callbackFlow, and detaches it in
 * awaitClose when the collector stops. Every snapshot is mapped to model objects, which are
 * stamped with the document id and path and pushed with trySend. The group and public contest
 * methods wrap results in DataResponseState so query errors reach the collector. The methods share
 * no state beyond the constant names in the companion object.
 */
package no.melbetra.app.firestore.datasource.community

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.Contest
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Post
import no.melbetra.app.data.models.UsersBlocklist
import no.melbetra.app.utils.log.LogUtils
import no.melbetra.app.utils.log.LogUtils.LOGE

class ContestDataSource {

    companion object {
        private val TAG = LogUtils.makeLogTag(ContestDataSource::class.java)

        private const val CONTESTS_COLLECTION = "contests"
        private const val CONTEST_CATCHES_COLLECTION = "contest_catches"

        private const val COLLECTION_USERS = "users"

        private const val COLLECTION_BLOCKLIST = "blocklist"
        /**
         * Fixed document id inside each contest's blocklist subcollection; getBlockedUsers reads
         * only this one document.
         */
        private const val DOCUMENT_USERS_BLOCKLIST = "000_users_blocklist"
    }

    fun getContest(contestId: String): Flow<Contest?> = callbackFlow {
        // Emits null and closes instead of building a document reference from an empty path.
        if (contestId.isEmpty()) {
            trySend(null)
            close()
            // Returning without awaitClose is allowed here because the channel was already closed
            // on the line above.
            return@callbackFlow
        }

        val docRef = try {
            FirebaseFirestore.getInstance()
                .collection(CONTESTS_COLLECTION)
                .document(contestId)
        } catch (e: Throwable) {
            LOGE(TAG, e.message.toString(), e)
            // close(e) ends the flow with the exception, and docRef becomes null, so no listener
            // is attached and awaitClose returns at once.
            close(e)
            null
        }

        // The error argument is ignored, so a failed listen gives a null snapshot and emits
        // nothing. A missing document also emits nothing, so collectors keep their last value.
        val listener = docRef?.addSnapshotListener { snapshot, _ ->
            if (snapshot != null && snapshot.exists()) {
                try {
                    val contest = snapshot.toObject(Contest::class.java)
                    contest?.let {
                        // id and documentPath are copied from the snapshot so later code can
                        // address the same document.
                        it.id = snapshot.id
                        it.documentPath = snapshot.reference.path
                        trySend(it)
                    }
                } catch (e: Throwable) {
                    LOGE(TAG, e.message.toString(), e)
                }
            }
        }

        // Suspends until the collector cancels or the flow closes, then removes the listener so
        // Firestore stops delivering snapshots.
        awaitClose { listener?.remove() }
    }

    fun getContestCatches(id: String): Flow<List<Post>> = callbackFlow {
        if (id.isEmpty()) {
            trySend(emptyList())
            close()
            return@callbackFlow
        }

        val collection = try {
            FirebaseFirestore.getInstance()
                .collection("contests")
                .document(id)
                .collection("contest_catches")
        } catch (e: Throwable) {
            LOGE(TAG, e.message.toString(), e)
            close(e)
            null
        }

        val listener = collection?.addSnapshotListener { snapshot, _ ->
            if (snapshot != null) {
                try {
                    val list = ArrayList<Post>()
                    // Documents that map to null are skipped, so the list can be shorter than the
                    // snapshot. An empty subcollection emits an empty list.
                    snapshot.documents.forEach { document ->
                        val post = document.toObject(Post::class.java)
                        post?.let {
                            it.id = document.id
                            it.documentPath = document.reference.path
                            list.add(it)
                        }
                    }
                    trySend(list)
                } catch (e: Throwable) {
                    LOGE(TAG, e.message.toString(), e)
                }
            }
        }

        awaitClose { listener?.remove() }
    }

    fun getContestsForGroup(groupId: String): Flow<DataResponseState<ArrayList<Contest>?>> = callbackFlow {
        val collection = try {
            FirebaseFirestore.getInstance()
                .collection(CONTESTS_COLLECTION)
                .whereEqualTo("groupId", groupId)
                .orderBy("created", Query.Direction.DESCENDING)
        } catch (e: Throwable) {
            LOGE(TAG, e.message.toString(), e)
            close(e)
            null
        }

        val listener = collection?.addSnapshotListener { snapshot, error ->
            if (error != null) {
                LOGE(TAG, error.message.toString(), error)
                trySend(DataResponseState.error(error.message.toString()))
                return@addSnapshotListener
            }

            if (snapshot != null && !snapshot.isEmpty) {
                try {
                    val list = ArrayList<Contest>()
                    snapshot.documents.forEach { document ->
                        val contest = document.toObject(Contest::class.java)
                        contest?.apply {
                            id = document.id
                            documentPath = document.reference.path
                            list.add(this)
                        }
                    }
                    trySend(DataResponseState.success(list))
                } catch (e: Throwable) {
                    LOGE(TAG, e.message.toString(), e)
                }
            } else {
                // An empty result is a success with an empty list, so "no contests" stays distinct
                // from an error.
                trySend(DataResponseState.success(arrayListOf()))
            }
        }

        awaitClose { listener?.remove() }
    }

    fun getUserContests(groupIds: List<String>): Flow<DataResponseState<ArrayList<Contest>?>> = callbackFlow {
        // Completes with no emission at all; Firestore's whereIn also rejects an empty value list.
        if (groupIds.isEmpty()) {
            close()
            return@callbackFlow
        }

        val collection = try {
            FirebaseFirestore.getInstance()
                .collection(CONTESTS_COLLECTION)
                .whereIn("groupId", groupIds)
                .orderBy("created", Query.Direction.DESCENDING)
        } catch (e: Throwable) {
            LOGE(TAG, e.message.toString(), e)
            close(e)
            null
        }

        val listener = collection?.addSnapshotListener { snapshot, error ->
            if (error != null) {
                LOGE(TAG, error.message.toString(), error)
                trySend(DataResponseState.error(error.message.toString()))
                return@addSnapshotListener
            }

            // An empty snapshot goes through the same loop and emits a success with an empty list.
            if (snapshot != null) {
                try {
                    val list = ArrayList<Contest>()
                    snapshot.documents.forEach { document ->
                        val contest = document.toObject(Contest::class.java)
                        contest?.apply {
                            id = document.id
                            documentPath = document.reference.path
                            list.add(this)
                        }
                    }
                    trySend(DataResponseState.success(list))
                } catch (e: Throwable) {
                    LOGE(TAG, e.message.toString(), e)
                }
            }
        }

        awaitClose { listener?.remove() }
    }

    /**
     * flowOn(Dispatchers.IO) moves the producer block, including the query setup, onto the IO
     * dispatcher.
     */
    fun getContestsPublic(): Flow<DataResponseState<ArrayList<Contest>?>> = callbackFlow<DataResponseState<ArrayList<Contest>?>> {
        val collection = try {
            FirebaseFirestore.getInstance()
                .collection(CONTESTS_COLLECTION)
                .whereEqualTo("isPublic", true)
                .orderBy("created", Query.Direction.DESCENDING)
        } catch (e: Throwable) {
            LOGE(TAG, e.message.toString(), e)
            close(e)
            null
        }

        val listener = collection?.addSnapshotListener { snapshot, error ->
            if (error != null) {
                LOGE(TAG, error.message.toString(), error)
                trySend(DataResponseState.error(error.message.toString()))
                return@addSnapshotListener
            }

            if (snapshot != null) {
                try {
                    val list = ArrayList<Contest>()
                    snapshot.documents.forEach { document ->
                        val contest = document.toObject(Contest::class.java)
                        contest?.apply {
                            id = document.id
                            documentPath = document.reference.path
                            list.add(this)
                        }
                    }

                    trySend(DataResponseState.success(list))
                } catch (e: Throwable) {
                    LOGE(TAG, e.message.toString(), e)
                }
            }
        }

        awaitClose { listener?.remove() }
    }.flowOn(Dispatchers.IO)

    /**
     * The contestId is interpolated into the field path, so a null id produces the text "null" in
     * the path.
     */
    suspend fun getParticipantsDisplayUser(contestId: String?): Flow<List<DisplayUser>> = callbackFlow {
        val collection = try {
            FirebaseFirestore.getInstance()
                .collection(COLLECTION_USERS)
                .orderBy("social.contests.$contestId")
        } catch (e: Throwable) {
            LOGE(TAG, e.message.toString(), e)
            close(e)
            null
        }

        val listener = collection?.addSnapshotListener { snapshot, _ ->
            if (snapshot != null && !snapshot.isEmpty) {
                try {
                    // toObjects keeps document order, so the user at index i matches documents[i],
                    // whose id and path are copied onto it.
                    val list: List<DisplayUser> = snapshot.toObjects(DisplayUser::class.java).also {
                        it.forEachIndexed { index, user ->
                            user.id = snapshot.documents.get(index).id
                            // userId is set to the document id as well, so both fields carry the
                            // same value.
                            user.userId = user.id
                            user.documentPath = snapshot.documents.get(index).reference.path
                        }
                    }

                    trySend(list)
                } catch (e: Throwable) {
                    LOGE(TAG, e.message.toString(), e)
                }
            } else {
                // An empty result or a null snapshot after a listener error both emit an empty
                // list.
                trySend(listOf())
            }
        }

        awaitClose { listener?.remove() }
    }

    fun getBlockedUsers(contestId: String?): Flow<UsersBlocklist> = callbackFlow {
        val docRef = try {
            // A null contestId throws at the !! inside this try, so the flow closes with that
            // exception.
            FirebaseFirestore.getInstance()
                .collection(CONTESTS_COLLECTION)
                .document(contestId!!)
                .collection(COLLECTION_BLOCKLIST)
                .document(DOCUMENT_USERS_BLOCKLIST)
        } catch (e: Throwable) {
            LOGE(TAG, e.message.toString(), e)
            close(e)
            null
        }

        val listener = docRef?.addSnapshotListener { snapshot, _ ->
            try {
                // A missing blocklist document emits nothing.
                if (snapshot != null && snapshot.exists()) {
                    val blocklist: UsersBlocklist? = snapshot.toObject(UsersBlocklist::class.java).also { block ->
                        block?.id = snapshot.id
                        block?.documentPath = snapshot.reference.path
                    }
                    // If toObject returns null, the !! throws; the catch below logs it and nothing
                    // is sent.
                    trySend(blocklist!!)
                }
            } catch (e: Throwable) {
                LOGE(TAG, e.message.toString(), e)
            }
        }

        awaitClose { listener?.remove() }
    }.flowOn(Dispatchers.IO)
}
