/*
 * Sends the app's write operations for users, devices, notifications, groups, invites, social
 * membership, contests, catches, posts, comments, likes and follows to remote HTTP services. Each
 * call awaits a deferred request inside a BaseRepository wrapper (safeApiCall, safeApiResult or
 * safeRawApiCall), which is given an error message for that operation. Catches, posts, comments,
 * invites, requests, likes and follows may first go to the optional fishumApi or fishFireApi. The
 * elvis chain falls back to the main api when that service is null or its awaited result is null.
 * Public posts are marked by a fixed id, which is sent as the group id to fishumApi and searched
 * for in a post's document path.
 */
package no.melbetra.app.firestore.api.melbetra

import java.io.IOException
import javax.inject.Inject
import no.melbetra.app.data.adapters.ContestAdapter
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.adapters.SocialInvitesAdapter
import no.melbetra.app.data.models.Catch
import no.melbetra.app.data.models.Comment
import no.melbetra.app.data.models.Contest
import no.melbetra.app.data.models.Group
import no.melbetra.app.data.models.Notification
import no.melbetra.app.data.models.Post
import no.melbetra.app.data.models.User
import no.melbetra.app.firestore.api.base.BaseRepository
import no.melbetra.app.utils.log.LogUtils
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Only api is required. Both extra services default to null, and when they are not supplied every
 * method below takes its main-api branch. No state is kept between calls apart from these three
 * service references.
 */
