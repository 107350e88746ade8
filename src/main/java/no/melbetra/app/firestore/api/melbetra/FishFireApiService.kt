/*
 * Declares Retrofit POST endpoints for social invites, join requests, follows, likes and comments.
 * Each call returns a Deferred Response, so callers await it inside a coroutine. Path placeholders
 * are filled from the annotated String arguments. Request bodies are serialized by the converter
 * of the Retrofit instance that creates the service. Follow and like calls expect no meaningful
 * body, while the others decode an ApiResponse or MelbetraApiResponse envelope.
 */
package no.melbetra.app.firestore.api.melbetra

import kotlin.Unit

import kotlinx.coroutines.Deferred

import no.melbetra.app.data.adapters.SocialInvitesAdapter
import no.melbetra.app.data.models.Comment

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface FishFireApiService {
    // Posts
    @POST("/social/invite")
    fun sendInviteAsync(
        @Body invite: SocialInvitesAdapter.Invite
    ): Deferred<Response<ApiResponse>>

    @POST("/social/request")
    fun sendRequestAsync(
        @Body request: SocialInvitesAdapter.Request
    ): Deferred<Response<MelbetraApiResponse>>

    @POST("/social/follow/user/{userId}")
    fun followUserAsync(
        @Path("userId") userId: String
    ): Deferred<Response<Unit>>

    /**
     * The Kotlin parameter is named groupId but fills the socialId path segment.
     */
    @POST("/social/{socialId}/post/{postId}/like")
    fun likePostAsync(
        @Path("socialId") groupId: String,
        @Path("postId") postId: String
    ): Deferred<Response<Unit>>

    // Public posts
    @POST("/social/post/{postId}/like")
    fun likePostPublicAsync(
        @Path("postId") postId: String
    ): Deferred<Response<Unit>>

    @POST("/social/post/{postId}/comment")
    fun createCommentPublicAsync(
        @Path("postId") postId: String,
        @Body comment: Comment
    ): Deferred<Response<MelbetraApiResponse>>

    /**
     * Unlike the public comment route, the socialId segment sits directly before postId, with no
     * post segment between them.
     */
    @POST("/social/{socialId}/{postId}/comment")
    fun createCommentAsync(
        @Path("socialId") socialId: String,
        @Path("postId") postId: String,
        @Body comment: Comment
    ): Deferred<Response<MelbetraApiResponse>>
}
