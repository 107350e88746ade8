package no.melbetra.app.firestore.api.weather.weatherbit

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import no.melbetra.app.BuildConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

object WeatherBitApiFactory {

    /**
     * BASE_URL is a getter without a backing field, so it is read here even though it is declared below;
     * a plain val would still be null when this initializer runs.
     */
    val weatherBitApi: WeatherBitApiService = createWeatherBitApiService()

    private val BASE_URL get() = BuildConfig.WEATHERBIT_API_URL

    private fun createWeatherBitApiService(): WeatherBitApiService {
        val okHttpClient = OkHttpClient()
            .newBuilder()
            .build()

        val retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(BASE_URL)
            .addConverterFactory(provideKotlinSerialization())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
        return retrofit.create(WeatherBitApiService::class.java)
    }

    @OptIn(ExperimentalSerializationApi::class)
    private fun provideKotlinSerialization(): Converter.Factory =
        Json {
            // Fields the models do not declare are dropped instead of failing the whole decode.
            ignoreUnknownKeys = true
            // Accepts loosely formatted JSON, such as unquoted keys or values.
            isLenient = true
        }.asConverterFactory("application/json".toMediaType())
}
