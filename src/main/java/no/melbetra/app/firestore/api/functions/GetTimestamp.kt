package no.melbetra.app.firestore.api.functions

/**
 * Defaults to -1 until a timestamp is set, and null is also allowed.
 */
data class GetTimestamp(
  var timestamp: Long? = -1L
)
