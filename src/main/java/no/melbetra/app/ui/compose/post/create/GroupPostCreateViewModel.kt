/*
 * Holds the screen state for composing a post and sending it to the public feed, to groups or to a
 * contest. One MutableStateFlow of PostEditState carries the draft post, the button layout, the
 * image choice and the submission progress. Setters replace that state through update and the UI
 * reads the read-only view. A submit first calls setSubmitting, then runs its work on the IO scope
 * this class itself is. Results come back through updateGroupSubmission or updateFeedSubmission,
 * each of which runs checkForSubmitSuccess, while errors go through setSubmitFailed.
 */
package no.melbetra.app.ui.compose.post.create

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import android.net.Uri
import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject
import no.melbetra.app.R
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.models.Catch
import no.melbetra.app.data.models.Image
import no.melbetra.app.data.models.Location
import no.melbetra.app.data.models.Post
import no.melbetra.app.data.models.User
import no.melbetra.app.data.models.getRef
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.datasource.community.GroupsDataSource
import no.melbetra.app.firestore.datasource.location.LocationDataSource
import no.melbetra.app.firestore.datasource.user.CatchDataSource
import no.melbetra.app.firestore.datasource.user.UserDataSource
import no.melbetra.app.ui.compose.components.ButtonConfig
import no.melbetra.app.ui.compose.components.ButtonSpec
import no.melbetra.app.ui.compose.components.ButtonType
import no.melbetra.app.ui.compose.post.edit.PostEditState
import no.melbetra.app.utils.copyTo
import no.melbetra.app.utils.getImageStorageRef
import no.melbetra.app.utils.coroutine.firestore.awaitGet
import no.melbetra.app.utils.exts.getExifLatLng
import no.melbetra.app.utils.exts.uploadImageToStorage
import no.melbetra.app.utils.log.LogUtils
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.units.UnitPrefs
import no.melbetra.app.utils.units.UnitPrefsRepository

/**
 * ViewModel for creating a new post in a group
 */
