/*
 * Loads one user's public posts from Firestore ten at a time, newest first, and keeps each loaded
 * page live. getPosts builds a query that resumes after the stored cursor. useQuery then attaches
 * a snapshot listener that merges added, modified and removed documents into the shared posts
 * list. Only a page's first snapshot moves the cursor and clears the loading flag, so further
 * getPosts calls are ignored until that happens. Listeners stay attached until onCleared removes
 * them.
 */
package no.melbetra.app.ui.compose.profile.shared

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
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import no.melbetra.app.data.models.Post
import no.melbetra.app.firestore.api.melbetra.MelbetraApiFactory
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.LOGE

/**
 * Runs its own IO-dispatcher scope instead of viewModelScope, so onCleared has to cancel it
 * explicitly.
 */
class PublicProfileFeedViewModel(private val userId: String) : ViewModel(),
    CoroutineScope by CoroutineScope(Dispatchers.IO) {
    private val api: MelbetraRepository by lazy {
        MelbetraRepository(MelbetraApiFactory.melbetraApi)
    }
    private val db: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * The isLoading flag in this state acts as a guard, so only one page request is in flight at a
     * time.
     */
    private val _feedState = MutableStateFlow(PublicFeedState())
    val feedState = _feedState.asStateFlow()
    /**
     * The same SnapshotStateList instance is mutated in place and never replaced, so the StateFlow
     * value stays equal and Compose sees edits through the list's own snapshot state.
     */
    private val _posts = MutableStateFlow(SnapshotStateList<Post>())
    val posts = _posts.asStateFlow()
    /**
     * Registrations are added from IO threads and removed on clear, and iterating a synchronized
     * list needs the explicit lock taken in onCleared.
     */
    private val registrations = java.util.Collections.synchronizedList(mutableListOf<ListenerRegistration>())

    /**
     * Cancels the scope's coroutines, then detaches every registered snapshot listener while
     * holding the list's lock.
     */
    override fun onCleared() {
        cancel()
        synchronized(registrations) {
            registrations.forEach { it.remove() }
            registrations.clear()
        }
        super.onCleared()
    }

    /**
     * Loads the first page; with no cursor stored yet, the query starts at the newest post.
     */
    fun init() {
        getPosts()
    }

    fun getPosts() {
        // Ignores the call while an earlier page has delivered neither its first snapshot nor an
        // error, because only those two paths reset isLoading.
        if (_feedState.value.isLoading) {
            return
        }

        _feedState.update { data ->
            data.copy(isLoading = true)
        }

        // The query is only built here; useQuery launches again to register the listener.
        launch {
            try {
                var firstQuery = db.collection(SOCIAL_COLLECTION).document(PUBLIC_SOCIAL)
                    .collection(POSTS_COLLECTION)
                    .whereEqualTo("user.userId", userId)
                    .whereEqualTo("isPublic", true)
                    .orderBy("created", Query.Direction.DESCENDING)
                    .limit(10)
                // Example: the first page returns posts 1 to 10 and stores post 10 as the cursor,
                // so the next call adds startAfter and gets posts 11 to 20.
                if (_feedState.value.startAfterPost != null) {
                    firstQuery = firstQuery.startAfter(_feedState.value.startAfterPost!!)
                }

                useQuery(firstQuery)

            } catch (exception: Exception) {
                LOGE(TAG, "Error getting documents: ", exception)
            }
        }
    }

    /**
     * The registered listener stays attached for the life of the view model, so every loaded page
     * keeps receiving live changes for its ten documents.
     */
    private fun useQuery(query: Query) {
        LOGD(TAG, "Query for more posts: $query")
        launch {
            try {
                // Captured per listener, so each page advances the cursor only once even though
                // its listener fires again on every later change.
                var isFirstSnapshot = true
                val registration = query.addSnapshotListener { snapshot, error ->
                    if (error != null) {
                        // After an error this listener receives no more events, and the loading
                        // flag is cleared so another page can be requested.
                        LOGE(TAG, "Listen failed.", error)
                        // Update the feed state with the error message
                        _feedState.update { data ->
                            data.copy(error = error.localizedMessage, isLoading = false)
                        }
                        return@addSnapshotListener
                    }
                    if (snapshot != null) {
                        // The lambda returns the same mutated list, so the update writes back an
                        // equal value.
                        _posts.update { posts ->
                            snapshot.documentChanges.forEach { change ->
                                when (change.type) {
                                    DocumentChange.Type.ADDED -> {
                                        // Id and path come from the snapshot rather than the
                                        // document fields, and are set on each model built here.
                                        val post = change.document.toObject(Post::class.java)
                                        post.id = change.document.id
                                        post.documentPath = change.document.reference.path
                                        // Pages can overlap after newer posts shift the ordering,
                                        // so a post already in the list by id is not added again.
                                        if(!posts.any { it.id == post.id }) {
                                            posts.add(post)
                                        }
                                    }

                                    DocumentChange.Type.MODIFIED -> {
                                        val post = change.document.toObject(Post::class.java)
                                        post.id = change.document.id // Set the document ID
                                        post.documentPath = change.document.reference.path
                                        val index = posts.indexOfFirst { it.id == change.document.id }
                                        // A modified post that is not in the list is ignored
                                        // rather than added.
                                        if (index != -1) {
                                            posts[index] = post
                                        }
                                    }

                                    DocumentChange.Type.REMOVED -> {
                                        // A post also leaves this page when newer posts push it out,
                                        // so it is removed only if it is gone or no longer public.
                                        change.document.reference.get().addOnSuccessListener { doc ->
                                            if (!doc.exists() || doc.getBoolean("isPublic") != true) {
                                                // This runs later in the get callback, after the
                                                // surrounding update has already returned.
                                                val index = posts.indexOfFirst { it.id == change.document.id }
                                                if (index != -1) {
                                                    posts.removeAt(index)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            posts
                        }
                        // Update the feed state with the last document
                        if (isFirstSnapshot) {
                            isFirstSnapshot = false
                            // On an empty page the old cursor is kept, so the next call repeats
                            // the same query.
                            _feedState.update { data ->
                                data.copy(
                                    startAfterPost = snapshot.documents.lastOrNull() ?: data.startAfterPost,
                                    isLoading = false
                                )
                            }
                        }
                        LOGD(TAG, "Updated posts: ${_posts.value}")
                        LOGD(TAG, "Updated posts length ${_posts.value.size}")
                    }
                }
                // Kept so onCleared can detach it; without this the listener would outlive the
                // view model.
                registrations.add(registration)
            } catch (exception: Exception) {
                LOGE(TAG, "Error getting documents: ", exception)
            }
        }
    }

    companion object {
        private const val TAG = "PublicProfileFeedViewModel"
        private const val SOCIAL_COLLECTION = "social"
        private const val PUBLIC_SOCIAL = "000_default_public_id"
        private const val POSTS_COLLECTION = "posts"
    }
}
