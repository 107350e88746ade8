/*
 * Checks YrRepository against the local backend, which serves the forecast file named by the
 * melbetra.forecast property. setUp sets the property before it starts the backend. tearDown
 * clears it after stopping the backend, so no later test sees it.
 */
package no.melbetra.app.firestore.api.weather.yr

import com.mapbox.geojson.Point
import java.io.File
import kotlinx.coroutines.runBlocking
import localbackend.LocalBackend
import no.melbetra.app.firestore.api.startLocalBackend
import no.melbetra.app.firestore.api.weather.yr.model.WeatherDataType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YrRepositoryTest {

    /**
     * YrApiFactory.yrApi is read when the test instance is created, before setUp runs.
     */
    private val repository = YrRepository(YrApiFactory.yrApi)

    @Before
    fun setUp() {
        System.setProperty("melbetra.forecast", File(javaClass.getResource("/localbackend/forecast.json")!!.toURI()).path)
        startLocalBackend("{}")
    }

    @After
    fun tearDown() {
        LocalBackend.stop()
        System.clearProperty("melbetra.forecast")
    }

    @Test
    fun theForecastForAPlaceComesFromTheWeatherService() {
        // Point.fromLngLat takes longitude first, so 5.4 is the longitude and 60.3 the latitude.
        val forecast = runBlocking { repository.forecastTimesForLocation(Point.fromLngLat(5.4, 60.3)) }!!

        assertEquals(60.3, forecast.latitude!!, 1e-4)
        assertEquals(5.4, forecast.longitude!!, 1e-4)
        assertEquals("2024-05-01T12:00:00Z", forecast.timestampUtc)
        assertEquals(2, forecast.hours.size)
        assertEquals(270.0, forecast.getWindDirectionForHour(0)!!, 0.0)
        assertEquals(9.8, forecast.hours[1].details.first { it.type == WeatherDataType.air_temperature }.value!!, 0.0)
    }

    @Test
    fun noPlaceOrNoForecastGivesNoForecast() {
        assertNull(runBlocking { repository.forecastTimesForLocation(null) })
        // With the property cleared the backend has no forecast to serve, and the repository
        // returns null instead of throwing.
        System.clearProperty("melbetra.forecast")
        assertNull(runBlocking { repository.forecastTimesForLocation(Point.fromLngLat(5.4, 60.3)) })
    }
}
