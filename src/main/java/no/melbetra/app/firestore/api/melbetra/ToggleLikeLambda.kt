/*
 * Wraps an already-obtained Response as a suspend function that returns it unchanged on every
 * call.
 */
package no.melbetra.app.firestore.api.melbetra

import retrofit2.Response

internal class ToggleLikeLambda(private val apiCall: Response<Unit>): suspend () -> Response<Unit> {
  override suspend fun invoke(): Response<Unit> {
    return apiCall
  }
}
