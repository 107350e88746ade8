/*
 * Exposes Firestore reads about community groups and their members as Kotlin flows. Each method
 * builds a query or document reference, attaches a snapshot listener inside callbackFlow, turns
 * every snapshot into model objects stamped with their document id and path, and sends them to the
 * collector. Every listener registration goes into the shared subscriptions list while its flow is
 * open, and awaitClose removes it from the list and from Firestore when the collector stops.
 * Methods typed with DataResponseState report listener errors as error states, while
 * getMembersDisplayUsers and getBlockedUsers emit bare models. getGroupsByRefs does not listen: it
 * reads each path once, concurrently, and emits a single list.
 */
package no.melbetra.app.firestore.datasource.community

import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.DisplayGroup
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Group
import no.melbetra.app.data.models.User
import no.melbetra.app.data.models.UsersBlocklist
import no.melbetra.app.utils.coroutine.await
import no.melbetra.app.utils.log.LogUtils

/**
 * Both dependencies can be injected. By default the class uses the Firestore singleton and the
 * list held by MelbeTraApplication, so every instance adds its registrations to that same list.
 */
class GroupsDataSource(
    private val firestore: FirebaseFirestore = FirebaseFirestore.getInstance(),
    val subscriptions: MutableList<ListenerRegistration?> = MelbeTraApplication.subscriptions
) {
    companion object {

        private val TAG = LogUtils.makeLogTag(GroupsDataSource::class.java)

        private const val COLLECTION_SOCIAL = "social"

        private const val COLLECTION_USERS = "users"

        private const val COLLECTION_BLOCKLIST = "blocklist"

        /**
         * This is a fixed document id inside each group's blocklist subcollection, so the full
         * path is social/<groupId>/blocklist/000_users_blocklist.
         */
        private const val DOCUMENT_USERS_BLOCKLIST = "000_users_blocklist"
    }

    /**
     * Streams the social documents whose members array contains userId, newest created first, and
     * emits the whole list again on every snapshot change.
     */
    fun getUserGroups(userId: String?): Flow<DataResponseState<List<Group?>?>> {
        return callbackFlow<DataResponseState<List<Group?>?>> {
            // An exception while building the query ends the flow with that exception, and no
            // listener is attached.
            val serviceRef = try {
                firestore.collection(COLLECTION_SOCIAL)
                    .whereArrayContains("members", userId ?: "")
                    .orderBy("created", Query.Direction.DESCENDING)
            } catch (ex: Throwable) {
                LogUtils.LOGE(TAG, ex.message.toString(), ex)
                // close(ex) does not stop execution here, so the subscription becomes null. That
                // null is added to the list and removed again at once, because awaitClose runs its
                // block immediately on an already closed channel.
                close(ex)
                null
            }
            val subscription = serviceRef?.addSnapshotListener { value, error ->
                if (error != null) {
                    LogUtils.LOGE(TAG, error.message.toString(), error)
                    // A listener error is sent as an error state but does not close the flow, so
                    // later snapshots can still arrive as success states.
                    trySend(DataResponseState.error(message = error.message ?: "Unknown error"))
                    return@addSnapshotListener
                }
                // A null snapshot with no error sends nothing, so the collector keeps its last
                // state.
                value?.let { result ->
                    try {
                        val groupList = arrayListOf<Group>()
                        for (document in value.documents) {
                            val group = document.toObject(Group::class.java)

                            // Documents that convert to null are skipped, so the list can be
                            // shorter than the snapshot.
                            if (group != null) {
                                group.id = document.id
                                group.documentPath = document.reference.path
                                groupList.add(group)
                            }
                        }

                        trySend(
                            DataResponseState.success(
                                data = groupList
                            )
                        )
                    } catch (e: Throwable) {
                        // If conversion throws partway through the loop, the whole snapshot is
                        // dropped after logging, and the collector receives nothing for it.
                        LogUtils.LOGE(TAG, e.message.toString(), e)
                    }
                }
            }

            // The registration is kept in the shared list while the flow is open and dropped from it on close.
            subscriptions.add(subscription)

            awaitClose {
                subscriptions.remove(subscription)
                subscription?.remove()
            }
        }
            .flowOn(Dispatchers.IO)
    }

    /**
     * Streams at most 1000 public groups ordered by stats.members, highest first. Groups the
     * signed-in user already belongs to are removed on the client, so the emitted list can hold
     * fewer than 1000 entries even when more public groups exist.
     */
    fun getUserGroupsSuggested(): Flow<DataResponseState<List<Group?>?>> {
        return callbackFlow<DataResponseState<List<Group?>?>> {

            val serviceRef = try {
                firestore.collection(COLLECTION_SOCIAL)
                    .whereEqualTo("isPublic", true)
                    .orderBy("stats.members", Query.Direction.DESCENDING)
                    .limit(1000)
            } catch (ex: Throwable) {
                LogUtils.LOGE(TAG, ex.message.toString(), ex)
                close(ex)
                null
            }

            val subscription = serviceRef?.addSnapshotListener { value, error ->
                if (error != null) {
                    LogUtils.LOGE(TAG, error.message.toString(), error)
                    trySend(DataResponseState.error(message = error.message ?: "Unknown error"))
                    return@addSnapshotListener
                }
                value?.let { result ->
                    try {
                        val groupList = arrayListOf<Group>()
                        for (document in value.documents) {
                            val group = document.toObject(Group::class.java)

                            if (group != null) {
                                LogUtils.LOGD(TAG, "group: ${group.name}, isPublic: ${group.isPublic}")

                                val memberIds = group.members
                                /* Skip groups the logged in user is already a member of */
                                val currentuser = firebaseAuth.currentUser
                                // The current user is read again on every snapshot, so a change of
                                // signed-in user shows up on the next update. With no signed-in
                                // user the uid is null, and only a member list that holds null
                                // would exclude a group.
                                if (!memberIds.contains(currentuser?.uid)) {
                                    group.id = document.id
                                    group.documentPath = document.reference.path
                                    groupList.add(group)
                                }

                            }
                        }

                        trySend(
                            DataResponseState.success(
                                data = groupList
                            )
                        )
                    } catch (e: Throwable) {
                        LogUtils.LOGE(TAG, e.message.toString(), e)
                    }
                }
            }

            subscriptions.add(subscription)

            awaitClose {
                subscriptions.remove(subscription)
                subscription?.remove()
            }
        }
            .flowOn(Dispatchers.IO)
    }

    /**
     * Streams one social document by id as a single Group.
     */
    fun getGroup(id: String): Flow<DataResponseState<Group?>> {
        return callbackFlow<DataResponseState<Group?>> {

            val docRef = try {
                firestore.collection(COLLECTION_SOCIAL)
                    .document(id)
            } catch (ex: Throwable) {
                LogUtils.LOGE(TAG, ex.message.toString(), ex)
                close(ex)
                null
            }

            val subscription = docRef?.addSnapshotListener { value, error ->
                if (error != null) {
                    LogUtils.LOGE(TAG, error.message.toString(), error)
                    trySend(DataResponseState.error(message = error.message ?: "Unknown error"))
                    return@addSnapshotListener
                }
                try {
                    // When the document does not exist, toObject gives null, and a success state
                    // carrying null data is still sent. This lets a collector tell a missing group
                    // apart from a listener error.
                    var group: Group? = value?.toObject(Group::class.java)

                    if (value != null && group != null) {
                        group.id = value.id
                        group.documentPath = value.reference.path
                    }

                    trySend(
                        DataResponseState.success(
                            data = group
                        )
                    )
                } catch (e: Throwable) {
                    LogUtils.LOGE(TAG, e.message.toString(), e)
                }
            }

            subscriptions.add(subscription)

            awaitClose {
                subscriptions.remove(subscription)
                subscription?.remove()
            }
        }
            .flowOn(Dispatchers.IO)
    }

    /**
     * Fetches full Group objects from a list of document paths.
     * Reads each document once; no real-time listener is attached.
     */
    fun getGroupsByRefs(documentPaths: List<String>): Flow<DataResponseState<List<Group>>> = callbackFlow {
        // The outer try turns any failure that escapes the concurrent reads into a single error
        // state.
        try {
            coroutineScope {
                // One async read is started per path, so all documents are fetched concurrently
                // inside this scope.
                val deferreds = documentPaths.map { path ->
                    async {
                        try {
                            val docRef = firestore.document(path)
                            // Any exception from a read or a conversion is caught just below, so
                            // one bad path becomes null and does not fail the others.
                            val snapshot = docRef.get().await()
                            val group = snapshot?.toObject(Group::class.java)
                            if (group != null) {
                                // Here id receives the last path segment, as the listener-based
                                // methods store it.
                                group.id = docRef.id
                                group.documentPath = path
                            }
                            group
                        } catch (ex: Exception) {
                            null
                        }
                    }
                }
                // Results keep the order of documentPaths, minus failed or missing ones. For
                // example, paths [a, b, c] with b absent emit [A, C], and an empty input emits an
                // empty success list.
                val groups = deferreds.awaitAll().filterNotNull()
                trySend(DataResponseState.success(data = groups))
            }
        } catch (e: Throwable) {
            LogUtils.LOGE(TAG, e.message.toString(), e)
            trySend(DataResponseState.error(message = e.message ?: "Unknown error"))
        }
        // The flow stays open after its single emission until the collector cancels, and there is
        // no listener to remove.
        awaitClose { }
    }
        .flowOn(Dispatchers.IO)

    /**
     * Streams the social documents whose document ids are in groupIds and maps them to the lighter
     * DisplayGroup model.
     */
    fun getDisplayGroups(groupIds: List<String>): Flow<DataResponseState<List<DisplayGroup?>?>> {
        return callbackFlow<DataResponseState<List<DisplayGroup?>?>> {

            // Errors that whereIn raises on groupIds while the query is built end the flow through
            // the catch below.
            val serviceRef = try {
                firestore.collection(COLLECTION_SOCIAL)
                    .whereIn(FieldPath.documentId(), groupIds)
            } catch (ex: Throwable) {
                LogUtils.LOGE(TAG, ex.message.toString(), ex)
                close(ex)
                null
            }

            val subscription = serviceRef?.addSnapshotListener { value, error ->
                if (error != null) {
                    LogUtils.LOGE(TAG, error.message.toString(), error)
                    trySend(DataResponseState.error(message = error.message ?: "Unknown error"))
                    return@addSnapshotListener
                }
                try {
                    val groupList = arrayListOf<DisplayGroup>()
                    // Unlike getUserGroups, a null snapshot here still sends a success state,
                    // carrying an empty list.
                    value?.let { result ->
                        for (document in value.documents) {
                            val group = document.toObject(DisplayGroup::class.java)
                            if (group != null) {
                                group.id = document.id
                                group.documentPath = document.reference.path
                                groupList.add(group)
                            }
                        }
                    }

                    trySend(
                        DataResponseState.success(
                            data = groupList
                        )
                    )
                } catch (e: Throwable) {
                    LogUtils.LOGE(TAG, e.message.toString(), e)
                }
            }
            subscriptions.add(subscription)
            awaitClose {
                subscriptions.remove(subscription)
                subscription?.remove()
            }
        }
            .flowOn(Dispatchers.IO)
    }

    /**
     * Streams the users ordered by social.groups.<groupId>. Firestore leaves out documents that
     * lack the ordered field, so only users whose social.groups map has this groupId key are
     * returned.
     */
    fun getMembers(groupId: String): Flow<DataResponseState<ArrayList<User>?>> {
        return callbackFlow<DataResponseState<ArrayList<User>?>> {

            val serviceRef = try {
                firestore.collection(COLLECTION_USERS)
                    .orderBy("social.groups.${groupId}")
            } catch (ex: Throwable) {
                LogUtils.LOGE(TAG, ex.message.toString(), ex)
                close(ex)
                null
            }

            val subscription = serviceRef?.addSnapshotListener { value, error ->
                if (error != null) {
                    LogUtils.LOGE(TAG, error.message.toString(), error)
                    trySend(DataResponseState.error(message = error.message ?: "Unknown error"))
                    return@addSnapshotListener
                }
                value?.let { result ->
                    if (!value.isEmpty) {
                        try {
                            val membersList = arrayListOf<User>()
                            for (document in value.documents) {
                                val member = document.toObject(User::class.java)
                                if (member != null) {
                                    member.id = document.id
                                    member.documentPath = document.reference.path
                                    membersList.add(member)
                                }
                            }
                            // Members are delivered in ascending order of their value under that
                            // groupId key.
                            trySend(
                                DataResponseState.success(
                                    data = membersList
                                )
                            )
                        } catch (e: Throwable) {
                            LogUtils.LOGE(TAG, e.message.toString(), e)
                        }
                    } else {
                        trySend(
                            DataResponseState.success(
                                data = arrayListOf<User>()
                            )
                        )
                    }
                }
            }

            subscriptions.add(subscription)

            awaitClose {
                subscriptions.remove(subscription)
                subscription?.remove()
            }
        }
            .flowOn(Dispatchers.IO)
    }

    /**
     * This method runs the same membership query as getMembers but emits bare DisplayUser lists.
     * It has no DataResponseState wrapper and no flowOn, so it stays on the collector's context.
     */
    suspend fun getMembersDisplayUsers(groupId: String?): Flow<List<DisplayUser>?> {
        return callbackFlow {

            val serviceRef = try {
                firestore.collection(COLLECTION_USERS)
                    .orderBy("social.groups.${groupId}")
            } catch (ex: Throwable) {
                LogUtils.LOGE(TAG, ex.message.toString(), ex)
                close(ex)
                null
            }

            val subscription = serviceRef?.addSnapshotListener { value, error ->
                if (value != null && !value.isEmpty) {
                    try {
                        val users = value.toObjects(DisplayUser::class.java)
                        // This relies on toObjects returning one object per document in the same
                        // order. Index i is then matched to documents[i] to copy the id and path.
                        for ((index, user) in users.withIndex()) {
                            user.id = value.documents[index].id
                            user.documentPath = value.documents[index].reference.path
                        }

                        trySend(users)
                    } catch (e: Throwable) {
                        LogUtils.LOGE(TAG, e.message.toString(), e)
                    }
                } else {
                    trySend(null)
                }
            }

            subscriptions.add(subscription)

            awaitClose {
                subscriptions.remove(subscription)
                subscription?.remove()
            }
        }
    }

    /**
     * Streams the single blocklist document of a group as a UsersBlocklist.
     */
    fun getBlockedUsers(groupId: String?): Flow<UsersBlocklist> {
        return callbackFlow {

            val docRef = try {
                // A null groupId makes the non-null assertion throw inside the try, so the flow
                // closes with that exception before any listener exists.
                firestore.collection(COLLECTION_SOCIAL)
                    .document(groupId!!)
                    .collection(COLLECTION_BLOCKLIST)
                    .document(DOCUMENT_USERS_BLOCKLIST)
            } catch (ex: Throwable) {
                LogUtils.LOGE(TAG, ex.message.toString(), ex)
                close(ex)
                null
            }

            // The error argument is ignored. Errors are only logged if the conversion below
            // throws.
            val subscription = docRef?.addSnapshotListener { value, _ ->
                try {
                    // Nothing is sent while the blocklist document does not exist, so a collector
                    // of a group without a blocklist receives no value at all.
                    if (value?.exists() == true) {
                        val blocklist: UsersBlocklist? = value.toObject(UsersBlocklist::class.java)

                        blocklist?.apply {
                            id = value.id
                            documentPath = value.reference.path
                        }

                        // A blocklist that converts to null makes the non-null assertion throw,
                        // and the catch below logs it without emitting anything.
                        trySend(
                            blocklist!!
                        )
                    }

                } catch (e: Throwable) {
                    LogUtils.LOGE(TAG, e.message.toString(), e)
                }
            }

            subscriptions.add(subscription)

            awaitClose {
                subscriptions.remove(subscription)
                subscription?.remove()
            }
        }
            .flowOn(Dispatchers.IO)
    }
}
