/*
 * Declares the Retrofit endpoints the app calls for catches, contests, groups, social invites and
 * membership, users and devices, posts, comments, follows and notification topics. Each method
 * returns a Deferred<Response<...>>, so the Retrofit instance needs a call adapter that produces
 * Deferred. Callers await it and then check the HTTP Response before reading the body. Body types
 * differ by call: catch calls return raw ResponseBody, likes and follows return Unit, a few
 * creates return ApiResponse or ApiResponseData, and the rest return MelbetraApiResponse. Callers
 * must decode and check success for whichever type their call declares.
 */
package no.melbetra.app.firestore.api.melbetra

import java.util.HashMap

import kotlinx.coroutines.Deferred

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

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface MelbetraApiService {

  /**
   * Catch calls hand back the undecoded ResponseBody, so the caller must read and parse it, and it
   * is never turned into MelbetraApiResponse here.
   */
  @POST("/catch")
  fun createCatchAsync(
      @Body data: Catch.Writable
  ): Deferred<Response<ResponseBody>>

  @PUT("/catch/{catchId}")
  fun updateCatchAsync(
      @Path("catchId") catchId: String,
      @Body data: Catch.Writable
  ): Deferred<Response<ResponseBody>>

  @DELETE("/catch/{catchId}")
  fun deleteCatchAsync(
      @Path("catchId") catchId: String
  ): Deferred<Response<ResponseBody>>

  /**
   * Unlike the other contest post calls, this response is parsed as ApiResponseData<String> rather
   * than MelbetraApiResponse.
   */
  @POST("/social/contest/{contestId}/post")
  fun createCatchContestAsync(
      @Path("contestId") contestId: String,
      @Body post: Post.Writable
  ): Deferred<Response<ApiResponseData<String>>>

  /**
   * The update and delete calls for contest posts need both contestId and postId, while create
   * takes only contestId and the server assigns the post.
   */
  @PUT("/social/contest/{contestId}/post/{postId}")
  fun updateCatchContestAsync(
      @Path("contestId") contestId: String,
      @Path("postId") postId: String,
      @Body post: Post.Writable
  ): Deferred<Response<MelbetraApiResponse>>

  @DELETE("/social/contest/{contestId}/post/{postId}")
  fun deleteCatchContestAsync(
      @Path("contestId") contestId: String,
      @Path("postId") postId: String
  ): Deferred<Response<MelbetraApiResponse>>

  @DELETE("/social/{socialId}/contest/{contestId}/post/{postId}/dislike")
  fun dislikeCatchContestAsync(
      @Path("socialId") groupId: String,
      @Path("contestId") contestId: String,
      @Path("postId") postId: String
  ): Deferred<Response<MelbetraApiResponse>>

  @POST("/social/{socialId}/contest/{contestId}/post/{postId}/like")
  fun likeCatchContestAsync(
      @Path("socialId") groupId: String,
      @Path("contestId") contestId: String,
      @Path("postId") postId: String
  ): Deferred<Response<MelbetraApiResponse>>

  /**
   * These contest paths have no leading slash, so Retrofit resolves them relative to the base
   * URL's path. The "/..." paths elsewhere replace that path with the host root. The two only hit
   * the same place when the base URL has no path.
   */
  @POST("social/contest")
  fun createContestAsync(
      @Body contest: Contest
  ): Deferred<Response<MelbetraApiResponse>>

  /**
   * This overload is chosen at compile time by the argument's type. Both overloads post to the
   * same endpoint, and only the serialized body shape differs.
   */
  @POST("social/contest")
  fun createContestAsync(
      @Body contest: Contest.Writable
  ): Deferred<Response<MelbetraApiResponse>>

  /**
   * Update sends the full Contest type, unlike the Writable overload that create also accepts.
   */
  @PUT("social/contest/{contestId}")
  fun updateContestAsync(
      @Path("contestId") contestId: String,
      @Body contest: Contest
  ): Deferred<Response<MelbetraApiResponse>>

  @DELETE("social/contest/{contestId}")
  fun deleteContestAsync(
      @Path("contestId") contestId: String
  ): Deferred<Response<MelbetraApiResponse>>


  // Social
  @POST("/social/group")
  fun createGroupAsync(
      @Body group: Group
  ): Deferred<Response<MelbetraApiResponse>>

  @PUT("/social/group/{groupId}")
  fun updateGroupAsync(
      @Path("groupId") id: String,
      @Body group: Group
  ): Deferred<Response<MelbetraApiResponse>>

  @DELETE("/social/group/{groupId}")
  fun deleteGroupAsync(
      @Path("groupId") id: String
  ): Deferred<Response<MelbetraApiResponse>>


  // Social Invites
  @POST("/social/join")
  fun joinSocialAsync(
      @Body join: SocialInvitesAdapter.Join
  ): Deferred<Response<MelbetraApiResponse>>

  @HTTP(method = "DELETE", hasBody = true, path = "/social/leave")
  fun leaveSocialAsync(
      @Body leave: SocialInvitesAdapter.Leave
  ): Deferred<Response<MelbetraApiResponse>>

  /**
   * This returns ApiResponse, a different shape from MelbetraApiResponse.
   */
  @POST("/social/invite")
  fun sendInviteAsync(
      @Body invite: SocialInvitesAdapter.Invite
  ): Deferred<Response<ApiResponse>>

  @PUT("/social/invite")
  fun updateInviteAsync(
      @Body invite: SocialInvitesAdapter.Invite.Update
  ): Deferred<Response<MelbetraApiResponse>>

  @POST("/social/request")
  fun sendRequestAsync(
      @Body request: SocialInvitesAdapter.Request
  ): Deferred<Response<MelbetraApiResponse>>

  @PUT("/social/request")
  fun updateRequestAsync(
      @Body request: SocialInvitesAdapter.Request.Update
  ): Deferred<Response<MelbetraApiResponse>>

  /**
   * This call, updateSocialUserRoleAsync below and the HashMap overload further down all PUT to
   * /social/user/status. The server can only tell status from role changes by the body's fields.
   */
  @PUT("/social/user/status")
  fun updateSocialUserStatusAsync(
      @Body revoke: SocialInvitesAdapter.UpdateUserStatus
  ): Deferred<Response<MelbetraApiResponse>>

  @PUT("/social/user/status")
  fun updateSocialUserRoleAsync(
      @Body revoke: SocialInvitesAdapter.UpdateUserRole
  ): Deferred<Response<MelbetraApiResponse>>

  /**
   * Removal is a POST with a body naming the user, not a DELETE on a user path.
   */
  @POST("/social/remove")
  fun removeUserFromSocialAsync(
      @Body revoke: SocialInvitesAdapter.RemoveUser
  ): Deferred<Response<MelbetraApiResponse>>

  @HTTP(method = "DELETE", hasBody = true, path = "/social/blocklist")
  fun unblockUserFromSocialAsync(
      @Body unblockUser: SocialAdapter.UnblockUser
  ): Deferred<Response<MelbetraApiResponse>>

  @POST("/social/contest/remove")
  fun removeContestParticipantAsync(
      @Body revoke: ContestAdapter.RemoveParticipant
  ): Deferred<Response<MelbetraApiResponse>>

  /**
   * This overload sends a free-form string map to the same status endpoint. The keys are not
   * checked at compile time, so a misspelt key reaches the server as is.
   */
  @PUT("/social/user/status")
  fun updateSocialUserStatusAsync(
      @Body update: HashMap<String, String>
  ): Deferred<Response<MelbetraApiResponse>>

  /**
   * Contest status and role updates share this path and method, and the body type decides which
   * change is made.
   */
  @PUT("/social/contest/user/status")
  fun updateContestUserStatusAsync(
      @Body revoke: ContestAdapter.UpdateParticipantStatus
  ): Deferred<Response<MelbetraApiResponse>>

  @PUT("/social/contest/user/status")
  fun updateContestUserRoleAsync(
      @Body revoke: ContestAdapter.UpdateParticipantRole
  ): Deferred<Response<MelbetraApiResponse>>

  // User
  @POST("/user")
  fun createUserAsync(
      @Body user: User
  ): Deferred<Response<MelbetraApiResponse>>

  @PUT("/user")
  fun updateUserAsync(
      @Body user: User
  ): Deferred<Response<MelbetraApiResponse>>

  /**
   * userId goes in the path, while create and update identify the user only through the User body.
   */
  @DELETE("/user/{userId}")
  fun deleteUserAsync(
      @Path("userId") userId: String
  ): Deferred<Response<MelbetraApiResponse>>

  @POST("/user/device")
  fun addDeviceAsync(
      @Body device: User.Device
  ): Deferred<Response<MelbetraApiResponse>>

  /**
   * The device is addressed by deviceId in the path, and the body is serialized whole.
   */
  @PUT("/user/device/{deviceId}")
  fun updateDeviceAsync(
      @Path("deviceId") deviceId: String,
      @Body device: User.Device
  ): Deferred<Response<MelbetraApiResponse>>

  @DELETE("/user/device/{deviceId}")
  fun removeDeviceAsync(
      @Path("deviceId") deviceId: String
  ): Deferred<Response<MelbetraApiResponse>>


  // Post
  @POST("/social/post")
  fun createPostPublicAsync(
      @Body post: Post.Writable
  ): Deferred<Response<ApiResponse>>

  @PUT("/social/post/{postId}")
  fun updatePostInPublicAsync(
      @Path("postId") postId: String,
      @Body post: Post.Writable
  ): Deferred<Response<MelbetraApiResponse>>

  @DELETE("/social/post/{postId}")
  fun deletePublicPostAsync(
      @Path("postId") postId: String
  ): Deferred<Response<MelbetraApiResponse>>

  /**
   * With a Unit body only the status code and headers carry information. Public dislike is a POST,
   * unlike the DELETE used for contest dislike.
   */
  @POST("/social/post/{postId}/dislike")
  fun dislikePostPublicAsync(
      @Path("postId") postId: String
  ): Deferred<Response<Unit>>

  @POST("/social/post/{postId}/like")
  fun likePostPublicAsync(
      @Path("postId") postId: String
  ): Deferred<Response<Unit>>

  // Group post
  @POST("/social/{groupId}/post")
  fun createPostInGroupAsync(
      @Path("groupId") groupId: String,
      @Body post: Post.Writable
  ): Deferred<Response<ApiResponse>>

  /**
   * Group posts are addressed by both groupId and postId. The public variants use the fixed "post"
   * segment in place of a group id.
   */
  @PUT("/social/{groupId}/post/{postId}")
  fun updatePostInGroupAsync(
      @Path("groupId") groupId: String,
      @Path("postId") postId: String,
      @Body post: Post.Writable
  ): Deferred<Response<MelbetraApiResponse>>

  /**
   * The placeholder is named socialId here even though the parameter is groupId, and the path
   * matches the group update path above.
   */
  @DELETE("/social/{socialId}/post/{postId}")
  fun deletePostAsync(
      @Path("socialId") groupId: String,
      @Path("postId") postId: String
  ): Deferred<Response<MelbetraApiResponse>>

  @POST("/social/{socialId}/post/{postId}/dislike")
  fun dislikePostAsync(
      @Path("socialId") groupId: String,
      @Path("postId") postId: String
  ): Deferred<Response<Unit>>

  @POST("/social/{socialId}/post/{postId}/like")
  fun likePostAsync(
      @Path("socialId") groupId: String,
      @Path("postId") postId: String
  ): Deferred<Response<Unit>>

  //Comment
  @POST("/social/{socialId}/{postId}/comment")
  fun createCommentAsync(
      @Path("socialId") socialId: String,
      @Path("postId") postId: String,
      @Body comment: Comment
  ): Deferred<Response<MelbetraApiResponse>>

  /**
   * The public comment path puts "post" before postId, while the group variant puts postId
   * straight after socialId.
   */
  @POST("/social/post/{postId}/comment")
  fun createCommentPublicAsync(
      @Path("postId") postId: String,
      @Body comment: Comment
  ): Deferred<Response<MelbetraApiResponse>>

  /**
   * commentId follows postId directly in this path, with no "comment" segment.
   */
  @DELETE("/social/post/{postId}/{commentId}")
  fun deleteCommentPublicAsync(
      @Path("postId") postId: String,
      @Path("commentId") commentId: String
  ): Deferred<Response<MelbetraApiResponse>>

  /**
   * Follow and unfollow are separate POST paths, and neither returns a body, so the result is the
   * status code alone.
   */
  @POST("/social/follow/user/{userId}")
  fun followUserAsync(
      @Path("userId") userId: String
  ): Deferred<Response<Unit>>

  @POST("/social/unfollow/user/{userId}")
  fun unfollowUserAsync(
      @Path("userId") userId: String
  ): Deferred<Response<Unit>>

  @POST("/user/notifications/topic")
  fun notificationsSubscribeTopic(
      @Body subscribe: Notification.Topic
  ): Deferred<Response<MelbetraApiResponse>>

  @HTTP(method = "DELETE", hasBody = true, path = "/user/notifications/topic")
  fun notificationsUnsubscribeTopic(
      @Body subscribe: Notification.Topic
  ): Deferred<Response<MelbetraApiResponse>>

}
