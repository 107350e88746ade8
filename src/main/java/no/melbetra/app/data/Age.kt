/*
 * Holds a nullable from/to integer pair, serializable with kotlinx.serialization.
 */
package no.melbetra.app.data

import kotlinx.serialization.Serializable

@Serializable
data class Age(
    var from: Int? = null,
    var to: Int? = null
)
