/*
 * Serializable sealed base with mutable flags, aliases, country code, sort order and nested locale
 * maps, each defaulted so a value can be built without them.
 */
package no.melbetra.app.data.models

import kotlinx.serialization.Serializable
import no.melbetra.app.data.interfaces.Id

@Serializable
sealed class SpeciesAdapter(
    var active: Boolean = false,
    var premium: Boolean = false,
    var shellfish: Boolean = false,
    var spawning: Boolean = false,
    var aliases: Map<String, String> = emptyMap(),
    var countryCode: String? = null,
    var sortOrder: Int? = 0,
    var localizedCountrySpecificInfo: Map<String,Map<String,String>>? = null
): Id
