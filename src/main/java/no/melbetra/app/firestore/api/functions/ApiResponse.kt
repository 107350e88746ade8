/*
 * Serializable replies from the functions API, with an optional message and error code.
 */
package no.melbetra.app.firestore.api.functions

import kotlinx.serialization.Serializable

@Serializable
sealed class ApiResponse(
  var message: String? = null,
  var error: Int? = null
) {
  @Serializable
  data class QueryUsersResult(
    var results: UserSearchResults?
  ) : ApiResponse()
}
