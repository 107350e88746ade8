/*
 * Loads the signed-in user's own posts from every "posts" collection group in Firestore, newest
 * first, ten at a time, and keeps them live through snapshot listeners. getPosts builds a page
 * query from the cursor held in feedState. useQuery attaches a listener that applies added,
 * modified and removed changes to the shared list in posts, and it stores the last document of the
 * page's first snapshot as the next cursor. Each listener stays in registrations until
 * refreshPosts or onCleared removes it, and refreshPosts also resets the cursor and empties the
 * list before loading again. Posts outside the public group get their Group from addGroupToPost,
 * either from a post already listed or from a later read of the "social" collection.
 */
package no.melbetra.app.ui.compose.profile

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import no.melbetra.app.data.models.Group
import no.melbetra.app.data.models.Post
import no.melbetra.app.ui.compose.community.tabs.feed.PostWithGroup
import no.melbetra.app.utils.log.LogUtils

/**
 * The coroutine scope runs on Dispatchers.IO and is separate from viewModelScope, so onCleared has
 * to cancel it itself.
 */
class PrivateProfileFeedViewModel() : ViewModel(), CoroutineScope by CoroutineScope(Dispatchers.IO) {
    private val db: FirebaseFirestore
    private val _feedState = MutableStateFlow(PrivateFeedState())
    val feedState: StateFlow<PrivateFeedState> = _feedState.asStateFlow()

    /**
     * The flow holds one SnapshotStateList for the model's whole life, and every change is made to
     * that list in place, so Compose readers see updates through the snapshot list rather than
     * through a new flow value.
     */
    private val _posts =
        MutableStateFlow(SnapshotStateList<PostWithGroup>())
    val posts: StateFlow<SnapshotStateList<PostWithGroup>> = _posts.asStateFlow()

    /**
     * Holds one registration per page loaded. It is guarded by its own lock because listeners are
     * added from IO coroutines while removal runs from onCleared and refreshPosts.
     */
    private val registrations = mutableListOf<ListenerRegistration>()

    init {
        db = FirebaseFirestore.getInstance()

    }

    /**
     * Detaches every page's listener so no further snapshots reach the list, then empties the
     * registry so a later load starts with none.
     */
    private fun removeListeners() {
        synchronized(registrations) {
            registrations.forEach { it.remove() }
            registrations.clear()
        }
    }

    /**
     * Listeners are removed before the scope is cancelled, because cancelling the scope does not
     * detach Firestore listeners that are already attached.
     */
    override fun onCleared() {
        removeListeners()
        cancel()
        super.onCleared()
    }

    /**
     * Loads the first page, since the cursor starts out null.
     */
    fun init() {
        getPosts()
    }

    /**
     * isLoading is forced to false so that the following getPosts is not skipped by its loading
     * guard, and the cursor is cleared so the query starts again from the newest post.
     */
    fun refreshPosts() {
        removeListeners()
        _feedState.update {
            it.copy(startAfterPost = null, isLoading = false)
        }
        // The list is emptied in place, so collectors keep holding the same list instance.
        _posts.value.clear()
        getPosts()
    }

    /**
     * Example of paging: the first call has no cursor and returns posts 1 to 10. The first
     * snapshot sets the cursor to the tenth document, so the next call uses startAfter and returns
     * posts 11 to 20.
     */
    fun getPosts() {
        val firebaseAuth = no.melbetra.app.application.firebaseAuth
        firebaseAuth.currentUser?.let { user ->
            val userId = user.uid
                // isLoading keeps page requests from overlapping. It is cleared only when the new
                // page's first snapshot arrives or when its listener reports an error.
                if (userId != null && !_feedState.value.isLoading) {
                    _feedState.update {
                        it.copy(
                            isLoading = true
                        )
                    }
                    launch {
                        try {
                            var subset =
                                db.collectionGroup(POSTS_COLLECTION)
                                    .whereEqualTo(USER_ID, userId)
                                    .orderBy(
                                        CREATED,
                                        Query.Direction.DESCENDING
                                    )
                                    .limit(10)

                            // The cursor is the DocumentSnapshot saved from the previous page's
                            // first snapshot.
                            if (_feedState.value.startAfterPost != null) {
                                subset =
                                    subset.startAfter(_feedState.value.startAfterPost!!)
                            }

                            // useQuery launches its own coroutine to attach the listener, so this
                            // coroutine ends right after the call.
                            useQuery(subset)

                        } catch (e: Exception) {
                            LogUtils.LOGE(
                                TAG,
                                "Error getting documents: ",
                                e
                            )
                        }
                    }

            }

        }
    }

