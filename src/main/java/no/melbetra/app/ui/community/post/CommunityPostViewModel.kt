/*
 * Drives the screen that composes and publishes a catch post: it holds the draft post, the user's
 * catches and groups, and the chosen group or contest as state flows, and sends one-off outcomes
 * such as validation errors and success through a channel exposed as actionFlow. Callers set the
 * target with setPostShareData or updateSelectedGroup, fill the draft through setCatchPost,
 * updateSelectedCatch or updateImage, then call save(). save() checks the draft, uploads a local
 * image to storage, attaches the current user's display data and sends the post through
 * MelbetraRepository to a contest, a group or the public feed. Targets are cleared only after a
 * 2xx response. All work runs in coroutines on the IO dispatcher under one supervisor job that is
 * cancelled when the view model is cleared.
 */
package no.melbetra.app.ui.community.post

import dagger.hilt.android.lifecycle.HiltViewModel
import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import com.google.firebase.storage.StorageReference
import java.io.IOException
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.Action
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.Catch
import no.melbetra.app.data.models.Contest
import no.melbetra.app.data.models.Group
import no.melbetra.app.data.models.Image
import no.melbetra.app.data.models.Post
import no.melbetra.app.data.models.User
import no.melbetra.app.databinding.userDataSource
import no.melbetra.app.firestore.api.melbetra.ApiResponse
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.datasource.community.GroupsDataSource
import no.melbetra.app.firestore.datasource.community.PostDataSource
import no.melbetra.app.firestore.datasource.user.CatchDataSource
import no.melbetra.app.utils.ValidationErrorCodes.POST_MISSING_CATCH
import no.melbetra.app.utils.ValidationErrorCodes.POST_MISSING_IMAGE
import no.melbetra.app.utils.coroutine.firestore.awaitGet
import no.melbetra.app.utils.exts.uploadImageToStorage
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.makeLogTag

/**
 * Community post view model
 * Handles posting a single catch image to public Share feed or to a group
 * Handles posting a single catch image inside a Contest challenge
 */
