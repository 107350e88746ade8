/*
 * Builds the weather API service once, when the object initializes. Requests pass through an
 * interceptor that adds User-Agent and Content-Type headers, then through a logger that prints
 * bodies only in debug builds. Responses are decoded with kotlinx.serialization, and calls return
 * Deferred values through the coroutine adapter.
 */
package no.melbetra.app.firestore.api.weather.yr

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import no.melbetra.app.BuildConfig
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit

object YrApiFactory {

    private val BASE_URL = BuildConfig.YR_API_URL

    val yrApi: YrApiService = createYrApiService()

    private fun createYrApiService(): YrApiService {
        val logging = HttpLoggingInterceptor().setLevel(if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)
        val client = OkHttpClient()
            .newBuilder()
            .addInterceptor(UserAgentInterceptor(mapOf("sitename" to "https://www.app.example").toString()))
            .addInterceptor(logging)
            .build()
        return Retrofit.Builder()
            .client(client)
            .baseUrl(BASE_URL)
            .addConverterFactory(provideKotlinSerialization())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
            .create(YrApiService::class.java)

    }
    @OptIn(ExperimentalSerializationApi::class)
    private fun provideKotlinSerialization(): Converter.Factory {
        val json = Json {
            // Unknown keys are skipped, so extra fields in the response do not fail decoding.
            ignoreUnknownKeys = true
            isLenient = true
        }
        val contentType = "application/json".toMediaType()
        return json.asConverterFactory(contentType)
    }

    class UserAgentInterceptor(private val userAgent: String) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val requestWithUserAgent = chain.request().newBuilder()
                .addHeader("User-Agent", userAgent)
                .addHeader("Content-Type", "application/json")
                .build()
            return chain.proceed(requestWithUserAgent)
        }
    }

}
