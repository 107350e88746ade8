/*
 * Retrofit endpoints that return Deferred responses; queryUsersAsync sends its text as a URL query
 * parameter even though it uses POST.
 */
package no.melbetra.app.firestore.api.functions

import kotlinx.coroutines.Deferred

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FunctionsApiService {
  @GET("/getTimestamp")
  fun getTimestampAsync(): Deferred<Response<GetTimestamp>>

  @POST("/algoliaQueryUsers")
  fun queryUsersAsync(
    @Query("query") query: String
  ): Deferred<Response<ApiResponse.QueryUsersResult>>
}
