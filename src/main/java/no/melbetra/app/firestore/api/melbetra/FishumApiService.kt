/*
 * Retrofit endpoints for the app API: creating, updating and deleting catches from a CatchDto,
 * following and unfollowing users, liking or disliking a post in a social group, and creating
 * posts. Each call returns a Deferred wrapping a Retrofit Response that callers await and check.
 * Catch calls return the raw body, social actions decode to Unit, and post creation decodes an
 * ApiResponse.
 */
package no.melbetra.app.firestore.api.melbetra

import kotlin.Unit

import kotlinx.coroutines.Deferred

import no.melbetra.app.data.models.Catch
import no.melbetra.app.data.models.Post

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface FishumApiService {
  /**
   * Retrofit URL-encodes path values, so an id containing a slash stays a single segment.
   */
  @PUT("/api/users/catch/{catchId}")
  fun updateCatchAsync(
    @Path("catchId") catchId: String,
    @Body catchDto: Catch.CatchDto
  ): Deferred<Response<ResponseBody>>

  @POST("/api/users/createCatch")
  fun createCatchAsync(@Body catchDto: Catch.CatchDto): Deferred<Response<ResponseBody>>

  @DELETE("/api/users/catch/{catchId}")
  fun deleteCatchAsync(
    @Path("catchId") catchId: String
  ): Deferred<Response<ResponseBody>>

  @POST("/api/social/follow/user/{userId}")
  fun followUserAsync(
    @Path("userId") userId: String
  ): Deferred<Response<Unit>>

  @POST("/api/social/unfollow/user/{userId}")
  fun unfollowUserAsync(
    @Path("userId") userId: String
  ): Deferred<Response<Unit>>

  @POST("/api/social/group/{socialId}/post/{postId}/like")
  fun likePostAsync(
    @Path("socialId") socialId: String,
    @Path("postId") postId: String
  ): Deferred<Response<Unit>>

  @POST("/api/social/group/{socialId}/post/{postId}/dislike")
  fun dislikePostAsync(
    @Path("socialId") socialId: String,
    @Path("postId") postId: String
  ): Deferred<Response<Unit>>

  @POST("/api/social/post/create")
  fun createPostAsync(
    @Body post: Post.Dto
  ): Deferred<Response<ApiResponse>>
}
