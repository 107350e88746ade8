package no.melbetra.app.firestore.datasource.user

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Group
import no.melbetra.app.data.models.Notification
import no.melbetra.app.data.models.Post
import no.melbetra.app.data.models.User
import no.melbetra.app.firestore.datasource.community.GroupsDataSource
import no.melbetra.app.firestore.datasource.community.PostDataSource
import no.melbetra.app.ui.compose.notification.NotificationItem
import no.melbetra.app.utils.coroutine.Result
import no.melbetra.app.utils.coroutine.await
import no.melbetra.app.utils.log.LogUtils
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.LOGE

/**
 * Handles Firestore notifications for users.
 */
class NotificationsDataSource(
    private val firestore: FirebaseFirestore = FirebaseFirestore.getInstance(),
    private val userDataSource: UserDataSource,
    private val postDataSource: PostDataSource,
    private val groupsDataSource: GroupsDataSource,
    val subscriptions: MutableList<ListenerRegistration?> = MelbeTraApplication.subscriptions
) {

    private val mutex = Mutex()

    /**
     * Streams the user's received notifications, deduplicated by key.
     */
    fun getUserNotifications(userId: String): Flow<DataResponseState<ArrayList<NotificationItem>>> = callbackFlow {
        // If building the query throws, the flow is closed with that error, no listener is
        // attached and awaitClose returns at once.
        val query: Query? = try {
            firestore.collection("users/$userId/$COLLECTION/000_received_notifications/notifications")
                .orderBy("created", Query.Direction.DESCENDING) // Sort by creation time (newest first)
                .limit(100) // Limit to 100 notifications
        } catch (t: Throwable) {
            LOGE(TAG, t.message.toString(), t)
            close(t)
            null
        }

        var collectJob: Job? = null

        val subscription = query?.addSnapshotListener { snapshot, error ->
            if (error != null) {
                LOGE(TAG, "Snapshot listener error: ${error.message}", error)
                // The error is emitted as a value; the flow stays open for later snapshots.
                trySend(DataResponseState.error(error.message ?: "Unknown error"))
                return@addSnapshotListener
            }

            // A null or empty snapshot yields an empty list.
            if (snapshot == null || snapshot.isEmpty) {
                trySend(DataResponseState.success(arrayListOf()))
                return@addSnapshotListener
            }

            // Documents that fail to deserialise are skipped; id and path come from the document,
            // not its fields.
            val notifications = snapshot.documents.mapNotNull { document ->
                document.toObject(Notification::class.java)?.apply {
                    this.id = document.id
                    this.documentPath = document.reference.path
                }
            }

            // Extract unique fromUserIds and refs
            val fromUserIds = notifications.mapNotNull { it.message.data.userId }.distinct()
            // Only refs of notifications that carry a postId are loaded as posts.
            val refs = notifications.mapNotNull { notification ->
                notification.message.data.ref.takeIf { notification.message.data.postId != null }
            }.distinct()
            val groupRequestRefs = notifications.mapNotNull { notification ->
                notification.message.data.ref.takeIf {
                    // Matches "Group" in any letter case and only when a requestId is present.
                    notification.message.data.socialType.equals("Group", ignoreCase = true)
                        && notification.message.data.requestId != null } }
                .distinct()

            val displayUserFlow = if (fromUserIds.isNotEmpty()) {
                // Chunk the list of IDs into batches of 30
                val firestoreBatchSize = 30
                // Each chunk gets its own flow; 65 ids give chunks of 30, 30 and 5.
                val flows = fromUserIds.chunked(firestoreBatchSize).map { chunk ->
                    userDataSource.getUsersById(chunk)
                }

                // Combine multiple flows into one
                combine(flows) { results ->
                    results.flatMap { it.data ?: emptyList() } // Combine all results
                }
            } else {
                // A single-value flow keeps the combine below from waiting forever when there is
                // nothing to load.
                flowOf(emptyList()) // If no IDs, return an empty list
            }

            val postsFlow = if (refs.isNotEmpty()) {
                combine(
                    postDataSource.getPostsByRefs(refs)
                ) { result ->
                    result.flatMap { it?.data ?: emptyList() }
                }
            } else {
                flowOf(emptyList())
            }

            // A null response yields a null current user rather than stopping the flow.
            val currentUserFlow = userDataSource.getUser(userId).map { response ->
                response?.data
            }

            val groupRequestsFlow = if (groupRequestRefs.isNotEmpty()) {
                // Same batching as the user ids: 31 refs give chunks of 30 and 1.
                val flows = groupRequestRefs.chunked(30).map { chunk ->
                    groupsDataSource.getGroupsByRefs(chunk)
                }
                // Only groups that still have pending requests are passed on.
                combine(flows) { results ->
                    results.flatMap { it?.data ?: emptyList() }.filter { it.requests.isNotEmpty() }
                }
            } else {
                flowOf(emptyList())
            }

            // combine emits only after all four sources have emitted once, so nothing is sent for
            // this snapshot until then.
            val combinedFlow: Flow<CombinedFlowData<List<DisplayUser>, List<Post>, User?, List<Group>>> = combine(
                displayUserFlow,
                postsFlow,
                currentUserFlow,
                groupRequestsFlow
            ) { displayUsers, posts, currentUser, groups ->
                CombinedFlowData(
                    displayUsers,
                    posts,
                    currentUser,
                    groups
                )
            }

            // Runs in the callbackFlow's producer scope, so it is cancelled when the flow closes;
            // each snapshot replaces the previous collection with one over its own notifications.
            collectJob?.cancel()
            collectJob = launch {
                combinedFlow.collect { (displayUsers, posts, currentUser, groups) ->
                    // Map of key to latest NotificationItem
                    val latestItemsMap = mutableMapOf<String, NotificationItem>()
                    // List of notification IDs where older versions had hasRead == false
                    val notificationsToUpdate = mutableListOf<String>()

                    notifications.forEach { notification ->
                        // Create NotificationItem from notification
                        val item = NotificationItem.fromRemote(
                            notification,
                            displayUsers,
                            posts,
                            currentUser,
                            groups
                        ) ?: run {
                            // Items that cannot be built from the loaded users, posts and groups
                            // are left out of the list.
                            return@forEach // Skip notifications that cannot be mapped
                        }

                        val key = item.key
                        // Compare with existing item in map
                        val existingItem = latestItemsMap[key]
                        if (existingItem == null) {
                            latestItemsMap[key] = item
                        } else {
                            // Keep the notification with the later timestamp
                            if (existingItem.timestamp.before(notification.updated)) {
                                latestItemsMap[key] = item
                                // If the previous item had hasRead == false, mark it for update
                                if (!existingItem.isRead) {
                                    // The superseded copy is marked read so duplicate unread
                                    // entries don't linger under the same key.
                                    notificationsToUpdate.add(existingItem.id)
                                }
                            } else {
                                // Current item is older, keep the existing one
                                // If the current item has hasRead == false, mark it for update
                                if (!item.isRead) {
                                    // The older duplicate is dropped from the list; if unread, it
                                    // is marked read so it won't be counted again.
                                    notificationsToUpdate.add(item.id)
                                }
                            }
                        }
                    }

                    // If there are notifications to update, initiate a side-effect
                    if (notificationsToUpdate.isNotEmpty()) {
                        // Launched separately so the list is still emitted without waiting for the
                        // batch write.
                        launch {
                            updateHasReadForNotifications(notificationsToUpdate, userId)
                        }
                    }

                    // Emit the deduplicated list
                    trySend(DataResponseState.success(ArrayList(latestItemsMap.values)))
                }
            }

        }

        subscription?.let { subscriptions.add(it) }

        // On disposing, remove the listener
        awaitClose {
            subscriptions.remove(subscription)
            subscription?.remove()
        }
    }.flowOn(Dispatchers.IO)

    suspend fun updateHasReadForNotifications(notificationIds: List<String>, userId: String) {
        // Nothing is written for an empty id list or an empty userId.
        if (notificationIds.isEmpty() || userId.isEmpty()) {
            return
        }

        // Serialises batch commits from overlapping collectors on this instance.
        mutex.withLock {
            // Perform batch writes
            val batch = firestore.batch()
            // All ids go in one batch, so the updates commit together or not at all.
            notificationIds.forEach { notificationId ->
                val docRef = firestore.collection("users/$userId/$COLLECTION/000_received_notifications/notifications")
                    .document(notificationId)
                batch.update(docRef, "hasRead", true)
            }
            try {
                val task = batch.commit()
                // Failures while awaiting the commit are handled below
                task.await()
                LOGD(TAG, "Successfully updated hasRead for notifications: $notificationIds")
            } catch (e: Exception) {
                LOGE(
                    TAG,
                    "Error updating notifications for user: $userId, notificationIds: $notificationIds. Error: ${e.message}",
                    e
                )
                // After logging, the error reaches the caller.
                throw e // Re-throw the exception
            }
        }
    }

    companion object {
        private val TAG = LogUtils.makeLogTag(NotificationsDataSource::class.java)
        private const val COLLECTION = "notifications"
    }
}