    /**
     * Keeps the listener of every page registered, so each loaded page keeps receiving live
     * updates for its own ten documents.
     */
    private fun useQuery(subset: Query) {
        LogUtils.LOGD(TAG, "Query for more posts: $subset")

        launch {
            try {

                // The listener closure captures this flag, so each page has its own flag and only
                // that page's first snapshot moves the cursor.
                var firstSnapshot = true
                val registration = subset
                    .addSnapshotListener { snapshot, e ->
                        if (e != null) {
                            // On failure the loading flag is cleared so that a later getPosts can
                            // retry, and the error message is kept in the state for the UI.
                            LogUtils.LOGE(TAG, "Listen failed.", e)
                            _feedState.update {
                                it.copy(
                                    isLoading = false,
                                    error = e.localizedMessage
                                )
                            }
                            return@addSnapshotListener
                        }
                        if (snapshot != null) {
                            // Each pass reads the shared list, applies all changes from this
                            // snapshot, and stops once compareAndSet returns true.
                            while (true) {
                                val currentList =
                                    _posts.value
                                // The loop is labelled so that the duplicate check can skip
                                // straight to the next change.
                                loop@for (dc in snapshot.documentChanges) {
                                    when (dc.type) {
                                        DocumentChange.Type.ADDED -> {
                                            // id and documentPath are taken from the document
                                            // snapshot, not from the stored fields.
                                            val post =
                                                dc.document.toObject(Post::class.java)
                                                    .apply {
                                                        id = dc.document.id
                                                        documentPath =
                                                            dc.document.reference.path

                                                    }
                                            // Skip posts that are already in the list
                                            for (p in currentList) {
                                                if (p.post.id == post.id) {
                                                    continue@loop
                                                }
                                            }
                                            // toList passes a copy, so addGroupToPost scans a
                                            // fixed view of the list. New posts are appended, so
                                            // each page's posts follow the previous page's in the
                                            // order they were created.
                                            currentList.add(
                                                addGroupToPost(
                                                    PostWithGroup(post),
                                                    currentList.toList()
                                                )
                                            )

                                        }
                                        DocumentChange.Type.MODIFIED -> {
                                            val modifiedPost = dc.document.toObject(Post::class.java).apply {
                                                id = dc.document.id
                                                documentPath = dc.document.reference.path
                                            }
                                            // A modified post that is not in the list is ignored.
                                            val indexToReplace = currentList.indexOfFirst { it.post.id == dc.document.id }
                                            if (indexToReplace != -1) {
                                                currentList[indexToReplace] = addGroupToPost(
                                                    PostWithGroup(modifiedPost),
                                                    currentList.toList()
                                                )
                                            }
                                        }
                                        // The existence check runs asynchronously, so the removal
                                        // happens after this snapshot has already been handled.
                                        DocumentChange.Type.REMOVED -> {
                                            // A post also leaves this page when newer posts push
                                            // it out, so it is removed only if it is gone.
                                            dc.document.reference.get().addOnSuccessListener { doc ->
                                                if (!doc.exists()) {
                                                    val indexToRemove = currentList.indexOfFirst { it.post.id == dc.document.id }
                                                    if (indexToRemove != -1) {
                                                        currentList.removeAt(indexToRemove)

                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                if (_posts.compareAndSet(
                                        currentList,
                                        currentList
                                    )
                                ) {
                                    break
                                }
                            }

                            // The last document of the first snapshot becomes the cursor for the
                            // next getPosts call.
                            if (firstSnapshot) {
                                // Example: if page one's first snapshot holds ten documents, the
                                // tenth becomes the cursor. An empty first snapshot keeps the
                                // previous cursor but still clears isLoading.
                                firstSnapshot = false
                                _feedState.update {
                                    it.copy(
                                        startAfterPost = snapshot.documents.lastOrNull() ?: it.startAfterPost,
                                        isLoading = false
                                    )
                                }
                            }
                            LogUtils.LOGD(
                                TAG,
                                "Updated posts: ${_posts.value}"
                            )
                            LogUtils.LOGD(
                                TAG,
                                "Updated posts length ${_posts.value.size}"
                            )
                        }
                    }
                synchronized(registrations) {
                    registrations.add(registration)
                }
            } catch (e: Exception) {
                LogUtils.LOGE(TAG, "Error getting documents: ", e)
            }
        }
    }


    /**
     * Returns the same PostWithGroup it was given. A post in the public group is returned
     * untouched. Otherwise the group comes from the first listed post with the same groupId. If
     * there is none, a read of the social document starts, and the Group is set on the post when
     * the read arrives, which is after this method has returned.
     */
    private fun addGroupToPost(post: PostWithGroup, currentList: List<PostWithGroup>): PostWithGroup {
        if (post.post.groupId == PUBLIC_SOCIAL) return post
        // Reuse a group already loaded for another post of the same group
        var group: Group? = null
        for (p in currentList) {
            if (p.post.groupId == post.post.groupId) {
                group = p.group
                break
            }
        }
        // A listed post whose own group read has not finished yet still has a null group, so the
        // code falls through and starts a fresh read.
        if (group != null) {
            post.group = group
            return post
        }
        try {
            post.post.groupId?.let { groupId ->
                try {
                    db.collection(COLLECTION_SOCIAL)
                        .document(groupId).get()
                        .addOnSuccessListener { document ->
                            if (document != null) {
                                // id and documentPath are copied from the snapshot onto the Group
                                // before it is attached to the post.
                                document.toObject(Group::class.java)?.apply {
                                    id = document.id
                                    documentPath = document.reference.path
                                }?.let {
                                    post.group = it
                                }
                            }
                        }
                } catch (e: Throwable) {
                    LogUtils.LOGE(TAG, "${e.message}", e)
                }
            }
        } catch (e: Exception) {
            LogUtils.LOGD(TAG, "Error getting post group: ", e)

        }
        return post
    }

    /**
     * USER_ID is a dotted path into a nested map field of the post, and CREATED is the field the
     * pages are ordered and cursored by.
     */
    companion object {
        private const val TAG = "ProfileFeedViewModel"
        private const val POSTS_COLLECTION = "posts"
        private const val USER_ID = "user.userId"
        private const val CREATED = "created"
        private const val COLLECTION_SOCIAL = "social"
        private const val PUBLIC_SOCIAL = "000_default_public_id"
    }
}