@HiltViewModel
class GroupPostCreateViewModel @Inject constructor (
    internal val api : MelbetraRepository,
    private val uds : UserDataSource,
    private val cds : CatchDataSource,
    private val lds : LocationDataSource,
    private val gds : GroupsDataSource,
    unitPrefsRepository: UnitPrefsRepository
) : ViewModel(), CoroutineScope by CoroutineScope(Dispatchers.IO){

    /**
     * TAG tags every log line here, and IMAGE_TYPE_GROUP is the storage type passed when a contest
     * image is uploaded or copied.
     */
    companion object {
        val TAG: String = LogUtils.makeLogTag(GroupPostCreateViewModel::class.java)
        private const val IMAGE_TYPE_GROUP = "group"
        private const val IMAGE_TYPE_POST = "post"
    }

    // Post create state
    internal val _state = MutableStateFlow(PostEditState())
    /**
     * Read-only view for the UI; writers go through _state, which is internal so classes in the
     * same module that receive this view model can update it too.
     */
    val state: StateFlow<PostEditState> = _state.asStateFlow()

    /**
     * WhileSubscribed(5000) keeps the preferences flow collected for five seconds after the last
     * subscriber leaves, and readers see a default UnitPrefs() until the first value arrives.
     */
    val unitPrefs: StateFlow<UnitPrefs> = unitPrefsRepository.prefsFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), UnitPrefs())

    /**
     * getUserData only launches a coroutine, so the state reset below runs at once on the calling
     * thread, and the user data lands later as a copy of whatever state exists by then.
     */
    init {

        // Get user data
        getUserData()

        // Initialize post state
        _state.getAndUpdate {
            // Starts with an empty Post and five buttons ordered 1 to 5, where only POST gets the
            // WRAP spec.
            it.copy(
                post = Post(),
                buttonStates = mutableStateMapOf(
                    ButtonType.SELECT_IMAGE to ButtonConfig(order = 1),
                    ButtonType.SELECT_LOCATION to ButtonConfig(order = 2),
                    ButtonType.SELECT_CATCH to ButtonConfig(order = 3),
                    ButtonType.SPACER to ButtonConfig(order = 4),
                    ButtonType.POST to ButtonConfig(
                        buttonSpec = ButtonSpec.WRAP,
                        order = 5
                    )
                )
            )
        }
    }

    /**
     * The IO scope this class delegates to is separate from viewModelScope, so it has to be
     * cancelled here or the flows collected in getUserData would keep running after the screen is
     * gone.
     */
    override fun onCleared() {
        super.onCleared()
        cancel()
    }

    /**
     * The update lambda receives a copy of the current config, so the old object stays untouched;
     * a button type with no entry yet starts from a default ButtonConfig() and is then added to
     * the map.
     */
    fun updateButtonState(buttonType: ButtonType, update: (ButtonConfig) -> Unit) {
        _state.getAndUpdate { currentState ->
            val newStates = currentState.buttonStates
            val buttonState = (newStates[buttonType]?.copy() ?: ButtonConfig()).also(update)
            newStates[buttonType] = buttonState
            currentState.copy(buttonStates = newStates)
        }
    }

    /**
     * Gets the user data from firestore
     */
    fun getUserData() {
        // This try only covers starting the coroutine; errors from the user flow are routed
        // through the catch operator to handleUserDataError instead.
        try {
            launch {
                val uid = firebaseAuth.currentUser?.uid
                if (uid == null) {
                    LOGD(TAG,"No user id found")
                    return@launch
                }
                // Each user value emitted is handed to UserDataStateCollector, which gets this
                // view model to work on.
                uds.getUser(uid).catch { handleUserDataError(uid, it) }.collect (UserDataStateCollector(this@GroupPostCreateViewModel))
            }
        } catch (t: Throwable) {
            LOGD(TAG, "Error getting user data", t)
        }
    }

    /**
     * Get the ids of the groups for when the user creates a post
     */
    fun getUserGroups() {
        // Same pattern as getUserData: with no signed-in uid it logs and stops, and flow errors go
        // to handleUserGroupsError.
        try {
            launch {
                val uid = firebaseAuth.currentUser?.uid
                if (uid == null) {
                    LOGD(TAG,"No user id found")
                    return@launch
                }
                gds.getUserGroups(uid).catch { handleUserGroupsError(uid, it) }.collect(UserGroupsStateCollector(this@GroupPostCreateViewModel))
            }
        } catch (t: Throwable) {
            LOGD(TAG, "Error getting user groups", t)
        }
    }


    fun setPostDescription(description: String) {
        _state.update { currentState ->
            val updatedPost = currentState.post?.copy(description = description)
            return@update currentState.copy(post = updatedPost)
        }
    }

    /**
     * Choosing a post location always switches off the catch's own location sharing, and the
     * post's shareLocation is true only for a non-null location; passing null therefore leaves
     * both flags false.
     */
    fun setPostLocation(location: Location?) {
        _state.update { currentState ->
            val updatedCatch = currentState.post?.catch?.copyCatch(shareLocation = false)
            val updatedPost = currentState.post?.copy(catch = updatedCatch, location = location, shareLocation = location != null)
            return@update currentState.copy(post = updatedPost)
        }
    }

    /**
     * The contest id lives on the state, not on the post, and submitPostInContest returns early
     * without it.
     */
    fun setPostContestId(contestId: String) {
        _state.update { currentState ->
            return@update currentState.copy(contestId = contestId)
        }
    }

    fun setPostCatch(c: Catch?) {
        // The catch is applied by setPostCatchAction on the IO dispatcher, so the state changes
        // after this call returns.
        launch(Dispatchers.IO) {setPostCatchAction(c)}
    }

    fun setPostCatchWithCatchId(catchId: String?) {
        // An empty id returns without touching the state; if the lookup finds no catch, the post
        // stays unchanged, and any error is only logged.
        if (catchId?.isEmpty() == true) return
        launch {
            try {
                val c = cds.getUserCatchById(catchId!!)
                if (c != null) {
                    _state.update { currentState ->
                        val updatedPost = currentState.post?.copy(catch = c, catchId = catchId)
                        return@update currentState.copy(post = updatedPost)
                    }
                }
            } catch (t: Throwable) {
                LOGD(TAG, "Error getting catch by id $catchId", t)
            }
        }
    }

    /**
     * A null post or catch leaves the post as it is, because both copies go through safe calls.
     */
    fun setPostCatchShareLocation(shareLocation: Boolean) {
        _state.update { currentState ->
            val catch = currentState.post?.catch?.copyCatch(shareLocation = shareLocation)
            val updatedPost = currentState.post?.copy(catch = catch)
            return@update currentState.copy(post = updatedPost)
        }
    }

    fun setPostImage(uri: Uri?) {
        // Choosing an image turns off useCatchImage, and the updateCount bump marks each pick as a
        // new state even when the same uri is chosen again.
        _state.update { currentState ->
            return@update currentState.copy(imageUri = uri, useCatchImage = false, updateCount = currentState.updateCount + 1)
        }
        // A null uri clears the image and stops here, so no EXIF lookup is done.
        uri ?: return
        // Get exif from image
        val context = MelbeTraApplication.instance.applicationContext
        // The EXIF position is read on the calling thread; only when it holds coordinates is the
        // post location set, in a coroutine.
        val latLng = uri.getExifLatLng(context)
        if (latLng != null) {
            launch {setPostLocationAction(latLng)}
        }
    }

    fun setUseCatchImage(useCatchImage: Boolean) {
        // updateCount is bumped here as well, so switching between catch image and picked image is
        // always a new state.
        _state.update { currentState ->
            return@update currentState.copy(useCatchImage = useCatchImage, updateCount = currentState.updateCount + 1)
        }
    }

    /**
     * Set the state to submitting.
     * By default the public feed is false and the group list is empty
     */
    private fun setSubmitting(
        inFeed: Boolean = false,
        inGroups: List<String> = emptyList()
    ) {
        // Resets progress for a new submit: inPublicFeed starts as inFeed and every group id maps
        // to false, with duplicate ids collapsing into one key. For example, setSubmitting(true,
        // listOf("g")) gives inPublicFeed true and {g=false}, so a single group result finishes
        // the submit.
        _state.update { currentState ->
            val submitUpdate = currentState.submission.let { submitUpdate ->
                submitUpdate.copy(
                    inPublicFeed = inFeed,
                    inGroups = inGroups.associateWith { false },
                    update = submitUpdate.update + 1
                )
            }
            return@update currentState.copy(submitting = true, submission = submitUpdate, failedSubmit = false, failedSubmitMessage = null)
        }
    }

    /**
     * Update the submit progress (received result) to true for a group submission
     */
    internal fun updateGroupSubmission(socialId: String) {
        // The group map is copied before writing, so the previous state keeps its map; an id not
        // in the map is added as already done.
        _state.update { currentState ->
            val submitUpdate = currentState.submission.let { submitUpdate ->
                val updatedInGroups = submitUpdate.inGroups.mapValues { it.value }.toMutableMap()
                updatedInGroups[socialId] = true
                submitUpdate.copy(
                    inGroups = updatedInGroups,
                    update = submitUpdate.update + 1
                )
            }
            return@update currentState.copy(submission = submitUpdate)
        }
        // Runs after the update, so the check reads the state that includes this result.
        checkForSubmitSuccess()
    }

    /**
     * Update the submit progress (received result) if the post is in public feed
     */
    internal fun updateFeedSubmission() {
        // Marks the feed part as done; when the submit began with inFeed true, this flag was
        // already set.
        _state.update { currentState ->
            val submitUpdate = currentState.submission.let { submitUpdate ->
                submitUpdate.copy(
                    inPublicFeed = true,
                    update = submitUpdate.update + 1
                )
            }
            return@update currentState.copy(submission = submitUpdate)
        }
        checkForSubmitSuccess()
    }

    /**
     * Check for success in the submission process.
     * The submission is successful once the post is in the public feed and every group
     * submission has received its result; the submit success state is then set.
     */
    private fun checkForSubmitSuccess() {
        // With inPublicFeed set and an empty group map, success is set at once; otherwise every
        // group entry has to be true first.
        val submission = state.value.submission
        if (submission.inPublicFeed) {
            val inGroups = submission.inGroups
            if (inGroups.isNotEmpty()) {
                // Return while any group submission is still pending
                for (inGroup in inGroups) {
                    if (!inGroup.value) {
                        return
                    }
                }
            }
            setSubmitSuccess()
        }
    }

    /**
     * Marks the submission as failed and sets the message to show
     */
    fun setSubmitFailed(failedSubmit: Boolean = true, message: Int = R.string.post_create_submit_failed_message) {
        // submitting is cleared, so submitPost and submitPostInContest accept a new attempt;
        // message is a string resource id for the UI to show.
        _state.update { currentState ->
            return@update currentState.copy(submitting = false, failedSubmit = failedSubmit, failedSubmitMessage = message)
        }
    }

    /**
     * Set the state to success once the post has been submitted
     */
    private fun setSubmitSuccess() {
        _state.update { currentState ->
            return@update currentState.copy(submitting = false, submitSuccess = true, failedSubmit = false, failedSubmitMessage = null)
        }
    }

    /**
     * Submit the post
     *
     * @param postInFeed Whether the post is available in the public feed
     * @param groupIds The ids of the groups the post is available in
     *
     */
    fun submitPost(
        postInFeed: Boolean,
        groupIds: List<String>
    ){
        // A second call while a submit is running is ignored; the post is read before
        // setSubmitting so the work gets the current draft.
        if (state.value.submitting) return
        val context = MelbeTraApplication.instance.applicationContext
        val post = state.value.post
        setSubmitting(postInFeed, groupIds)
        // The submit object is built with this view model and then invoked at once inside the
        // coroutine; progress and errors reach the state through this view model.
        launch {SubmitPostToFeedAndGroups(postInFeed, this@GroupPostCreateViewModel, post, context, groupIds)()}
    }

    internal fun updateLocationPopularity(location: Location?) {
        // A missing location skips the popularity update without any error.
        location ?: return  // If the location is null, we can't update the popularity
        launch {
            try {
                lds.updateWaterLocationData(location.documentPath)
            } catch (t: Throwable) {
                LOGD(TAG, "Error updating location popularity", t)
            }
        }
    }

    /**
     * Submit the post in a contest
     */
    fun submitPostInContest(imageUri: Uri?, useCatchImage: Boolean) {
        // These early returns all come before setSubmitting, so a missing post, group id or
        // contest id leaves the state untouched and nothing is flagged as submitting.
        if (state.value.submitting) return  // Prevent multiple submissions
        val context = MelbeTraApplication.instance.applicationContext
        val post = state.value.post ?: return  // If the post is null, we can't submit

        val groupId = post.groupId ?: return

        val contestId = state.value.contestId ?: return
        // The feed flag starts as true and the only group is the post's own group, so success
        // waits on that single group result.
        setSubmitting(true, listOf(groupId))

        launch {
            // Post owner
            val user = MelbeTraApplication.userData.value?.toDisplayUser() ?: try {
                val uid = firebaseAuth.currentUser?.uid ?: ""
                FirebaseFirestore.getInstance().collection("users").document(uid).awaitGet(User::class.java, Source.DEFAULT).toDisplayUser()
            } catch (t: Throwable) {
                LOGD(TAG, "Error getting user", t)
                setSubmitFailed(message = R.string.post_create_error_getting_user_data)
                return@launch
            }
            // The post object from the state is changed in place here, as are its images below.
            post.user = (user)


            // Group post image, either copied from the catch or uploaded
            try {
                // With useCatchImage the catch's stored image is copied to group storage; a catch
                // without an image reference fails before any copy is tried.
                if (useCatchImage) {
                    val image = post.catch?.image?.getRef()
                    if (image.isNullOrEmpty()) {
                        setSubmitFailed(message = R.string.post_create_error_copy_catch_image)
                        return@launch
                    } else {
                        // copyCatchImage already sets the failure state on exceptions, so setting
                        // it again here only repeats the same message.
                        val groupImage = copyCatchImage(context, IMAGE_TYPE_GROUP, image) ?: run {
                            setSubmitFailed(message = R.string.post_create_error_copy_catch_image)
                            return@launch
                        }
                        post.images = listOf(groupImage)
                    }
                } else {
                    // Without a picked uri, Uri.EMPTY is passed on, and any null result from the
                    // upload ends the submit with the upload message.
                    val orgImage = imageUri ?: Uri.EMPTY
                    val groupImage = uploadImage(context, IMAGE_TYPE_GROUP, orgImage)  ?: run {
                        setSubmitFailed(message = R.string.post_create_error_upload_post_image)
                        return@launch
                    }
                    post.images = listOf(groupImage)
                }

                // Only a 2xx code counts as success and goes through updateGroupSubmission, which
                // then runs the success check; other codes end the submit with the group error.
                val response = api.createCatchContest(contestId, post)
                if (response != null) {
                    if ((response.code in 200..299)) {
                        LOGD(TAG, "Successfully created post in group $groupId")
                        updateGroupSubmission(groupId)
                    } else {
                        LOGD(TAG, "Error creating post in group $groupId: ${response.message}")
                        setSubmitFailed(message = R.string.post_create_error_submitting_to_group)
                    }
                }
            } catch (t: Throwable) {
                LOGD(TAG, "Error submitting post in group", t)
                setSubmitFailed(message = R.string.post_create_error_submitting_to_group)
            }
        }
    }

    /**
     * Uploads image to storage. Returns the image if successful, null otherwise
     */
    internal suspend fun uploadImage(context: Context, storageType: String, imageUri: Uri): Image? {
        // The upload result is a pair of folder and token that becomes the Image; on an exception
        // the failure state is set here before returning null.
        try {
            val folderAndToken = imageUri.uploadImageToStorage(context, storageType) ?: return null
            // A null upload result returns null, so callers stop on it.
            return Image(folderAndToken.first, folderAndToken.second.toString())
        } catch (t: Throwable) {
            LOGD(TAG, "Error uploading post image", t)
            setSubmitFailed(message = R.string.post_create_error_upload_post_image)
        }
        return null
    }

    /**
     * Copies catch image to storage. Returns the image if successful, null otherwise
     */
    internal suspend fun copyCatchImage(context: Context, storageType: String, imageRef: String): Image? {
        // The catch image URL is resolved to a storage reference, its file name is kept, and the
        // copy goes to the path built for storageType; the copy result pair becomes the new Image,
        // and any exception sets the copy failure message and returns null.
        val storage = FirebaseStorage.getInstance()
        try {
            val catchRef = storage.getReferenceFromUrl(imageRef)
            val name = catchRef.name
            val postImageRef = getImageStorageRef(storage, name, storageType)
            val postRef = catchRef.copyTo(postImageRef)
            return Image(postRef.first, postRef.second.toString())
        } catch (t: Throwable) {
            LOGD(TAG, "Error copying catch image to post", t)
            setSubmitFailed(message = R.string.post_create_error_copy_catch_image)
        }
        return null
    }

}
