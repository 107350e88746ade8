/*
 * Backs the screen that edits an existing post, keeping everything in one PostEditState flow that
 * each setter replaces through copy and that the UI reads. setPost must run first, because it
 * stores both the working post and the originalPost baseline. It also decides whether the catch
 * image or the post image is in use. Edits change only the working post and image fields.
 * checkIsEdited compares them to the baseline and enables SAVE, and submitEditedPost depends on
 * the isEdited flag it sets. Submission builds a writable copy of the original, resolves the
 * image, catch and location, then calls the repository; the Mapbox marker is handled separately
 * through a PointAnnotationManager tied to the current MapView.
 */
package no.melbetra.app.ui.compose.post.edit

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import android.net.Uri
import androidx.compose.runtime.mutableStateMapOf
import androidx.core.net.toUri
import androidx.lifecycle.ViewModel
import com.google.firebase.storage.FirebaseStorage
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.locationcomponent.location
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import no.melbetra.app.R
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.data.models.Catch
import no.melbetra.app.data.models.Image
import no.melbetra.app.data.models.Location
import no.melbetra.app.data.models.Post
import no.melbetra.app.data.models.areImagesIdentical
import no.melbetra.app.data.models.empty
import no.melbetra.app.data.models.getRef
import no.melbetra.app.data.models.getUniqueList
import no.melbetra.app.data.models.getUrl
import no.melbetra.app.data.models.isEqual
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.datasource.location.LocationDataSource
import no.melbetra.app.ui.compose.components.ButtonConfig
import no.melbetra.app.ui.compose.components.ButtonSpec
import no.melbetra.app.ui.compose.components.ButtonState
import no.melbetra.app.ui.compose.components.ButtonType
import no.melbetra.app.utils.addImage
import no.melbetra.app.utils.copyTo
import no.melbetra.app.utils.getImageStorageRef
import no.melbetra.app.utils.exts.deleteImageUploadFromStorage
import no.melbetra.app.utils.exts.existInStorage
import no.melbetra.app.utils.exts.getExifLatLng
import no.melbetra.app.utils.exts.removeExtras
import no.melbetra.app.utils.exts.toReverseGeoLocation
import no.melbetra.app.utils.exts.uploadImageToStorage
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.makeLogTag

/**
 * Because the class delegates CoroutineScope to a scope on Dispatchers.IO, every plain launch
 * below runs off the main thread. State changes therefore go through MutableStateFlow.update,
 * which is atomic.
 */
