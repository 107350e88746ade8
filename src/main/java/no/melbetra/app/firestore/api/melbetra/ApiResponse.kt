package no.melbetra.app.firestore.api.melbetra

import kotlinx.serialization.Serializable

/**
 * A class to hold the response from the network API.
 *
 * @property code The HTTP status code from the server (e.g., 200, 404, 500).
 * @property message The server's message.
 * @property isSuccessful Whether the status code indicates a success (2xx range), computed at construction.
 */
@Serializable
@SuppressWarnings("unused")
open class ApiResponse(var code: Int? = null, var message: String? = null) {
    /**
     * Set once at construction, so changing code later leaves it stale. For example, 204 gives
     * true; 302 or null give false.
     */
    val isSuccessful: Boolean = (code != null && code!! in 200..299)

}
