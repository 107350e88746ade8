/*
 * Wraps an optional typed payload in the shared ApiResponse envelope; data stays null when absent.
 */
package no.melbetra.app.firestore.api.melbetra

import kotlinx.serialization.Serializable

@Serializable
data class ApiResponseData<T> (
    var data: T? = null
): ApiResponse()
