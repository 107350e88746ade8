/*
 * Declares the Retrofit endpoints for current, daily history and hourly history weather. Each is a
 * POST that carries coordinates, key and any date range as query parameters, and returns a
 * Deferred of the raw Response for the caller to await.
 */
package no.melbetra.app.firestore.api.weather.weatherbit

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Query

interface WeatherBitApiService {

    /**
     * The leading slash makes Retrofit resolve this path against the base URL's host, dropping any
     * path the base URL has.
     */
    @POST("/v2.0/current")
    fun fetchWeatherCurrentAsync(
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
        @Query("key") key: String
    ): Deferred<Response<WeatherApiResponse>>

    @POST("/v2.0/history/daily")
    fun fetchWeatherHistoricalDailyAsync(
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
        @Query("start_date") start_date: String,
        @Query("end_date") end_date: String,
        @Query("key") key: String
    ): Deferred<Response<WeatherHistoricalApiResponse>>

    @POST("/v2.0/history/hourly")
    fun fetchWeatherHistoricalHourlyAsync(
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
        @Query("start_date") start_date: String,
        @Query("end_date") end_date: String,
        @Query("key") key: String
    ): Deferred<Response<WeatherHistoricalApiResponse>>
}
