/*
 * Reads and updates user documents in the Firestore "users" collection. Live reads are
 * callbackFlows that wrap a snapshot listener and emit on the first snapshot and then on every
 * change. Each listener registration is added to the shared subscriptions list when the flow
 * starts, and awaitClose removes it from the list and unregisters it when the collector stops.
 * One-shot reads are suspend functions built on awaitGet. Updates report their progress as
 * DataResponseState values. Mapped models get their id and documentPath copied from the snapshot
 * that produced them.
 */
package no.melbetra.app.firestore.datasource.user

import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.Source
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.adapters.SocialAdapter.Role
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.User
import no.melbetra.app.utils.coroutine.firestore.awaitGet
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.LOGE
import no.melbetra.app.utils.log.LogUtils.makeLogTag

/**
 * The subscriptions list defaults to the one held by MelbeTraApplication, so registrations made
 * here sit in that shared list while their flows are being collected.
 */
class UserDataSource(
    internal val firestore: FirebaseFirestore = FirebaseFirestore.getInstance(),
    val subscriptions: MutableList<ListenerRegistration?> = MelbeTraApplication.subscriptions
) {

    /**
     * Emits success on every change to the document. It emits an error "does not exist" when the
     * document is missing or the listener reports a failure, because the snapshot is then null.
     * The flow stays open after such an error.
     */
    fun getUser(userId: String): Flow<DataResponseState<User>> = callbackFlow {
        // document() throws on an id that is not a valid document path, such as an empty id or one
        // containing a slash. The error is then sent and the flow closed, and docRef stays null,
        // so no listener is attached.
        val docRef = try {
            firestore.collection(USERS_COLLECTION).document(userId)
        } catch (e: Throwable) {
            LOGE(TAG, e.message.toString(), e)
            trySend(DataResponseState.error(e.message.toString()))
            close(e)
            null
        }
        val snapshotListener = docRef?.addSnapshotListener { snapshot, e ->
            if (snapshot != null && snapshot.exists()) {
                try {
                    // A mapping exception is only logged, so that snapshot produces no emission.
                    val user = snapshot.toObject(User::class.java)
                    user?.id = snapshot.id
                    user?.documentPath = snapshot.reference.path
                    trySend(DataResponseState.success(user))
                } catch (e: Throwable) {
                    LOGE(TAG, e.message.toString(), e)
                }
            } else {
                trySend(DataResponseState.error("does not exist"))
            }
        }
        subscriptions.add(snapshotListener)
        awaitClose {
            subscriptions.remove(snapshotListener)
            snapshotListener?.remove()
        }
    }

    /**
     * Returns null without reading when the id is null or empty, or when the reference cannot be
     * built.
     */
    suspend fun getUserById(id: String?): User? {
        var user: User? = null
        if (!id.isNullOrEmpty()) {
            val ref = try {
                firestore.collection(USERS_COLLECTION).document(id)
            } catch (e: Throwable) {
                LOGE(TAG, e.message.toString(), e)
                null
            }
            user = ref?.awaitGet(User::class.java)
        }
        return user
    }

    /**
     * Follows the 20 users with the highest stats.social.likes. An empty result or a listener
     * failure emits null rather than an error state.
     */
    fun getSuggestedUsers(): Flow<DataResponseState<List<DisplayUser>>?> = callbackFlow {
        val query = try {
            firestore.collection(USERS_COLLECTION)
                .orderBy("stats.social.likes", Query.Direction.DESCENDING)
                .limit(20)
        } catch (e: Throwable) {
            LOGE(TAG, e.message.toString(), e)
            trySend(DataResponseState.error(e.message.toString()))
            close(e)
            null
        }
        val snapshotListener = query?.addSnapshotListener { snapshot, e ->
            if (snapshot != null && !snapshot.isEmpty) {
                try {
                    val suggestedUsers = snapshot.toObjects(DisplayUser::class.java)
                    // toObjects keeps the order of snapshot.documents, so the same index pairs
                    // each model with the document it came from.
                    suggestedUsers.forEachIndexed { index, suggestedUser ->
                        suggestedUser.id = snapshot.documents[index].id
                        suggestedUser.documentPath = snapshot.documents[index].reference.path
                    }
                    trySend(DataResponseState.success(suggestedUsers))
                } catch (e: Throwable) {
                    LOGE(TAG, e.message.toString(), e)
                }
            } else {
                trySend(null)
            }

        }
        subscriptions.add(snapshotListener)
        awaitClose {
            subscriptions.remove(snapshotListener)
            snapshotListener?.remove()
        }
    }

    /**
     * One-shot version of the group query below. Source.DEFAULT asks the server and falls back to
     * the local cache when offline. Returns null if the query cannot be built.
     */
    suspend fun getUsersByGroupAndRole(groupId: String, role: Role): List<User>? {
        val collectionRef = try {
            firestore.collection(USERS_COLLECTION).whereEqualTo("social.groups.$groupId.role", role)
                .also { LOGD(TAG, "field: social.groups.$groupId.role == $role") }
        } catch (e: Throwable) {
            LOGE(TAG, e.message.toString(), e)
            null
        }
        return collectionRef?.get(Source.DEFAULT)?.awaitGet(User::class.java)
    }

    /**
     * Live list of users whose social.groups.<groupId>.role equals role. Both an empty result and
     * a listener failure emit null.
     */
    suspend fun getDisplayUsersByGroupAndRole(
        groupId: String, role: Role
    ): Flow<List<DisplayUser>?> = callbackFlow {
        val query = try {
            firestore.collection(USERS_COLLECTION).whereEqualTo("social.groups.$groupId.role", role)
                .also { LOGD(TAG, "field: social.groups.$groupId.role == $role") }
        } catch (e: Throwable) {
            LOGE(TAG, e.message.toString(), e)
            null
        }
        val snapshotListener = query?.addSnapshotListener { snapshot, e ->
            if (snapshot != null && !snapshot.isEmpty) {
                try {
                    val displayUsers = snapshot.toObjects(DisplayUser::class.java)
                    displayUsers.forEachIndexed { index, displayUser ->
                        displayUser.id = snapshot.documents[index].id
                        displayUser.documentPath = snapshot.documents[index].reference.path
                    }
                    trySend(displayUsers)
                } catch (e: Throwable) {
                    LOGE(TAG, e.message.toString(), e)
                }
            } else {
                trySend(null)
            }
        }
        subscriptions.add(snapshotListener)
        awaitClose {
            subscriptions.remove(snapshotListener)
            snapshotListener?.remove()
        }
    }

    /**
     * Same as the group query but keyed by contest. An empty result or a failure emits an empty
     * list instead of null, so collectors cannot tell no matches from an error.
     */
    fun getDisplayUsersByContestAndRole(
        contestId: String, role: Role
    ): Flow<List<DisplayUser>?> = callbackFlow {
        val query = try {
            firestore.collection(USERS_COLLECTION)
                .whereEqualTo("social.contests.$contestId.role", role)
                .also { LOGD(TAG, "field: social.contests.$contestId.role == $role") }
        } catch (e: Throwable) {
            LOGE(TAG, e.message.toString(), e)
            null
        }
        val snapshotListener = query?.addSnapshotListener { snapshot, e ->
            if (snapshot != null && !snapshot.isEmpty) {
                try {
                    val displayUsers = snapshot.toObjects(DisplayUser::class.java)
                    displayUsers.forEachIndexed { index, displayUser ->
                        displayUser.id = snapshot.documents[index].id
                        displayUser.documentPath = snapshot.documents[index].reference.path
                    }
                    trySend(displayUsers)
                } catch (e: Throwable) {
                    LOGE(TAG, e.message.toString(), e)
                }
            } else {
                trySend(emptyList())
            }
        }
        subscriptions.add(snapshotListener)
        awaitClose {
            subscriptions.remove(snapshotListener)
            snapshotListener?.remove()
        }
    }

    /**
     * Unlike getUser, only a null snapshot produces an error. A missing document maps to a null
     * DisplayUser through toObject and is sent as success(null).
     */
    suspend fun getDisplayUserById(userId: String): Flow<DataResponseState<DisplayUser?>> =
        callbackFlow {
            val docRef = try {
                firestore.collection(USERS_COLLECTION).document(userId)
            } catch (e: Throwable) {
                LOGE(TAG, e.message.toString(), e)
                null
            }
            val snapshotListener = docRef?.addSnapshotListener { snapshot, e ->
                if (snapshot == null) {
                    trySend(DataResponseState.error("does not exist"))
                } else {
                    try {
                        val displayUser = snapshot.toObject(DisplayUser::class.java)
                        displayUser?.id = snapshot.id
                        displayUser?.documentPath = snapshot.reference.path
                        // userId is taken from the argument, not from the stored document.
                        displayUser?.userId = userId
                        trySend(DataResponseState.success(displayUser))
                    } catch (e: Throwable) {
                        LOGE(TAG, e.message.toString(), e)
                    }
                }
            }

            subscriptions.add(snapshotListener)
            awaitClose {
                subscriptions.remove(snapshotListener)
                snapshotListener?.remove()
            }
        }

    /**
     * The users with these ids, read in batches of 30 (Firestore's whereIn limit); ids without a
     * user document are left out.
     */
    suspend fun getDisplayUsers(userIds: List<String>): List<DisplayUser> =
        userIds.distinct().chunked(30).flatMap { ids ->
            firestore.collection(USERS_COLLECTION).whereIn(FieldPath.documentId(), ids)
                .get(Source.DEFAULT).awaitGet(DisplayUser::class.java)
        }

    /**
     * Unlike getDisplayUsers, the ids go into whereIn as given, without removing duplicates or
     * batching. Firestore rejects an empty list or one longer than its whereIn limit when the
     * query is built.
     */
    fun getUsersById(userIds: List<String>): Flow<DataResponseState<List<DisplayUser>>> =
        callbackFlow {
            val query = try {
                firestore.collection(USERS_COLLECTION).whereIn(FieldPath.documentId(), userIds)
            } catch (e: Throwable) {
                // A failure to build the query is only logged. Nothing is emitted and the flow
                // stays open until its collector stops.
                LOGE(TAG, e.message.toString(), e)
                null
            }
            val snapshotListener = query?.addSnapshotListener { snapshot, e ->
                if (snapshot != null && !snapshot.isEmpty) {
                    try {
                        val displayUsers = snapshot.toObjects(DisplayUser::class.java)
                        displayUsers.forEachIndexed { index, displayUser ->
                            displayUser.id = snapshot.documents[index].id
                            displayUser.documentPath =
                                snapshot.documents[index].reference.path
                        }
                        trySend(DataResponseState.success(displayUsers))
                    } catch (e: Throwable) {
                        LOGE(TAG, e.message.toString(), e)
                    }
                } else {
                    // Also reached when none of the ids match a document.
                    trySend(DataResponseState.error("does not exist"))
                }
            }

            subscriptions.add(snapshotListener)
            awaitClose {
                subscriptions.remove(snapshotListener)
                snapshotListener?.remove()
            }
        }

    /**
     * Replaces the whole profile field with the given object. Firestore's update fails if the user
     * document does not exist, and that failure arrives through the failure listener.
     */
    fun updateUserProfile(
        userId: String, profile: User.Profile?
    ): Flow<DataResponseState<Boolean>> = callbackFlow {
        if (profile == null) {
            trySend(DataResponseState.error("profile is null"))
            // callbackFlow throws if its block ends with the channel still open and no awaitClose,
            // so the flow is closed before returning.
            close()
            return@callbackFlow
        }
        try {
            // Collectors see loading first, then one success, failure or cancellation.
            trySend(DataResponseState.loading())
            // Task callbacks run later on the main thread. Each one sends through trySend, which
            // does not suspend.
            val docRef = firestore.collection("users").document(userId)
            val task = docRef.update("profile", profile)
            task.addOnSuccessListener {
                    LOGD(TAG, "profile updated")
                    trySend(DataResponseState.success(true))
                }.addOnCanceledListener {
                    LOGD(TAG, "profile update cancelled")
                    trySend(DataResponseState.error("cancelled"))
                }.addOnFailureListener { e ->
                    LOGE(TAG, e.message.toString(), e)
                    trySend(DataResponseState.error(e.message.toString()))
                }
        } catch (e: Throwable) {
            LOGE(TAG, e.message.toString(), e)
            trySend(DataResponseState.error(e.message.toString()))
            close(e)
        }
        // The flow is never closed after the outcome, so collection only ends when the collector
        // cancels. Until then, this keeps the producer alive for the task listeners.
        awaitClose { }
    }

    /**
     * Same sequence as updateUserProfile, but for the catchLevels field.
     */
    fun updateUserCatchLevels(
        userId: String, levels: User.CatchLevels?
    ): Flow<DataResponseState<Boolean>> = callbackFlow {
        if (levels == null) {
            trySend(DataResponseState.error("catch levels is null"))
            close()
            return@callbackFlow
        }
        try {
            trySend(DataResponseState.loading())
            val docRef = firestore.collection("users").document(userId)
            val task = docRef.update(USER_CATCH_LEVELS, levels)
            task.addOnSuccessListener {
                    LOGD(TAG, "catch levels updated")
                    trySend(DataResponseState.success(true))
                    // Closing after each outcome lets a collector of this flow complete once the
                    // update settles.
                    close()
                }.addOnCanceledListener {
                    LOGD(TAG, "catch levels update cancelled")
                    trySend(DataResponseState.error("cancelled"))
                    close()
                }.addOnFailureListener { e ->
                    LOGE(TAG, e.message.toString(), e)
                    trySend(DataResponseState.error(e.message.toString()))
                    close()
                }
        } catch (e: Throwable) {
            LOGE(TAG, e.message.toString(), e)
            trySend(DataResponseState.error(e.message.toString()))
            close(e)
        }
        // Keeps the flow open until one of the task listeners closes it or the collector cancels.
        awaitClose { }
    }

    /**
     * Field paths and the collection name used by the queries and updates above.
     */
    companion object {
        private val TAG = makeLogTag(UserDataSource::class.java)
        private const val USERS_COLLECTION = "users"
        private const val USER_PROFILE = "profile"
        private const val USER_CATCH_LEVELS = "catchLevels"
    }

}
