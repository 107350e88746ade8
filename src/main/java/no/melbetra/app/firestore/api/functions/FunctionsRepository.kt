/*
 * queryUsers awaits the deferred user search and passes that call, with an error message, to the
 * inherited safeApiCall.
 */
package no.melbetra.app.firestore.api.functions

import no.melbetra.app.firestore.api.base.BaseRepository

class FunctionsRepository(private val api: FunctionsApiService) : BaseRepository() {
  suspend fun queryUsers(query: String): ApiResponse.QueryUsersResult {
    return safeApiCall(
      call = { api.queryUsersAsync(query).await() },
      errorMessage = "Error fetching users"
    )
  }

  companion object {
    private const val PLATFORM = "android"
  }
}
