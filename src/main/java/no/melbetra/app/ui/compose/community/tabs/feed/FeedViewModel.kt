/*
 * Drives a paged, live-updating feed of public posts read from Firestore for a Compose screen.
 * init and refreshPosts set up or reset the state, then call loadPosts. loadPosts builds a query
 * for ten public posts, newest first, that starts after the cursor held in feedState, and hands it
 * to useQuery. useQuery attaches one snapshot listener per page, and each listener merges its
 * added, modified and removed documents into the single shared list in posts. The first snapshot
 * of each listener moves the cursor, and any result or error clears isLoading. Registrations are
 * kept in a locked list so refresh and onCleared can detach them, and all work runs in an IO
 * coroutine scope that the view model owns and cancels when it is cleared.
 */
package no.melbetra.app.ui.compose.community.tabs.feed

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import java.util.concurrent.CompletableFuture
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import no.melbetra.app.data.models.Group
import no.melbetra.app.data.models.Post
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.datasource.community.GroupsDataSource
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.LOGE

/**
 * The view model is itself a CoroutineScope on Dispatchers.IO, so every bare launch below runs
 * there rather than in viewModelScope, and only the cancel in onCleared stops that work.
 */
@HiltViewModel
class FeedViewModel @Inject constructor(
    private val api: MelbetraRepository,
    private val db: FirebaseFirestore,
) : ViewModel(), CoroutineScope by CoroutineScope(Dispatchers.IO) {

    companion object {
        private const val SOCIAL_COLLECTION = "social"
        /**
         * Document id under the social collection that holds the feed's posts; addGroupToPost also
         * compares group ids against it.
         */
        private const val PUBLIC_SOCIAL = "000_default_public_id"
        private const val POSTS_COLLECTION = "posts"
        private const val TAG = "FeedViewModel"
    }

    private val groupsDataSource = GroupsDataSource()

    private val _feedState = MutableStateFlow(FeedState())
    val feedState: StateFlow<FeedState> = _feedState.asStateFlow()

    /**
     * The list is changed in place and the same instance is returned from update, so StateFlow,
     * which compares by equality, emits no new value; observers see changes through the
     * SnapshotStateList's own state tracking.
     */
    private val _posts = MutableStateFlow(SnapshotStateList<PostWithGroup>())
    val posts: StateFlow<SnapshotStateList<PostWithGroup>> = _posts.asStateFlow()

    /**
     * Access is locked because registrations are added from IO coroutines, while refresh and
     * clearing can run on another thread.
     */
    private val listeners = mutableListOf<ListenerRegistration>()

    private fun removeListeners() {
        synchronized(listeners) {
            listeners.forEach { it.remove() }
            listeners.clear()
        }
    }

    /**
     * Listeners are detached before the scope is cancelled, because snapshot callbacks are not
     * tied to the scope and would otherwise keep firing.
     */
    override fun onCleared() {
        removeListeners()
        cancel()
        super.onCleared()
    }

    /**
     * The feed state's social ids are set to the single public id, and the first page is then
     * requested.
     */
    fun init(socialIds: List<String>) {
        _feedState.update {
            it.copy(
                socialIds = listOf(PUBLIC_SOCIAL)
            )
        }
        loadPosts()
    }

    /**
     * isLoading is forced to false so that loadPosts' guard lets this request through even while
     * an earlier page is still pending.
     */
    fun refreshPosts() {
        _feedState.update {
            it.copy(startAfterPost = null, isLoading = false)
        }
        removeListeners()
        // The list is cleared in place only after the old listeners are gone, so they cannot
        // refill it.
        _posts.value.clear()
        loadPosts()
    }

    fun loadPosts() {
        // Allows only one page request at a time. The flag is cleared inside the listener
        // callback, on error or on a non-null snapshot, and by a refresh.
        if (_feedState.value.isLoading) {
            return
        }
        _feedState.update {
            it.copy(isLoading = true)
        }
        launch {
            try {
                val collectionRef =
                    db.collection(SOCIAL_COLLECTION).document(PUBLIC_SOCIAL)
                        .collection(POSTS_COLLECTION)
                // Filtering on isPublic while ordering by created needs a composite index in
                // Firestore; the limit of ten sets the page size.
                var query = collectionRef.whereEqualTo("isPublic", true)
                    .orderBy("created", Query.Direction.DESCENDING)
                    .limit(10)
                // The cursor is a DocumentSnapshot. For example, if the first page returned posts
                // 1 to 10, the cursor is post 10 and this query returns posts 11 to 20.
                if (_feedState.value.startAfterPost != null) {
                    query = query.startAfter(_feedState.value.startAfterPost!!)
                }
                useQuery(query)
            } catch (e: Exception) {
                LOGE(TAG, "Error getting documents: ", e)
            }
        }
    }

    /**
     * Listeners are never replaced, only added, so after N pages have loaded there are N live
     * listeners, each watching its own window of ten posts.
     */
    private fun useQuery(query: Query) {
        LOGD(TAG, "Query for more posts: $query")
        launch {
            try {
                // This is captured by the callback so that only the listener's first delivery, its
                // initial result, counts as a new page.
                var firstSnapshot = true
                val registration = query.addSnapshotListener { snapshot, e ->
                    if (e != null) {
                        LOGE(TAG, "Listen failed.", e)
                        _feedState.update {
                            it.copy(
                                isLoading = false,
                                error = e.localizedMessage
                            )
                        }
                        return@addSnapshotListener
                    }

                    if (snapshot != null) {

                        // Handle real-time updates
                        _posts.update { currentPosts ->
                            // Set the id from firestore and add it to the post and map it to PostWithGroup
                            snapshot.documentChanges.forEach { change ->
                                when (change.type) {
                                    // The document id and path are set from the snapshot itself,
                                    // because toObject fills only the mapped fields.
                                    DocumentChange.Type.ADDED -> {

                                        val newObject: Post =
                                            change.document.toObject(Post::class.java)
                                        newObject.id = change.document.id
                                        newObject.documentPath = change.document.reference.path

                                        // Check if not exists then add
                                        var added = false
                                        // This skips posts already listed, such as ones delivered
                                        // again by a listener or sitting in two overlapping page
                                        // windows.
                                        for (i in currentPosts) {
                                            if (i.post.id == newObject.id) {
                                                added = true
                                                break
                                            }
                                        }

                                        // For example, if the snapshot holds [A, B, C], B arrives
                                        // with newIndex 1 and C is listed at index 4, then B goes
                                        // in at 4. If no later document is listed, B is appended,
                                        // which is the case for every post on a first page in an
                                        // empty list.
                                        if (!added) {
                                            // Placed before the first listed post that follows
                                            // it in this snapshot, so the list stays newest first.
                                            val nextIndex = snapshot.documents
                                                .drop(change.newIndex + 1)
                                                .map { next ->
                                                    currentPosts.indexOfFirst { it.post.id == next.id }
                                                }
                                                .firstOrNull { it != -1 } ?: -1
                                            // The group starts as null; only addGroupToPost
                                            // assigns one later.
                                            val item = PostWithGroup(
                                                post = newObject,
                                                group = null
                                            )
                                            if (nextIndex != -1) {
                                                currentPosts.add(nextIndex, item)
                                            } else {
                                                currentPosts.add(item)
                                            }
                                        }
                                    }
                                    // A modified post keeps its position and its group, even if
                                    // its created time changed. A modified post that is not listed
                                    // is ignored.
                                    DocumentChange.Type.MODIFIED -> {

                                        val updatedObject: Post =
                                            change.document.toObject(Post::class.java)
                                        updatedObject.id = change.document.id
                                        updatedObject.documentPath =
                                            change.document.reference.path

                                        val index = currentPosts.indexOfFirst {
                                            it.post.id == change.document.id
                                        }
                                        if (index != -1) {
                                            currentPosts[index] = PostWithGroup(
                                                updatedObject, group = currentPosts[index]
                                                    .group
                                            )
                                        }
                                    }
                                    // The read completes later, and its removal runs in a separate
                                    // update. For example, when a new post pushes the tenth out of
                                    // page one's window, that post still exists and is public, so
                                    // it stays listed.
                                    DocumentChange.Type.REMOVED -> {
                                        // A page's limit also drops posts that still exist, so a
                                        // post is removed only once it is gone or not public.
                                        change.document.reference.get()
                                            .addOnSuccessListener { doc ->
                                                if (!doc.exists() ||
                                                    doc.getBoolean("isPublic") != true
                                                ) {
                                                    _posts.update { list ->
                                                        val index = list.indexOfFirst {
                                                            it.post.id == doc.id
                                                        }
                                                        if (index != -1) {
                                                            list.removeAt(index)
                                                        }
                                                        list
                                                    }
                                                }
                                            }
                                    }
                                }
                            }
                            // The same list instance is returned, which is consistent with the
                            // in-place edits above.
                            currentPosts
                        }

                        // Update the pagination state
                        _feedState.update {
                            // Only the first snapshot from this listener moves the cursor, to
                            // that snapshot's last document. Later real-time snapshots and an
                            // empty page leave it where it is.
                            it.copy(
                                startAfterPost = if (firstSnapshot) {
                                    // For example, a full page sets the cursor to its tenth
                                    // document. An empty page keeps the old cursor, so the next
                                    // loadPosts repeats the same query.
                                    snapshot.documents.lastOrNull() ?: it.startAfterPost
                                } else {
                                    it.startAfterPost
                                },
                                isLoading = false
                            )
                        }

                        LOGD(TAG, "Updated posts: ${_posts.value}")
                        LOGD(TAG, "Updated posts length ${_posts.value.size}")
                        firstSnapshot = false
                    }
                }
                // The registration is stored only after addSnapshotListener returns, which is what
                // lets removeListeners detach it.
                synchronized(listeners) { listeners.add(registration) }
            } catch (e: Exception) {
                LOGE(TAG, "Error getting documents: ", e)
            }
        }
    }

    /**
     * A group is taken from another listed post with the same groupId when possible, and otherwise
     * fetched through groupsDataSource. Posts in the public social id get no group.
     */
    private fun addGroupToPost(postId: String, groupId: String) {

        if (groupId == PUBLIC_SOCIAL) {
            return
        }

        var group: Group? = null

        // Check if group already exists in any post
        for (i in _posts.value) {
            // The loop stops at the first post with this groupId. If that post's group is still
            // null, the group is fetched, even when a later post already has it.
            if (i.post.groupId == groupId) {
                group = i.group
                break
            }
        }

        // If group exists, add it to the post
        if (group != null) {
            var index = -1
            for (i in _posts.value) {
                if (i.post.id == postId) {
                    index = _posts.value.indexOf(i)
                    break
                }
            }

            if (index != -1) {
                // The item's field is changed in place, and update returns the same list, so
                // StateFlow emits nothing new.
                _posts.value[index].group = group
                _posts.update { currentPosts ->
                    currentPosts
                }
            }
        } else {

            // If group does not exist, fetch it and add it to the post
            try {
                launch {
                    // Each emission of the flow is handled, and emissions where the state or its
                    // data is null are skipped. An error is logged by catch, and the flow ends
                    // there.
                    groupsDataSource.getGroup(groupId).catch { e ->
                        LOGE(TAG, "Error getting post group: ", e)
                    }.collect { state ->
                        if (state != null) {
                            if (state.data != null) {
                                var index = -1

                                for (i in _posts.value) {
                                    if (i.post.id == postId) {
                                        index = _posts.value.indexOf(i)
                                        break
                                    }
                                }

                                if (index != -1) {
                                    _posts.value[index].group = state.data
                                    _posts.update { currentPosts ->
                                        currentPosts
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // This catch sees only failures from starting the coroutine; errors inside the
                // flow are handled by catch above.
                LOGD(TAG, "Error getting post group: ", e)
            }
        }
    }

    /**
     * The future completes with true on a successful response, and with false on an unsuccessful
     * response or a thrown exception. The listed post is not touched here; any change to the feed
     * comes through the snapshot listeners.
     */
    fun deletePost(
        post: Post
    ): CompletableFuture<Boolean> {
        val completableFuture = CompletableFuture<Boolean>()
        launch {
            try {
                val response = api.deletePost(post)
                if (response != null) {
                    if (response.isSuccessful) {
                        LOGD(TAG, "Post deleted")
                        completableFuture.complete(true)
                    } else {
                        LOGE(TAG, "Error deleting post: ${response.message}")
                        completableFuture.complete(false)
                    }
                }
            } catch (e: Exception) {
                LOGE(TAG, "Error deleting post: ", e)
                completableFuture.complete(false)
            }
        }
        return completableFuture
    }
}