class MelbetraRepository @Inject constructor(
    private val api: MelbetraApiService,
    private val fishFireApi: FishFireApiService? = null,
    private val fishumApi: FishumApiService? = null
) : BaseRepository() {

    companion object {
        /**
         * Tag passed to LogUtils.LOGD when toggleLike logs which direction it takes.
         */
        private const val LOG_TAG = "app_"
        private const val PLATFORM = "android"
        /**
         * Group id used for public posts: createPostPublic, likePost and removeLikePost send it as
         * the group to fishumApi, and updatePost and deletePost choose the public endpoint when a
         * post's documentPath contains it.
         */
        private const val DEFAULT_PUBLIC_ID = "000_default_public_id"
    }

    // region User
    suspend fun createUsers(user: User): MelbetraApiResponse =
        safeApiCall({ api.createUserAsync(user).await() }, "Error create user")

    /**
     * Sends the same createUserAsync request as createUsers, but wraps the outcome in
     * BaseRepository.Result through safeApiResult instead of returning the response body directly.
     */
    @Throws(IOException::class)
    suspend fun createUser(user: User): BaseRepository.Result<MelbetraApiResponse> =
        safeApiResult({ api.createUserAsync(user).await() }, "Error create user")

    suspend fun updateUser(user: User): MelbetraApiResponse =
        safeApiCall({ api.updateUserAsync(user).await() }, "Error update user")

    suspend fun deleteUser(userId: String): MelbetraApiResponse =
        safeApiCall({ api.deleteUserAsync(userId).await() }, "Error delete user")
    // endregion

    // region User devices
    suspend fun addUserDevice(device: User.Device): MelbetraApiResponse =
        safeApiCall({ api.addDeviceAsync(device).await() }, "Error adding device to user")

    suspend fun updateUserDevice(deviceId: String, device: User.Device): MelbetraApiResponse =
        safeApiCall({ api.updateDeviceAsync(deviceId, device).await() }, "Error updating device to user")

    suspend fun removeUserDevice(deviceId: String): MelbetraApiResponse =
        safeApiCall({ api.removeDeviceAsync(deviceId).await() }, "Error deleting device to user")
    // endregion

    // region Notifications
    suspend fun notificationsSubscribeTopic(subscribe: Notification.Topic): MelbetraApiResponse =
        safeApiCall({ api.notificationsSubscribeTopic(subscribe).await() }, "Error adding topic to user")

    suspend fun notificationsUnsubscribeTopic(subscribe: Notification.Topic): MelbetraApiResponse =
        safeApiCall({ api.notificationsUnsubscribeTopic(subscribe).await() }, "Error subscribing to topic")
    // endregion

    // region Groups
    suspend fun createGroup(group: Group): MelbetraApiResponse =
        safeApiCall({ api.createGroupAsync(group).await() }, "Error create group")

    suspend fun updateGroup(id: String, group: Group): MelbetraApiResponse =
        safeApiCall({ api.updateGroupAsync(id, group).await() }, "Error update group with id: $id")

    suspend fun deleteGroup(id: String): MelbetraApiResponse =
        safeApiCall({ api.deleteGroupAsync(id).await() }, "Error delete group with id: $id")
    // endregion

    // region Invites
    suspend fun sendInvite(invite: SocialInvitesAdapter.Invite): ApiResponse =
        safeApiCall(
            { fishFireApi?.sendInviteAsync(invite)?.await() ?: api.sendInviteAsync(invite).await() },
            "Error sending invite"
        )

    suspend fun updateInvite(invite: SocialInvitesAdapter.Invite.Update): MelbetraApiResponse =
        safeApiCall({ api.updateInviteAsync(invite).await() }, "Error updating invite")
    // endregion

    // region Requests
    suspend fun sendRequest(request: SocialInvitesAdapter.Request): MelbetraApiResponse =
        safeApiCall(
            { fishFireApi?.sendRequestAsync(request)?.await() ?: api.sendRequestAsync(request).await() },
            "Error sending request"
        )

    /**
     * Request updates always go to the main api, while sendRequest above may be sent through
     * fishFireApi first.
     */
    suspend fun updateRequest(request: SocialInvitesAdapter.Request.Update): MelbetraApiResponse =
        safeApiCall({ api.updateRequestAsync(request).await() }, "Error updating request")
    // endregion

    // region Social user
    suspend fun updateSocialUserStatus(social: SocialInvitesAdapter.UpdateUserStatus): MelbetraApiResponse =
        safeApiCall({ api.updateSocialUserStatusAsync(social).await() }, "Error updating social user status")

    suspend fun updateSocialUserRole(social: SocialInvitesAdapter.UpdateUserRole): MelbetraApiResponse =
        safeApiCall({ api.updateSocialUserRoleAsync(social).await() }, "Error updating social user status")

    suspend fun joinSocial(social: SocialInvitesAdapter.Join): MelbetraApiResponse =
        safeApiCall({ api.joinSocialAsync(social).await() }, "Error joining social")

    suspend fun leaveSocial(social: SocialInvitesAdapter.Leave): MelbetraApiResponse =
        safeApiCall({ api.leaveSocialAsync(social).await() }, "Error leaving social")

    suspend fun removeUserFromSocial(social: SocialInvitesAdapter.RemoveUser): MelbetraApiResponse =
        safeApiCall({ api.removeUserFromSocialAsync(social).await() }, "Error removing social")
    // endregion

    // region Contests
    suspend fun createContest(contest: Contest): MelbetraApiResponse =
        safeApiCall({ api.createContestAsync(contest).await() }, "Error creating contest")

    /**
     * Overload for the Contest.Writable form; both overloads pass their argument unchanged to
     * createContestAsync.
     */
    suspend fun createContest(contest: Contest.Writable): MelbetraApiResponse =
        safeApiCall({ api.createContestAsync(contest).await() }, "Error creating contest")

    suspend fun updateContest(contestId: String, contest: Contest): MelbetraApiResponse =
        safeApiCall({ api.updateContestAsync(contestId, contest).await() }, "Error updating contest with id: $contestId")

    suspend fun deleteContest(contestId: String): MelbetraApiResponse =
        safeApiCall({ api.deleteContestAsync(contestId).await() }, "Error updating contest with id: $contestId")

    suspend fun updateContestParticipantRole(updateParticipantRole: ContestAdapter.UpdateParticipantRole): MelbetraApiResponse =
        safeApiCall({ api.updateContestUserRoleAsync(updateParticipantRole).await() }, "Error updating social user status")

    suspend fun removeContestParticipant(removeParticipant: ContestAdapter.RemoveParticipant): MelbetraApiResponse =
        safeApiCall({ api.removeContestParticipantAsync(removeParticipant).await() }, "Error removing social")
    // endregion

    // region Catches
    suspend fun createCatch(fishCatch: Catch): Response<ResponseBody> =
        safeRawApiCall(
            {
                // fishumApi receives the DTO form of the catch and the main api the writable form.
                // The main api is used when fishumApi is null or its awaited response is null.
                fishumApi?.createCatchAsync(fishCatch.toDto())?.await()
                    ?: api.createCatchAsync(fishCatch.toWritable()).await()
            },
            "Error creating catch"
        )

    suspend fun updateCatch(catchId: String, fishCatch: Catch): Response<ResponseBody> =
        safeRawApiCall(
            {
                // On the fishumApi path the DTO's waterbody is set to null before
                // updateCatchAsync, while the main-api path sends the full writable form.
                fishumApi?.let {
                    val dto = fishCatch.toDto().apply { waterbody = null }
                    it.updateCatchAsync(catchId, dto).await()
                } ?: api.updateCatchAsync(catchId, fishCatch.toWritable()).await()
            },
            "Error creating catch"
        )

    suspend fun deleteCatch(id: String): Response<ResponseBody> =
        safeRawApiCall(
            {
                fishumApi?.deleteCatchAsync(id)?.await()
                    ?: api.deleteCatchAsync(id).await()
            },
            "Error creating catch"
        )
    // endregion

    // region Posts
    suspend fun createPostPublic(post: Post): ApiResponse =
        safeApiCall(
            {
                // With fishumApi, the caller's own Post is changed: groupId becomes
                // DEFAULT_PUBLIC_ID and isPublic becomes true, and both stay set after the call.
                // The main-api path instead sets isPublic on the object returned by toWritable and
                // calls the public-post endpoint.
                fishumApi?.let {
                    post.groupId = DEFAULT_PUBLIC_ID
                    post.isPublic = true
                    it.createPostAsync(post.toDto()).await()
                } ?: api.createPostPublicAsync(post.toWritable().apply { isPublic = true }).await()
            },
            "Error creating post public"
        )

    /**
     * A documentPath containing DEFAULT_PUBLIC_ID selects the public endpoint, and a null or any
     * other path selects the group endpoint. id must be non-null, and groupId too on the group
     * branch, because `!!` throws inside the request lambda.
     */
    suspend fun updatePost(post: Post.Writable): MelbetraApiResponse =
        if (post.documentPath?.contains(DEFAULT_PUBLIC_ID) == true) {
            safeApiCall({ api.updatePostInPublicAsync(post.id!!, post).await() }, "Error updating post public")
        } else {
            safeApiCall(
                { api.updatePostInGroupAsync(post.groupId!!, post.id!!, post).await() },
                "Error updating post"
            )
        }

    /**
     * Makes the same public/group choice as updatePost. The public branch needs a non-null id,
     * while the group branch sends an empty string for a missing groupId or id instead of
     * throwing.
     */
    suspend fun deletePost(post: Post): MelbetraApiResponse =
        if (post.documentPath?.contains(DEFAULT_PUBLIC_ID) == true) {
            safeApiCall({ api.deletePublicPostAsync(post.id!!).await() }, "Error deleting post public")
        } else {
            safeApiCall(
                { api.deletePostAsync(post.groupId ?: "", post.id ?: "").await() },
                "Error deleting post"
            )
        }

    suspend fun createPostGroup(groupId: String, post: Post): ApiResponse =
        safeApiCall(
            {
                // Mirrors createPostPublic: with fishumApi, the passed Post gets this groupId and
                // isPublic = false before DTO conversion. Otherwise the group endpoint receives
                // the writable form with isPublic = false.
                fishumApi?.let {
                    post.groupId = groupId
                    post.isPublic = false
                    it.createPostAsync(post.toDto()).await()
                } ?: api.createPostInGroupAsync(groupId, post.toWritable().apply { isPublic = false }).await()
            },
            "Error creating post group"
        )
    // endregion

    // region Catch contest
    suspend fun createCatchContest(contestId: String, post: Post): ApiResponseData<String> =
        safeApiCall({ api.createCatchContestAsync(contestId, post.toWritable()).await() }, "Error registering catch in contest")

    /**
     * post.id must be non-null, and together with contestId it identifies the entry to replace.
     */
    suspend fun updateCatchContest(contestId: String, post: Post): MelbetraApiResponse =
        safeApiCall({ api.updateCatchContestAsync(contestId, post.id!!, post.toWritable()).await() }, "Error updating catch in contest")

    suspend fun deleteCatchContest(contestId: String, postId: String): MelbetraApiResponse =
        safeApiCall({ api.deleteCatchContestAsync(contestId, postId).await() }, "Error deleting catch in contest")
    // endregion

    // region Post comments
    suspend fun postCommentPublic(postId: String, comment: Comment): MelbetraApiResponse =
        safeApiCall(
            {
                // Tries fishFireApi first and falls back to the main api when it is null or
                // returns null; both receive the same post id and comment.
                fishFireApi?.createCommentPublicAsync(postId, comment)?.await()
                    ?: api.createCommentPublicAsync(postId, comment).await()
            },
            "Error creating comment on public post"
        )

    suspend fun postComment(groupId: String, postId: String, comment: Comment): MelbetraApiResponse =
        safeApiCall(
            {
                fishFireApi?.createCommentAsync(groupId, postId, comment)?.await()
                    ?: api.createCommentAsync(groupId, postId, comment).await()
            },
            "Error creating post comment"
        )

    /**
     * Deletion always uses the public-post comment endpoint, whatever group the post belongs to.
     */
    suspend fun deleteComment(postId: String, commentId: String): MelbetraApiResponse =
        safeApiCall({ api.deleteCommentPublicAsync(postId, commentId).await() }, "Error deleting post comment")
    // endregion

    // region Likes and follows
    private suspend fun likePost(groupId: String?, postId: String): Response<Unit> =
        if (groupId == null) {
            // A null groupId means a public post: fishumApi gets DEFAULT_PUBLIC_ID as the group,
            // while fishFireApi and the main api use their public-like endpoints. Services are
            // tried as fishumApi, then fishFireApi, then the main api, and each step is taken when
            // the previous service is null or returns null.
            fishumApi?.likePostAsync(DEFAULT_PUBLIC_ID, postId)?.await()
                ?: fishFireApi?.likePostPublicAsync(postId)?.await()
                ?: api.likePostPublicAsync(postId).await()
        } else {
            // The group branch uses the same three-step order, passing the real groupId to every
            // service.
            fishumApi?.likePostAsync(groupId, postId)?.await()
                ?: fishFireApi?.likePostAsync(groupId, postId)?.await()
                ?: api.likePostAsync(groupId, postId).await()
        }

    private suspend fun removeLikePost(groupId: String?, postId: String): Response<Unit> =
        if (groupId == null) {
            // Unliking has no fishFireApi step: fishumApi is tried first, then the main api, with
            // DEFAULT_PUBLIC_ID again standing for the group of a public post.
            fishumApi?.dislikePostAsync(DEFAULT_PUBLIC_ID, postId)?.await()
                ?: api.dislikePostPublicAsync(postId).await()
        } else {
            fishumApi?.dislikePostAsync(groupId, postId)?.await()
                ?: api.dislikePostAsync(groupId, postId).await()
        }

    suspend fun toggleLike(post: Post) {
        // post.isLiked picks the direction: false sends a like and true removes it. A missing post
        // id is sent as an empty string. The request finishes here, before safeApiCall, which only
        // receives the completed Response. The method returns nothing and leaves post.isLiked
        // unchanged.
        val response = if (!post.isLiked) {
            LogUtils.LOGD(LOG_TAG, "POST: like")
            likePost(post.groupId, post.id ?: "")
        } else {
            LogUtils.LOGD(LOG_TAG, "DELETE: removing like")
            removeLikePost(post.groupId, post.id ?: "")
        }
        safeApiCall({ response }, "Error toggling like on post")
    }

    suspend fun followUser(userId: String): Response<Unit> =
        safeRawApiCall(
            {
                // Follow tries fishumApi, then fishFireApi, then the main api, and returns the raw
                // Response<Unit> to the caller.
                fishumApi?.followUserAsync(userId)?.await()
                    ?: fishFireApi?.followUserAsync(userId)?.await()
                    ?: api.followUserAsync(userId).await()
            },
            "Error following user"
        )

    suspend fun unfollowUser(userId: String): Response<Unit> =
        safeRawApiCall(
            {
                // Unfollow has no fishFireApi step, so only fishumApi and the main api are tried.
                fishumApi?.unfollowUserAsync(userId)?.await()
                    ?: api.unfollowUserAsync(userId).await()
            },
            "Error unfollowing user"
        )
    // endregion

    // region Other social
    suspend fun unblockUserFromSocial(unblockUser: SocialAdapter.UnblockUser): MelbetraApiResponse =
        safeApiCall({ api.unblockUserFromSocialAsync(unblockUser).await() }, "Error unblocking user from social")
    // endregion
}
