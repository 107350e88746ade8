/*
 * Sealed result type carrying an optional message and error code alongside forecast results.
 */
package no.melbetra.app.firestore.api.weather.yr

import no.melbetra.app.firestore.api.weather.yr.model.Forecast

sealed class ApiResponse (
    var message: String? = null,
    var error: Int? = null
) {

    data class ForecastResult(var results: Forecast?) : ApiResponse()

}
