/*
 * Timestamp reply, which stays at -1 when the JSON has no timestamp field.
 */
package no.melbetra.app.firestore.api.functions

import kotlinx.serialization.Serializable

@Serializable
data class GetTimestamp(
  var timestamp: Long? = -1L
)
