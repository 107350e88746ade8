/*
 * Holds the state of one community post screen as StateFlows: the post, its group, loading and
 * error flags, and like and comment counts. getPost loads a post on the IO scope, keeps only catch
 * and post images that exist in storage and passes them through Image.setImageHash, then gives the
 * post to setCurrentPost. setCurrentPost publishes the post, seeds the counters and may start
 * getPostGroup. getPostGroup collects the group into postState, and its job is kept so that a new
 * lookup or onCleared can cancel it. deletePost reports success through a CompletableFuture, while
 * toggleLike returns nothing.
 */
package no.melbetra.app.ui.compose.community

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.IOException
import java.util.concurrent.CompletableFuture
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import no.melbetra.app.data.models.Image
import no.melbetra.app.data.models.Post
import no.melbetra.app.data.models.setImageHash
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.datasource.community.GroupsDataSource
import no.melbetra.app.firestore.datasource.community.PostDataSource
import no.melbetra.app.utils.exts.existInStorage
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.LOGE
import no.melbetra.app.utils.units.UnitPrefs
import no.melbetra.app.utils.units.UnitPrefsRepository

@HiltViewModel
class PostViewModel @Inject constructor(
    val api: MelbetraRepository,
    val postDs: PostDataSource,
    val groupsDs: GroupsDataSource,
    unitPrefsRepository: UnitPrefsRepository
): ViewModel(), CoroutineScope {
    private val ioScope = CoroutineScope(Dispatchers.IO)
    /**
     * The running group collection, kept so a repeat lookup or onCleared can cancel it.
     */
    private var groupJob: Job? = null

    /** Unit preferences, shared while subscribed. */
    val unitPrefs: StateFlow<UnitPrefs> = unitPrefsRepository.prefsFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), UnitPrefs())

    private val _postState = MutableStateFlow(PostState())
    val postState = _postState.asStateFlow()

    private val _likesCount = MutableStateFlow(0)
    val likesCount = _likesCount.asStateFlow()

    private val _commentsCount = MutableStateFlow(0)
    val commentsCount = _commentsCount.asStateFlow()


    fun setCurrentPost(post: Post) {
        // copy keeps postGroup and any earlier error, so a failed load followed by a successful
        // one still carries the old error message.
        _postState.update { state ->
            state.copy(post = post, isLoading = false)
        }
        // A null groupId skips the lookup. Once postGroup is set, getPostGroup returns early, so
        // later posts keep the first group.
        post.groupId?.let { getPostGroup(it) }
        // Counters are replaced, not added to: a post with 12 likes sets likesCount to 12 whatever
        // it held before.
        _likesCount.update { post.stats.likes }
        _commentsCount.update { post.stats.comments }
    }

    fun getPost(socialId: String?, postId: String) {
        // isLoading is cleared either by setCurrentPost on success or by the catch block below.
        _postState.update { state ->
            state.copy(isLoading = true)
        }
        launch {
            try {
                postDs.getPostById(socialId, postId).apply {
                    // Only hash the catch image if it exists in storage; the same guard applies
                    // to the post images below.
                    if (`catch`?.image?.existInStorage() == true) {
                        `catch`?.let { it.image = Image.setImageHash(it.image) }
                    } else {
                        // A catch whose image is missing from storage gets a blank Image in its
                        // place.
                        `catch`?.image = Image()
                    }
                    if(images.isNotEmpty()) {
                        // filter drops images missing from storage, and mapNotNull drops any null
                        // that setImageHash returns. With 3 images and 1 missing, at most 2
                        // remain.
                        images = images
                            .filter { it.existInStorage() }
                            .mapNotNull { Image.setImageHash(it) }
                    }
                    setCurrentPost(this)
                }
            } catch (e: Exception) {
                LOGE(TAG, "Error getting post: ", e)
                // error holds e.message, which may be null.
                _postState.update { state ->
                    state.copy(isLoading = false, error = e.message)
                }
            }
        }
    }

    private fun getPostGroup(socialId: String) {
        if(socialId.isEmpty()) { return }
        if(_postState.value.postGroup != null) { return }
        groupJob?.cancel()
        groupJob = launch {
            try {
                // Each emission with non-null group data overwrites postGroup; null emissions
                // leave it as is. The catch operator logs upstream flow errors, and the try block
                // logs errors thrown while collecting.
                groupsDs.getGroup(socialId)
                    .catch { LOGE(TAG, "Error getting post group: ", it) }
                    .collect { group ->
                        group?.data?.let { data ->
                            _postState.update { state ->
                                state.copy(postGroup = data)
                            }
                        }
                    }
            } catch (e: Exception) {
                LOGE(TAG, "Error getting post group: ", e)
            }
        }
    }

    /**
     * Returns at once; the future completes later on an IO thread and is never completed
     * exceptionally.
     */
    fun deletePost(post: Post): CompletableFuture<Boolean> {
        val result = CompletableFuture<Boolean>()
        launch {
            try {
                val response = api.deletePost(post)
                // A null response gives a null code, which is not in the range, so the result is
                // false. A 404 logs its message and also yields false.
                if(response?.code in 200..299) {
                    result.complete(true)
                } else {
                    LOGE(TAG, "Error deleting post: ${response?.message}")
                    result.complete(false)
                }
            } catch (e: Exception) {
                LOGE(TAG, "Error deleting post: ", e)
                result.complete(false)
            }
        }
        return result
    }

    fun toggleLike(post: Post) {
        launch {
            try {
                // likesCount is not changed here. Only IOException is caught, and it is logged at
                // debug level.
                api.toggleLike(post)
            } catch (e: IOException) {
                LOGD(TAG, "Failed to toggle like on post", e)
            }
        }
    }

    companion object {
        private const val TAG = "PostViewModel"
    }

    /**
     * Bare `launch` calls in this class run on Dispatchers.IO through ioScope. They are not tied
     * to viewModelScope; onCleared cancels only the group collection.
     */
    override val coroutineContext: CoroutineContext
        get() = ioScope.coroutineContext

    override fun onCleared() {
        // Stops the group flow from writing to postState once the view model is cleared.
        groupJob?.cancel()
        super.onCleared()
    }
}