@HiltViewModel
class CommunityPostViewModel @Inject constructor(
    private val catchSource: CatchDataSource,
    private val melbetraRepository: MelbetraRepository,
    application: Application
) : AndroidViewModel(application), CoroutineScope {

    companion object {
        private val TAG = makeLogTag(CommunityPostViewModel::class.java)
    }

    /**
     * A supervisor job keeps one failed launch from cancelling the others; it is the parent of
     * every coroutine started by launch in this class.
     */
    private val job: Job = SupervisorJob()

    /**
     * Every launch here runs on the IO dispatcher, so the state flows are written from background
     * threads.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    /**
     * Cancels any fetch, upload or save still running before the view model is released.
     */
    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    private val postSource = PostDataSource()


    /**
     * Draft post plus progress status; it starts as SUCCESS with an empty Post, so the screen
     * begins idle. Both save methods move it to LOADING with a progress message and back to
     * SUCCESS.
     */
    private val _postState = MutableStateFlow<DataResponseState<Post>>(
        DataResponseState(
            Status.SUCCESS,
            Post(),
            ""
        )
    )
    val postState: StateFlow<DataResponseState<Post>> = _postState.asStateFlow()

    /**
     * Current user's catches; starts as LOADING until getCatches collects a result.
     */
    private val _catchState =
        MutableStateFlow<DataResponseState<ArrayList<Catch>>>(
            DataResponseState(
                Status.LOADING,
                arrayListOf(),
                ""
            )
        )
    val catchState: StateFlow<DataResponseState<ArrayList<Catch>>> = _catchState.asStateFlow()

    private val groupsSource = GroupsDataSource()

    /**
     * Groups the user belongs to; the list order matters because updateSelectedGroup(position)
     * indexes into it.
     */
    private val _groupsState =
        MutableStateFlow<DataResponseState<List<Group>>>(
            DataResponseState(
                Status.LOADING,
                emptyList<Group>(),
                ""
            )
        )

    val groupsState: StateFlow<DataResponseState<List<Group>>> = _groupsState.asStateFlow()

    /**
     * Set by setPostShareData and cleared by clearData after a successful save.
     */
    private var shareDataGroupId: String? = null
    private var shareDataContestId: String? = null
    private var shareDataCatchId: String? = null
    /**
     * Stores the target passed in from outside. A non-empty contestId also makes a catch mandatory
     * in hasValidData and forces the catch image in updateSelectedCatch.
     */
    fun setPostShareData(groupId: String?, contestId: String?, catchId: String?) {
        shareDataGroupId = groupId

        shareDataContestId = contestId
        // save() posts to a contest without a group through postContest
        _postContest.update { if (contestId.isNullOrEmpty()) null else Contest(id = contestId) }
        shareDataCatchId = catchId
    }

    /**
     * With a reference, loads that post in the background and publishes it; with a null or empty
     * reference, the group choice is dropped and the draft is reset to an empty Post at once.
     */
    fun getPost(ref: String?) {
        if (!ref.isNullOrEmpty()) {
            launch {
                val data = postSource.getPostByRef(ref)
                _postState.tryEmit(DataResponseState.success(data))
            }
        } else {
            clearSelectedGroup()
            _postState.value = DataResponseState.success(Post())
        }
    }

    /**
     * Builds a fresh draft from the given catch and text, with the catch image as its only image.
     * The author is read from the users document keyed by the signed-in user's id and stored as
     * display data.
     */
    fun setCatchPost(catch: Catch, text: String) {
        val firebaseUser = firebaseAuth.currentUser
        val userId = firebaseUser?.uid
        launch {
            val data =
                FirebaseFirestore.getInstance().collection("users").document(
                    userId ?: ""
                ).awaitGet(User::class.java, Source.DEFAULT).toDisplayUser()
            val post = Post(
                title = text,
                images = listOf(catch.image),
                catch = catch,
                user = data
            )

            _postState.update {
                DataResponseState.success(post)
            }
        }
    }

    /**
     * Marks the list loading, then collects the user's catches. Every emission replaces the state,
     * and an upstream error turns it into an error state carrying the exception message.
     */
    fun getCatches() {
        _catchState.value = DataResponseState.loading()
        launch {
            val userId = firebaseAuth.currentUser?.uid ?: ""
            catchSource.getUserCatches(userId).catch {
                LOGD(TAG, "error fetching catches: ${it.message}")
                _catchState.value = DataResponseState.error(it.message.toString())
            }.collect { result ->
                LOGD(TAG, "collected catches: ${result?.data?.map { it.species?.getName() }}")
                _catchState.value =
                    DataResponseState.success(result?.data)
            }
        }
    }

    /**
     * Same pattern as getCatches; null entries are filtered out of each emitted group list.
     */
    fun getUserGroups() {
        _groupsState.value = DataResponseState.loading()
        launch {
            groupsSource
                .getUserGroups(firebaseAuth.currentUser?.uid)
                .catch {
                    LOGD(TAG, "error fetching groups: ${it.message}")
                    _groupsState.value = DataResponseState.error(it.message.toString())
                }.collect { result ->
                    LOGD(TAG, "collected groups: ${result?.data?.map { it?.name }}")
                    _groupsState.value =
                        DataResponseState.success(result?.data?.filterNotNull())
                }
        }
    }

    /**
     * RemoveCatch is applied to the draft here; every other action is passed to actionChannel for
     * the screen to handle.
     */
    fun action(action: PostAction) {
        when (action) {
            is PostAction.RemoveCatch -> {
                _postState.update { currentPost ->
                    val current = currentPost.data?.copy() ?: Post()
                    // first() needs at least one image in the draft; with an empty list it throws.
                    val imageUrl = current.images.first().url
                    val catchUrl = current.catch?.image?.url

                    // if deleting catch auto add placeholder image
                    if (imageUrl == catchUrl) {
                        val placeholder = listOf(Image())
                        placeholder + current.images.toMutableList()
                        current.images = placeholder
                    }
                    // The catch is always cleared, whether or not the image was swapped for the
                    // placeholder.
                    current.catch = null
                    DataResponseState.success(current)
                }
            }
            else -> {
                actionChannel.trySend(action)
            }
        }
    }

    /**
     * Events go through a channel rather than a state flow, so receiveAsFlow hands each event to a
     * single collector once instead of replaying the latest value.
     */
    private val actionChannel = Channel<Action>(-2)
    val actionFlow = actionChannel.receiveAsFlow()


    /**
     * Sets the catch and, when posting to a contest or when the first image has no URL yet,
     * replaces the images with the catch image. Example: a gallery photo already picked stays when
     * choosing a catch for a group post, but is replaced for a contest. The catch image is
     * asserted non-null.
     */
    fun updateSelectedCatch(catch: Catch) {
        _postState.update { currentPost ->
            val current = currentPost.data?.copy() ?: Post()
            current.catch = catch

            if (!shareDataContestId.isNullOrEmpty() || current.images.first().url.isNullOrEmpty()) {
                current.images = arrayListOf(current.catch?.image!!)
            }
            DataResponseState.success(current)
        }
    }

    fun updateImage(uri: Uri) {
        _postState.update { currentPost ->
            val current = currentPost.data?.copy() ?: Post()
            current.images = arrayListOf(Image(url = uri.toString()))
            DataResponseState.success(current)
        }
    }

    /**
     * Restores the catch image as the only image; the draft must already have a catch with an
     * image, or the non-null assertion throws.
     */
    fun updateImageFromCatch() {
        _postState.update { currentPost ->
            val current = currentPost.data?.copy() ?: Post()
            current.images = arrayListOf(current.catch?.image!!)
            DataResponseState.success(current)
        }
    }

    /** if selected position = 0 - share to PUBLIC GROUP - default for all
     *      - else selected group position index-1 from fetched groups list **/
    private val _postGroup: MutableStateFlow<Group?> = MutableStateFlow(null)
    val postGroup: StateFlow<Group?> = _postGroup.asStateFlow()

    /**
     * Contest target, set only by setPostShareData and cleared by clearData.
     */
    private val _postContest = MutableStateFlow<Contest?>(null)
    private val postContest: StateFlow<Contest?> = _postContest.asStateFlow()

    /**
     * Position 0 means the public feed (null group); any other position maps to the group at
     * position − 1, so position 3 selects the third fetched group. A position past the end of the
     * list throws from get.
     */
    fun updateSelectedGroup(position: Int) {
        val group = run {
            if (position == 0) {
                LOGD("app__", "publish post to public")
                null
            } else {
                val index = position - 1
                LOGD("app__", "selected - position: $index, group: ${groupsState.value.data?.get(index)?.name}")
                _groupsState.value.data?.get(index)
            }
        }
        _postGroup.update { group }
    }

    fun updateSelectedGroup(group: Group) {
        _postGroup.update { group }
    }

    fun clearSelectedGroup() {
        _postGroup.update { null }
    }

    /**
     * Resets every posting target, both the flows and the share data; the save methods call it
     * only after a 2xx response.
     */
    fun clearData() {
        _postGroup.update { null }
        _postContest.update { null }
        shareDataContestId = null
        shareDataCatchId = null
        shareDataGroupId = null
    }

    /**
     * Checks the current draft in order: a missing first image URL fails with POST_MISSING_IMAGE
     * before anything else, and a missing catch fails with POST_MISSING_CATCH only when a contest
     * id is set. Each failure is also sent to the action channel.
     */
    private fun hasValidData(): Boolean {
        val post = postState.value.data!!

        if (post.images.isEmpty() || post.images.first().url.isNullOrEmpty()) {
            actionChannel.trySend(PostAction.PostCreateValidationError(POST_MISSING_IMAGE))
            return false
        } else if (post.catch == null && !shareDataContestId.isNullOrEmpty()) {
            actionChannel.trySend(PostAction.PostCreateValidationError(POST_MISSING_CATCH))
            return false
        }
        return true
    }

    /**
     * Posts a catch to the given contest or group; with both empty it does nothing. The post is
     * rebuilt from the draft's title and the catch image only, so any other picked image is not
     * used. The contest is checked first, so with both ids set the post goes to the contest.
     */
    fun save(groupId: String? = null, contestId: String? = null, catch: Catch) {
        if (groupId.isNullOrEmpty() && contestId.isNullOrEmpty()) {
            return
        }

        launch {
            val post =
                Post(
                    title = postState.value.data?.title ?: "",
                    images = listOf(catch.image),
                    catch = catch
                )
            // uploadImage returns null for an https image, leaving its URL as it is; otherwise the
            // uploaded URL and storage reference replace the local ones.
            val image = uploadImage(post.images)

            if (image != null) {
                post.images.first().url = image.first
                post.images.first().ref = image.second.toString()
            }

            _postState.update {
                it.copy(
                    status = Status.LOADING,
                    message = getApplication<Application>().getString(R.string.progress_post_creating)
                )
            }
            val firebaseUser = firebaseAuth.currentUser
            // The author comes from userDataSource here, while save() reads the users collection
            // directly.
            val user = userDataSource.getUserById(firebaseUser?.uid ?: "")
            post.user = user?.toDisplayUser()

            val request: ApiResponse? =
                if (!contestId.isNullOrEmpty()) {
                    if (post.title.isNullOrEmpty()) {
                        LOGD(TAG, "registration to contest title empty")
                    }
                    LOGD(TAG, "registration to contest: $contestId")
                    // An IOException becomes a null response, which is reported as PostCreateError
                    // below.
                    try { melbetraRepository.createCatchContest(contestId, post) } catch (e: IOException) { null }
                } else if (!groupId.isNullOrEmpty()) {
                    LOGD(TAG, "post to group: $groupId")
                    try { melbetraRepository.createPostGroup(groupId, post) } catch (e: IOException) { null }
                } else {
                    null
                }

            // Status is reset on both success and failure, before the result is sent. Share data
            // is cleared only on success, so a failed post can be sent again to the same target.
            _postState.update { it.copy(status = Status.SUCCESS) }

            // A failed request, or a code outside 2xx, counts as an error.
            if (request?.code in 200..299) {
                clearData()
                actionChannel.trySend(PostAction.PostCreateSuccess)
            } else {
                actionChannel.trySend(PostAction.PostCreateError)
            }
        }
    }

    /**
     * Validates first. When both group and contest share data are set, the call goes to the
     * three-argument save with the draft's catch, which is asserted non-null. Otherwise the target
     * comes from postContest and postGroup: a contest wins, then a group, then the public feed.
     */
    fun save() {
        if (!hasValidData()) return
        if (!shareDataGroupId.isNullOrEmpty() && !shareDataContestId.isNullOrEmpty()) {
            save(shareDataGroupId, shareDataContestId, postState.value.data!!.catch!!)
        } else {
            launch {
                val contest = postContest.value
                val post =
                    postState.value.data!!
                val group = postGroup.value
                // The upload result is written into the draft's own first image, so the stored
                // draft holds the remote URL afterwards.
                val image = uploadImage(post.images)

                if (image != null) {
                    post.images.first().url = image.first
                    post.images.first().ref = image.second.toString()
                }

                _postState.update {
                    it.copy(
                        status = Status.LOADING,
                        message = getApplication<Application>().getString(R.string.progress_post_creating)
                    )
                }
                val firebaseUser = firebaseAuth.currentUser

                val user =
                    FirebaseFirestore.getInstance().collection("users")
                        .document(firebaseUser?.uid ?: "").awaitGet(User::class.java, Source.DEFAULT)
                post.user = user.toDisplayUser()

                val request: ApiResponse? =
                    if (contest == null) {
                        if (group != null) {
                            LOGD(TAG, "post to group: ${group.name}")
                            // group.id and contest.id are asserted non-null before the request is
                            // made.
                            try { melbetraRepository.createPostGroup(group.id!!, post) } catch (e: IOException) { null }
                        } else {
                            LOGD(TAG, "post to PUBLIC GROUP")
                            try { melbetraRepository.createPostPublic(post) } catch (e: IOException) { null }
                        }
                    } else {
                        LOGD(TAG, "registration to contest: ${contest.title}")
                        try { melbetraRepository.createCatchContest(contest.id!!, post) } catch (e: IOException) { null }
                    }

                // Status goes back to SUCCESS whatever the outcome, before the result event is
                // sent.
                _postState.update { it.copy(status = Status.SUCCESS) }

                if (request?.code in 200..299) {
                    clearData()
                    actionChannel.trySend(PostAction.PostCreateSuccess)
                } else {
                    actionChannel.trySend(PostAction.PostCreateError)
                }
            }
        }
    }

    private suspend fun uploadImage(images: List<Image>): Pair<String, StorageReference>? {
        val url = images.first().url!!
        // remote images are already uploaded
        if (!url.contains("https://")) {
            _postState.update {
                it.copy(
                    status = Status.LOADING,
                    message = getApplication<Application>().getString(R.string.progress_general_uploading_image)
                )
            }

            LOGD(TAG, "image to upload: ${images.first()}")
            return Uri.parse(images.first().url).uploadImageToStorage(getApplication<Application>(), "post")
        }
        return null
    }
}
