/*
 * Holds a decoded server reply; isSuccessful is set once at construction, true only for a code in
 * 200..299.
 */
package no.melbetra.app.firestore.api.melbetra

import kotlinx.serialization.Serializable

@Serializable
data class MelbetraApiResponse(
    var code: Int? = null,
    var data: String? = null,
    var message: String? = null,
) {
    val isSuccessful: Boolean =
        code?.let {
            it in 200 .. 299
        } ?: false
}
