/*
 * Holds the state for reading and writing the comments under one post reference.
 * setCollectionReference must run first, because it stores the reference, the group flag and the
 * commenting user that getComments and postComment both read. getComments streams the comments at
 * "<reference>/comments" into commentsState. postComment sends the draft held in newComment
 * through the repository to a group or public endpoint, then replaces the draft with an empty one.
 * As the user types, isCommentValid updates the draft text and its valid flag, and action pushes
 * one-off UI actions to actionFlow.
 */
package no.melbetra.app.ui.community

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import no.melbetra.app.data.Action
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.Comment
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.User
import no.melbetra.app.firestore.api.melbetra.MelbetraApiFactory
import no.melbetra.app.firestore.api.melbetra.MelbetraApiResponse
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.datasource.community.CommentsDataSource
import no.melbetra.app.utils.log.LogUtils

class CommentViewModel : ViewModel(), CoroutineScope {

    companion object {
        private val TAG = LogUtils.makeLogTag(CommentViewModel::class.java)

    }

    private var isGroup: Boolean = false
    private lateinit var reference: String

    /**
     * Each read builds a new Job on the IO dispatcher, so coroutines started by this class's own
     * launch run outside viewModelScope.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + Job()

    /**
     * With a buffered channel, trySend in action succeeds until the buffer is full, and
     * receiveAsFlow hands each action to only one collector.
     */
    private val actionChannel = Channel<Action>(Channel.BUFFERED)
    val actionFlow: Flow<Action> =
        actionChannel.receiveAsFlow()
    sealed class CommentAction : Action() {
        object PostComment : CommentAction()
    }

    private val _commentUser = MutableStateFlow(DisplayUser())
    val commentUser = _commentUser.asStateFlow()

    /**
     * At construction commentUser still holds an empty DisplayUser; postComment sets the real user
     * on the draft before sending.
     */
    private val _newComment = MutableStateFlow(Comment().apply {
        text = ""
        user = commentUser.value
    })
    val newComment = _newComment.asStateFlow()
    val melbetraRepository : MelbetraRepository by lazy { MelbetraRepository(MelbetraApiFactory.melbetraApi) }
    private val commentsDataSource = CommentsDataSource()

    internal val _commentsState = MutableStateFlow(DataResponseState<ArrayList<Comment>>(Status.LOADING, arrayListOf(), ""))
    val commentsState = _commentsState.asStateFlow()

    fun setCollectionReference(user: User?, reference: String) {
        LogUtils.LOGD(TAG, "setting up comment view model - reference: ${reference}, user: ${user?.toDisplayUser()}" )
        // On a null user the lateinit reference stays unset, so a later getComments or postComment
        // throws UninitializedPropertyAccessException.
        if (user == null) {
            LogUtils.LOGW(TAG, "USER is null, cannot create comment")
            return
        }
        this.reference = reference
        // References under the default public id are public posts, everything else belongs to a group
        isGroup = !reference.contains("000_default_public_id")

        _commentUser.value = user.toDisplayUser()
    }

    fun getComments() {
        _commentsState.value = DataResponseState.loading()
        viewModelScope.launch {
            // An exception from the flow becomes an error state with its message, and each
            // emission replaces the whole state with a success holding its data.
            commentsDataSource.getPostComments("$reference/comments")
                .catch {
                    _commentsState.value = DataResponseState.error(it.message.toString())
                }.collect {
                    _commentsState.value =
                        (DataResponseState.success(it?.data))
                }
        }
    }

    fun postComment() {
        launch {
            // This is the draft object held by _newComment, so setting user changes that instance
            // rather than a copy.
            val comment = newComment.value
            comment.user = _commentUser.value
            _commentsState.value = DataResponseState.loading()
            LogUtils.LOGD(TAG, "posting comment: ${newComment.value}")

            // For "social/abc/posts/xyz" groupId is "abc" and postId is "xyz"; postId is always
            // the last path segment.
            val groupId = reference.replace("social/", "").substringBefore("/")
            val postId = reference.substringAfterLast("/")
            LogUtils.LOGD(TAG, "groupId: $groupId, postId: $postId, isGroup:: $isGroup")
            val response = if (isGroup)
                melbetraRepository.postComment(groupId, postId, comment )
            else
                melbetraRepository.postCommentPublic(postId, comment )

            // Only a MelbetraApiResponse with a 2xx code counts as success, and in either case the
            // outcome is only logged before the draft is reset.
            if (response is MelbetraApiResponse && response.code in 200..299)
                LogUtils.LOGD(TAG, "successfully created comment")
            else
                LogUtils.LOGD(TAG, "error creating comment" )

            resetComment()

        }
    }

    private fun resetComment() {
        launch {
            // The fresh draft keeps the current commenting user, so a second comment needs no new
            // call to setCollectionReference.
            val newComment = Comment().apply {
                text = ""
                user = commentUser.value
            }
            _newComment.tryEmit(newComment)

        }
    }

    fun action(action: CommentAction) {
        actionChannel.trySend(action)
    }

    /**
     * Returns nothing; it stores the typed text in the draft and marks it valid only when the text
     * is non-empty.
     */
    fun isCommentValid(s: CharSequence) {
        _newComment.update {
            // A copy with the new text differs from the current value, so the state flow emits it.
            it.copy(text = s.toString()).apply {
                isValid = s.isNotEmpty()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        resetComment()

    }
}
