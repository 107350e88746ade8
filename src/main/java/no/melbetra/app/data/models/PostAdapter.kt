/*
 * Declares a serializable, Firestore-mapped post type and a flat writable post record. getGroup
 * turns the group data source's flow into a cold Flow. It collects that flow in its own IO scope
 * and forwards each non-null group, and closing the outer flow cancels that collection.
 */
package no.melbetra.app.data.models

import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.serialization.Serializable
import no.melbetra.app.firestore.datasource.community.GroupsDataSource

@IgnoreExtraProperties
@Serializable
sealed class PostAdapter(override var id: String? = null, @get:Exclude override var documentPath: String? = null ): Feed() {

    // Emits the group of the post; the flow is closed right away when the post has no group id.
    fun Post.getGroup(): Flow<Group> = callbackFlow {
        // A new scope is made on each collection and is not tied to the producer, so only the
        // awaitClose below cancels its job.
        val scope = CoroutineScope(Dispatchers.IO)
        val groupsDataSource = GroupsDataSource()
        val groupId = this@getGroup.groupId
        // An empty id counts as missing too, so no query is made.
        if (groupId.isNullOrEmpty()) {
            close()
            return@callbackFlow
        }
        val job = scope.launch {
            try {
                groupsDataSource.getGroup(groupId)
                    .catch { it.printStackTrace(); close(it) }
                    .collect { state ->
                        state?.data?.let { trySend(it) }
                    }
            } catch (e: Exception) {
                e.printStackTrace()
                close(e)
            }
        }
        // This keeps the producer open until it is closed; without awaitClose, callbackFlow fails
        // when the block returns.
        awaitClose { job.cancel() }
    }

    /**
     * The images field defaults to one blank Image, so a post without images needs an explicit
     * empty list.
     */
    @IgnoreExtraProperties
    @Serializable
    data class Writeable(
        override var id: String? = null,
        @get:Exclude override var documentPath: String? = null,

        var groupId: String? = null,
        var user: DisplayUser? = null,
        var catch: Catch.Writable? = null,
        var description: String? = null,
        var title: String? = null,
        var createdBy: String? = null,
        var images: List<Image> = listOf(Image()),
        var likes: List<String> = emptyList(),
        var isContest: Boolean = false,
        var isPublic: Boolean? = null,
        var priority: Int = 0,
        var location: Location? = null
    ):Feed()}