@HiltViewModel
class PostEditViewModel @Inject constructor(
    private val lds: LocationDataSource,
    private val api: MelbetraRepository,
) : ViewModel(), CoroutineScope by CoroutineScope(
    Dispatchers.IO
) {

    /**
     * All setters write here. Most of them also increment updateCount, so the new value never
     * equals the old one and the StateFlow emits even when the other fields come out unchanged.
     */
    private val _state = MutableStateFlow(PostEditState())
    val state: StateFlow<PostEditState> = _state.asStateFlow()

    init {
        // Initialize buttonStates with the enum keys
        _state.update { currentState ->
            currentState.copy(
                buttonStates = mutableStateMapOf<ButtonType, ButtonConfig>().apply {
                    // The order values rank the bottom buttons from 1 to 5, with SAVE last and
                    // sized by ButtonSpec.WRAP.
                    put(ButtonType.SELECT_IMAGE, ButtonConfig(order = 1))
                    put(ButtonType.SELECT_LOCATION, ButtonConfig(order = 2))
                    put(ButtonType.SELECT_CATCH, ButtonConfig(order = 3))
                    put(ButtonType.SPACER, ButtonConfig(order = 4))
                    put(ButtonType.SAVE, ButtonConfig(buttonSpec = ButtonSpec.WRAP, order = 5))
                }
            )
        }
    }

    /**
     * Checked with isInitialized before use, so updateMapMarker does nothing until setMapView has
     * run.
     */
    lateinit var annotationManager: PointAnnotationManager
    /**
     * Remembers which MapView owns annotationManager, so a different MapView instance gets a fresh
     * manager.
     */
    private var annotationMapView: MapView? = null

    // Helper method to get a button config with proper fallback
    fun updateButtonState(buttonType: ButtonType, update: (ButtonConfig) -> Unit) {
        // The caller mutates a copy of the button's config, or a default ButtonConfig if the key
        // is missing. The copy is then put back into the same snapshot map instance, so the put is
        // the change that map observers see.
        _state.update { currentState ->
            val currentConfig = currentState.buttonStates[buttonType]?.copy() ?: ButtonConfig()
            update(currentConfig)
            val newStates = currentState.buttonStates
            newStates[buttonType] = currentConfig
            currentState.copy(buttonStates = newStates)
        }
    }

    fun setMapView(mapView: MapView) {
        // Hides the device location puck, so the only point shown is the marker from
        // updateMapMarker.
        mapView.location.enabled = false
        // The marker drawable is added to the loaded style; updateMapMarker refers to its icon by
        // this drawable's id as a string.
        mapView.mapboxMap.loadStyle(style = Style.SATELLITE) { style ->
            style.addImage(R.drawable.marker_map, false)
        }
        // Created once per MapView; a new MapView (the screen re-created while this ViewModel
        // lives on) gets its own manager.
        if (!::annotationManager.isInitialized || annotationMapView !== mapView) {
            annotationManager = mapView.annotations.createPointAnnotationManager()
            annotationMapView = mapView
        }
    }

    fun setPost(post: Post? = null) {
        // Both fields get the same object, but later setters replace post with copies, so
        // originalPost keeps the values the edit started from.
        _state.update { currentState ->
            currentState.copy(
                post = post,
                originalPost = post
            )
        }

        // Get original post's catch image and post image. Determine if they are the same
        // Launch a coroutine that only performs heavy checks off the main thread
        // so UI updates stay responsive.
        val start = System.currentTimeMillis()
        val postImage = post?.images?.firstOrNull()?.imageHash
        val catchImage = post?.catch?.image?.imageHash

        // Fast path: when both the post image and the catch image have a hash,
        // compare the hashes directly. Otherwise compare the images in the background.
        if (post != null && postImage != null && catchImage != null) {
            val imagesIdentical = postImage == catchImage
            LOGD(
                TAG,
                "Images are identical:  $imagesIdentical ms: ${System.currentTimeMillis() - start}"
            )
            if (imagesIdentical && post.catch?.image?.getRef() != null) {
                setUseCatchImage(true)
                return
            }

            // Images differ or the catch image has no storage reference: use the post image
            val imageUrl = post.images?.firstOrNull()?.getUrl()
            setPostImage(imageUrl?.toUri())
            return
        }

        // Taken when the post is null or either hash is missing. If the callback runs with a null
        // post, setPostImage receives null and imageUri stays null.
        launch(Dispatchers.IO) {
            Image.areImagesIdentical(post?.images?.firstOrNull(), post?.catch?.image) { areIdentical ->
                LOGD(
                    TAG,
                    "Images are identical:  $areIdentical ms: ${System.currentTimeMillis() - start}"
                )

                if (areIdentical && post?.catch?.image?.ref != null) {
                    setUseCatchImage(true)
                    return@areImagesIdentical
                }

                val imageUrl = post?.images?.firstOrNull()?.getUrl()
                setPostImage(imageUrl?.toUri())
            }
        }
    }

    fun setUseCatchImage(useCatchImage: Boolean) {
        // Increments updateCount so that setting the flag to its current value still emits.
        _state.update { currentState ->
            currentState.copy(updateCount = currentState.updateCount + 1, useCatchImage = useCatchImage)
        }
    }

    /**
     * No setter here calls this, so the UI must call it after each change for isEdited and the
     * SAVE button to stay current.
     */
    fun checkIsEdited() {
        state.value.originalPost?.let { original ->
            state.value.post?.let { post ->
                var isEdited = !original.deepEquals(post)
                // When the post fields compare equal, the image choice decides. With the catch
                // image in use, it counts as edited if the catch image differs from the first post
                // image. With an imageUri, it counts as edited if the URI differs from the
                // original first image's URL. With no imageUri, it counts as edited if the post
                // still has a first image with a ref, meaning that image is being removed.
                if (!isEdited) {
                    isEdited = if (state.value.useCatchImage && post.catch?.image?.ref != null) {
                        !Image.isEqual(post.catch?.image, post.images?.firstOrNull())
                    } else if (state.value.imageUri != null) {
                        val originalImageId =
                            original.images?.firstOrNull()?.getUrl()?.toUri()
                        state.value.imageUri != originalImageId
                    } else if (state.value.imageUri == null) {
                        // The image of a post that had one was removed
                        post.images?.firstOrNull()?.ref != null
                    } else {
                        false
                    }
                }

                // isEdited is stored before the SAVE update, and submitEditedPost later reads it.
                _state.update { current -> current.copy(isEdited = isEdited) }

                // Update button state
                updateButtonState(ButtonType.SAVE) {
                    // Stays disabled while a submission is running, even if there are edits.
                    it.buttonState =
                        if (isEdited && !state.value.submitting) ButtonState.ENABLED
                        else ButtonState.DISABLED
                }
            }
        }
    }

    fun setPoint(point: Point? = null) {
        // The marker is updated first and synchronously, even though the reverse-geocoded location
        // arrives later.
        updateMapMarker(point)
        if (point == null) {
            // A null point clears the location to Location.empty() instead of null.
            _state.update { currentState ->
                currentState.copy(
                    updateCount = currentState.updateCount + 1,
                    post = currentState.post?.copy(location = Location.empty())
                )
            }
            return
        }
        val location = Location.Position(point)

        // A point at the same position as the current one is ignored, so no repeat reverse-geocode
        // request is made.
        if (location != state.value.post?.location?.position) {
            launch {
                // get() blocks this IO coroutine until the lookup finishes. If it yields null,
                // newLocation is null and the post's location becomes null.
                val newLocation = point.toReverseGeoLocation().get()?.copy(
                    position = location
                )
                _state.update { current ->
                    current.copy(
                        updateCount = current.updateCount + 1,
                        post = current.post?.copy(location = newLocation)
                    )
                }
            }
        }
    }

    private fun setSubmitting() {
        // Clears any earlier failure, so a retry starts from a clean state.
        _state.update { current ->
            current.copy(submitting = true, failedSubmit = false, failedSubmitMessage = null)
        }
    }

    fun setFailedSubmit(
        failedSubmit: Boolean = true,
        message: Int = R.string.post_create_submit_failed_message
    ) {
        _state.update { current ->
            current.copy(submitting = false, failedSubmit = failedSubmit, failedSubmitMessage = message)
        }
    }

    private fun setSubmitSuccess() {
        _state.update { current ->
            current.copy(submitting = false, submitSuccess = true, failedSubmit = false, failedSubmitMessage = null)
        }
    }

    fun submitEditedPost(socialId: String?) {
        val post = state.value.post
        val original = state.value.originalPost
        if (post == null) {
            // A missing working post or baseline fails right away, before submitting is set.
            setFailedSubmit(true, R.string.post_edit_submit_failed_message)
            return
        }
        if (original == null) {
            setFailedSubmit(true, R.string.post_edit_submit_failed_message)
            return
        }

        // Runs before the isEdited check, so an unchanged post goes from submitting straight to
        // failed with the no-changes message.
        setSubmitting()

        if (!state.value.isEdited) {
            setFailedSubmit(true, R.string.post_edit_no_changes_message)
            return
        }

        // The application context is taken so the background work doesn't keep a screen-level
        // context.
        val context = MelbeTraApplication.instance.applicationContext

        launch {
            // Starts from the original, so fields not set here keep their stored values. Images
            // start as the original list and are replaced only by the branches below.
            val copyPost = original.toWritable().apply {
                id = original.id
                documentPath = original.documentPath
                title = null
                description = post.description.removeExtras()
                shareLocation = post.shareLocation
                images = original.images
            }

            // Update catch
            if (post.catch == null) {
                // A catch removed in the editor is sent as a removal flag. An unchanged catch is
                // left as toWritable produced it.
                copyPost.removeCatch = true
            } else if (!Catch.isEqual(post.catch, original.catch)) {
                copyPost.catch = post.catch?.toPostCatch()
            }

            // Example: a socialId of "abc" gives "group", while null or empty gives "post"; the
            // type is passed to both the upload and the copy destination.
            val imageType = if(!socialId.isNullOrEmpty()) IMAGE_TYPE_GROUP else IMAGE_TYPE_POST
            // Set where the original first image is replaced or removed; it is deleted from storage
            // only once the update has succeeded, as the post refers to it until then.
            var deleteOriginalImage = false
            // Update post image
            if (state.value.useCatchImage) {
                // The catch image is copied into the post's storage only when it differs from the
                // current first post image. In this branch deleteOriginalImage stays false.
                if (!Image.isEqual(post.catch?.image, post.images?.firstOrNull())) {
                    val imageRef = post.catch?.image?.getRef()
                    if(imageRef.isNullOrEmpty()) {
                        setFailedSubmit(message = R.string.post_create_error_copy_catch_image)
                        return@launch
                    }
                    val postImage = copyCatchImage(context, imageType, imageRef)
                    if (postImage == null) {
                        setFailedSubmit(message = R.string.post_create_error_copy_catch_image)
                        return@launch
                    }
                    copyPost.images = listOf(postImage)
                }
            } else if (state.value.imageUri != null) {
                val originalImageUrl =
                    original.images?.firstOrNull()?.getUrl()?.toUri()

                // Uploads only when the chosen URI differs from the original first image URL. The
                // old first image is deleted only after the new upload returned an image and the
                // update succeeded.
                if (state.value.imageUri != originalImageUrl) {
                    // state.value is read again here, and the Uri.EMPTY fallback covers a null at
                    // this read.
                    val postImage =
                        uploadImage(context, imageType, state.value.imageUri ?: Uri.EMPTY)
                    if (postImage == null) {
                        setFailedSubmit(message = R.string.post_create_error_upload_post_image)
                        return@launch
                    }
                    copyPost.images = listOf(postImage)
                    // Set only when the original had images, so there is an old first image to
                    // delete.
                    deleteOriginalImage = !original.images.isNullOrEmpty()
                }
            } else {
                // Update post image
                copyPost.images = listOf(Image("", "gs://media-bucket.example/images/"))
                // No image is selected and the catch image isn't in use, so the post gets the
                // placeholder Image and the old first image is marked for deletion.
                deleteOriginalImage = !original.images.isNullOrEmpty()
            }

            // Guarantees the update never carries an empty image list.
            if (copyPost.images.isNullOrEmpty()) {
                copyPost.images = listOf(Image("", "gs://media-bucket.example/images/"))
            }

            // Update location
            if (post.location?.position == null) {
                // A location without a position is sent as removal rather than as a partial
                // location.
                copyPost.removeLocation = true
            } else if (post.location?.position != null) {
                copyPost.location = post.location
            }

            // Combine the new images with the original ones into a unique list
            copyPost.images = Image.getUniqueList(copyPost.images.toMutableList(), original.images.toMutableList())

            try {
                // A null response sets neither success nor failure, so submitting stays true as
                // set above.
                val response = api.updatePost(copyPost)

                if (response != null) {
                    if (response.isSuccessful) {
                        if (deleteOriginalImage) {
                            // The old image is deleted only after a successful update, which this
                            // comment's check guarantees.
                            original.images?.firstOrNull()?.deleteImageUploadFromStorage()
                        }
                        // Update location metadata we know its valid - if it has changed
                        val location = copyPost.location
                        // Water location data is refreshed only when the location changed and has
                        // both an id and a documentPath.
                        if (location != null && location != original.location) {
                            if (!location.id.isNullOrEmpty()) {
                                if (!location.documentPath.isNullOrEmpty()) {
                                    lds.updateWaterLocationData(location.documentPath)
                                }
                            }
                        }
                        setSubmitSuccess()
                    } else {
                        setFailedSubmit(message = R.string.post_edit_submit_failed_message)
                    }
                }
            } catch (e: Exception) {
                // Any exception from the update or the follow-up calls ends as a failed submit,
                // and submitting is cleared.
                setFailedSubmit(true, R.string.post_edit_submit_failed_message)
                LOGD(TAG, "Error saving post edit", e)
            }
        }
    }

    /**
     * Returns null on a thrown error after already reporting the upload failure, and on a null
     * upload result, which the caller reports.
     */
    private suspend fun uploadImage(context: Context, type: String, imageUri: Uri): Image? {
        // The upload result pair gives the Image's first field and, as a string, its second. A
        // null result passes straight through as null.
        return try {
            val image =
                imageUri.uploadImageToStorage(context, type)
                    ?.let { Image(it.first, it.second.toString()) }
            image
        } catch (e: Throwable) {
            // Handle error here
            LOGD(TAG, "Error uploading post image", e)
            setFailedSubmit(message = R.string.post_create_error_upload_post_image)
            null
        }
    }

    /**
     * Copies an existing catch image to a new post image location, keeping the file name. Returns
     * null after reporting a failure.
     */
    private suspend fun copyCatchImage(
        context: Context,
        type: String,
        catchImageRef: String
    ): Image? {
        val firebaseStorage = FirebaseStorage.getInstance()
        return try {
            // getReferenceFromUrl throws on a URL it cannot parse, which the catch below turns
            // into a reported failure.
            val imageRef = firebaseStorage.getReferenceFromUrl(catchImageRef)

            // Build the destination reference with the same file name
            val imageName = imageRef.name
            // Only the folder changes with type; the file name is taken from the source reference.
            val newImagePathRef = getImageStorageRef(firebaseStorage, imageName, type)

            // Copy the file to the destination reference
            val destiantionImage =
                imageRef.copyTo(newImagePathRef)
                    .let { Image(it.first, it.second.toString()) }
            destiantionImage
        } catch (e: Throwable) {
            // Handle error here
            LOGD(TAG, "Error copying catch image to post", e)
            setFailedSubmit(message = R.string.post_create_error_copy_catch_image)
            null
        }
    }

    fun setPostLocation(location: Location?) {
        // shareLocation follows whether a location is given. The catch's own shareLocation is
        // always reset to false here.
        _state.update { current ->
            current.copy(
                updateCount = current.updateCount + 1,
                post = current.post?.copy(
                    location = location,
                    shareLocation = location != null,
                    catch = current.post?.catch?.copyCatch(shareLocation = false)
                )
            )
        }
    }

    fun setPostDescription(description: String) {
        _state.update { current ->
            current.copy(
                updateCount = current.updateCount + 1,
                post = current.post?.copy(description = description)
            )
        }
    }

    /**
     * Choosing a post image always turns off the catch image.
     */
    fun setPostImage(uri: Uri?) {
        _state.update { current ->
            current.copy(
                updateCount = current.updateCount + 1,
                imageUri = if (uri?.isAbsolute == true) uri else null,
                useCatchImage = false
            )
        }
        if (uri != null) {
            val context = MelbeTraApplication.instance.applicationContext
            // If the image carries EXIF coordinates, they are reverse-geocoded in the background
            // and replace the post's location through setPostLocation, which also resets the
            // catch's share flag.
            uri.getExifLatLng(context)?.let {
                launch {
                    val location = it.toReverseGeoLocation().get()
                    setPostLocation(location)
                }
            }
        }
    }

    fun setPostCatchShareLocation(shareLocation: Boolean) {
        // Does nothing to the post when it has no catch, apart from the updateCount increment.
        _state.update { current ->
            current.copy(
                updateCount = current.updateCount + 1,
                post = current.post?.copy(
                    catch = current.post?.catch?.copyCatch(shareLocation = shareLocation)
                )
            )
        }
    }

    fun setPostCatch(catch: Catch?) {
        // The storage check is a network call, so the whole update runs on IO and lands after the
        // call returns.
        launch(Dispatchers.IO) {
            val existsInCloud = catch?.image?.existInStorage() ?: false
            // A catch image missing from storage is replaced with an empty Image on the passed
            // object itself.
            if (!existsInCloud) {
                catch?.image = Image()
            }
            // useCatchImage survives only if it was already on and the catch image exists. A null
            // catch turns it off.
            _state.update { current ->
                current.copy(
                    updateCount = current.updateCount + 1,
                    post = current.post?.copy(catch = catch),
                    useCatchImage = existsInCloud && current.useCatchImage
                )
            }
        }
    }

    fun updateMapMarker(point: Point?) {
        if (::annotationManager.isInitialized) {
            // At most one marker exists: all markers are removed before the new one is added, and
            // a null point leaves the map empty.
            annotationManager.deleteAll()
            if (point != null) {
                // Scaled to 1.3 and shifted 15 pixels up from the point.
                val pointAnnotationOptions: PointAnnotationOptions =
                    PointAnnotationOptions()
                        .withPoint(point)
                        .withIconImage(R.drawable.marker_map.toString())
                        .withIconSize(1.3)
                        .withIconOffset(listOf(0.0, -15.0))
                annotationManager.create(pointAnnotationOptions)
            }
        }
    }

    /**
     * The two image types choose the storage folder for uploads and copies in submitEditedPost.
     */
    companion object {
        private const val IMAGE_TYPE_POST = "post"
        private const val IMAGE_TYPE_GROUP = "group"
        private val TAG = makeLogTag(PostEditViewModel::class.java)
    }
}
