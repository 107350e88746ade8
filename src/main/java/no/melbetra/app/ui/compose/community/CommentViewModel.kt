/*
 * Keeps the comments of one post live in commentState through a Firestore snapshot listener. New
 * comments and deletions go through MelbetraRepository and reach the list only when the listener
 * reports them. Callers set currentPost first, because postCommentAs reads it to decide where to
 * write. Each write returns a CompletableFuture that is completed from viewModelScope once the API
 * call ends.
 */
package no.melbetra.app.ui.compose.community

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import java.util.concurrent.CompletableFuture
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import no.melbetra.app.data.models.Comment
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Post
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.utils.log.LogUtils.LOGE

/**
 * The comments of one post (the current post), kept live from Firestore under the post's
 * documentPath; comments are written and deleted through the API.
 */
@HiltViewModel
class CommentViewModel @Inject constructor(
    private val api: MelbetraRepository,
    private val db: FirebaseFirestore,
) : ViewModel() {

    /**
     * Single source of UI state; currentPost below is stored inside it rather than in a field of
     * its own.
     */
    private val _commentState = MutableStateFlow(CommentState())
    val commentState = _commentState.asStateFlow()
    /**
     * Holds at most one live listener; it is replaced on each getComments call and removed in
     * onCleared.
     */
    private var registration: ListenerRegistration? = null

    var currentPost: Post?
        get() = _commentState.value.currentPost
        set(value) = _commentState.update { it.copy(currentPost = value) }

    /**
     * Without the JVM rename this function would clash with the setter generated for currentPost,
     * whose Post? parameter has the same JVM signature.
     */
    @JvmName("selectCurrentPost")
    fun setCurrentPost(post: Post) {
        currentPost = post
    }

    /** Listens to the post's comments, oldest first; a post without a documentPath has none. */
    fun getComments(post: Post?) {
        // The previous listener is removed before anything else, so switching posts never leaves
        // two listeners writing into the same state, even when the new post has no path.
        registration?.remove()
        val path = post?.documentPath ?: return
        // Sorted ascending by created, so the last document is the newest comment.
        registration = db.collection("$path/comments").orderBy("created", Query.Direction.ASCENDING)
            .addSnapshotListener { snapshot, e ->
                if (e != null) {
                    // An error keeps the last comment list and only sets the message.
                    _commentState.update { it.copy(error = e.message) }
                    return@addSnapshotListener
                }
                // Documents that fail to map are dropped; each kept comment gets its Firestore id
                // and full path, which deleteComment needs later.
                val comments = snapshot?.documents?.mapNotNull { doc ->
                    doc.toObject(Comment::class.java)?.apply { id = doc.id; documentPath = doc.reference.path }
                } ?: emptyList()
                _commentState.update {
                    // commentsUpdateCount grows by one on every delivered snapshot, so observers
                    // can react even when the count is unchanged. lastPreviewComment is the newest
                    // document, or null when there are none.
                    it.copy(comments = comments, commentsCount = comments.size, commentsUpdateCount = it.commentsUpdateCount + 1,
                        lastPreviewComment = snapshot?.documents?.lastOrNull(), error = null)
                }
            }
    }

    /**
     * Sends text as a comment by user on the current post: on a group post through the group,
     * otherwise on the public feed. Completes true on a 2xx answer.
     */
    fun postCommentAs(user: DisplayUser, text: String): CompletableFuture<Boolean> {
        val result = CompletableFuture<Boolean>()
        val post = currentPost
        val postId = post?.id
        // Without a current post id the future completes false at once and nothing is sent.
        if (postId == null) return result.apply { complete(false) }
        val comment = Comment(text = text, user = user, created = Date(), updated = Date())
        viewModelScope.launch {
            try {
                // The second path segment names the group: a path "g/abc/p/1" gives "abc". A null
                // path or a path with a single segment falls back to the post's groupId.
                val groupId = post.documentPath?.split("/")?.getOrNull(1) ?: post.groupId
                // No group, or the public-feed id, sends the comment to the public endpoint.
                val response = if (groupId == null || groupId == PUBLIC_SOCIAL) api.postCommentPublic(postId, comment)
                else api.postComment(groupId, postId, comment)
                // The input text is cleared whenever the call returns, whatever its status code;
                // only a thrown exception keeps it.
                _commentState.update { it.copy(newCommentText = "", error = null) }
                // For example, 201 completes true and 404 completes false.
                result.complete(response.code in 200..299)
            } catch (e: Exception) {
                LOGE(TAG, "Error posting comment", e)
                _commentState.update { it.copy(error = e.message) }
                result.complete(false)
            }
        }
        return result
    }

    /**
     * Completes false without a call when the post id or comment id is missing, and also on a
     * non-2xx code or an exception. The error state is not set here, and the list is not changed;
     * it follows the snapshot listener.
     */
    fun deleteComment(post: Post?, comment: Comment): CompletableFuture<Boolean> {
        val result = CompletableFuture<Boolean>()
        val postId = post?.id
        val commentId = comment.id
        if (postId == null || commentId == null) return result.apply { complete(false) }
        viewModelScope.launch {
            try {
                result.complete(api.deleteComment(postId, commentId).code in 200..299)
            } catch (e: Exception) {
                LOGE(TAG, "Error deleting comment", e)
                result.complete(false)
            }
        }
        return result
    }

    override fun onCleared() {
        // Stops Firestore deliveries once the model is gone.
        registration?.remove()
    }

    companion object {
        private const val TAG = "CommentViewModel"
        private const val PUBLIC_SOCIAL = "000_default_public_id"
    }
}
