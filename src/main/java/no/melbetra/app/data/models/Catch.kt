package no.melbetra.app.data.models

import no.melbetra.app.firestore.api.weather.yr.model.Weather

/**
 * Two nulls or the same instance are equal. One null or different runtime classes are not. Nested
 * parts are compared field by field, not by reference.
 */
fun Catch.Companion.isEqual(c1: Catch?, c2: Catch?): Boolean {
    if (c1 === c2) return true
    return c1 != null && c2 != null && c1.javaClass == c2.javaClass
            && c1.id == c2.id
            && c1.weight == c2.weight
            && c1.length == c2.length
            && c1.released == c2.released
            && c1.date == c2.date
            && Image.isEqual(c1.image, c2.image)
            && Catch.Data.isEqual(c1.data, c2.data)
            && Species.isEqual(c1.species, c2.species)
            && c1.location == c2.location
            && c1.shareLocation == c2.shareLocation
            && c1.created == c2.created
            && c1.updated == c2.updated
}

/**
 * Only weather and water decide equality here.
 */
fun Catch.Data.Companion.isEqual(c1: Catch.Data?, c2: Catch.Data?): Boolean {
    if (c1 === c2) return true
    return c1 != null && c2 != null && c1.javaClass == c2.javaClass
            && Weather.isEqual(c1.weather, c2.weather)
            && Catch.Data.Water.isEqual(c1.water, c2.water)
}

private fun Catch.Data.Water.Companion.isEqual(w1: Catch.Data.Water?, w2: Catch.Data.Water?): Boolean {
    if (w1 === w2) return true
    return w1 != null && w2 != null && w1.javaClass == w2.javaClass
            && w1.temperature == w2.temperature
            && w1.level == w2.level
}

private fun Catch.Data.AR.Companion.isEqual(ar1: Catch.Data.AR?, ar2: Catch.Data.AR?): Boolean {
    if (ar1 === ar2) return true
    return ar1 != null && ar2 != null && ar1.javaClass == ar2.javaClass
            && ar1.speciesId == ar2.speciesId
            && ar1.weight == ar2.weight
            && ar1.length == ar2.length
            && ar1.image == ar2.image
}

/**
 * Compares only temperature, precipitation and wind speed.
 */
private fun Weather.Companion.isEqual(w1: Weather?, w2: Weather?): Boolean {
    if (w1 === w2) return true
    return w1 != null && w2 != null && w1.javaClass == w2.javaClass
            && w1.temperature == w2.temperature
            && w1.precipitation == w2.precipitation
            && w1.windSpeed == w2.windSpeed
}
