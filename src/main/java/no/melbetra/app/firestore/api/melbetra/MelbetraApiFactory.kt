/*
 * Builds one Retrofit-backed MelbetraApiService and exposes it as melbetraApi. Requests pass
 * through the interceptors in the order they are added. The Firebase interceptor attaches a bearer
 * ID token, then the user-agent interceptor sets User-Agent, and the logging interceptor runs
 * last, so it sees both headers. JSON is converted with kotlinx.serialization, and calls can be
 * awaited as coroutine Deferred values.
 */
package no.melbetra.app.firestore.api.melbetra

import com.google.android.gms.tasks.Tasks
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory

import java.io.IOException

import kotlinx.serialization.json.Json

import no.melbetra.app.BuildConfig
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.utils.log.LogUtils

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Converter
import retrofit2.Retrofit

object MelbetraApiFactory {
    private val BASE_URL =
        BuildConfig.BACKEND_API_URL

    /**
     * This is initialized when the object first loads, so the client and its interceptors are
     * built once and shared by every caller.
     */
    val melbetraApi: MelbetraApiService = createMelbetraApiService()

    private fun createMelbetraApiService(): MelbetraApiService {
        val client = OkHttpClient().newBuilder()
            .addInterceptor(FirebaseUserIdTokenInterceptor())
            .addInterceptor(UserAgentInterceptor("android"))
        val httpLoggingInterceptor = HttpLoggingInterceptor()
            .apply {
                // Bodies are logged only in debug builds; release builds log nothing.
                level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
                // Keep the bearer token out of the HTTP log
                redactHeader("Authorization")
            }

        // The logging interceptor is added after the other two, so a logged request already
        // carries the redacted Authorization header and the User-Agent header.
        val retrofit =
            Retrofit.Builder()
                .client(
                    client
                        .addInterceptor(httpLoggingInterceptor)
                        .build()
                )
                .baseUrl(BASE_URL)
                .addConverterFactory(
                    provideKotlinSerialization()
                )
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .build()

        return retrofit
            .create(MelbetraApiService::class.java)
    }

    private fun provideKotlinSerialization(): Converter.Factory {
        val contentType = "application/json".toMediaType()
        // ignoreUnknownKeys tolerates response fields the models lack, isLenient accepts loosely
        // formatted JSON, and explicitNulls writes null properties as JSON null.
        return Json {
            explicitNulls = true
            ignoreUnknownKeys = true
            isLenient = true
        }
            .asConverterFactory(contentType)

    }

    class UserAgentInterceptor constructor(private val userAgent: String):
        Interceptor {

        /**
         * header replaces any existing User-Agent value rather than appending a second one.
         */
        override fun intercept(chain: Interceptor.Chain): Response =
            chain.proceed(
                chain.request()
                    .newBuilder()
                    .header("User-Agent", userAgent)
                    .build()
            )
    }

    class FirebaseUserIdTokenInterceptor: Interceptor{
        companion object {
            private val TAG = FirebaseUserIdTokenInterceptor::class.java.simpleName
        }

        /**
         * This blocks the calling OkHttp thread until the token task finishes; Tasks.await throws
         * if it is called on the main thread.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            try {
                val user = firebaseAuth.currentUser
                if (user == null) throw Exception("User is not logged in.")
                // Passing true forces a token refresh, so every request may first contact Firebase
                // before the real call is sent.
                val tokenTask = user.getIdToken(true)
                val idToken = Tasks.await(tokenTask).token
                if (idToken == null) throw Exception("idToken is null")
                LogUtils.LOGD(TAG, "idToken retrieved")
                val newRequest = originalRequest.newBuilder()
                    .addHeader("Authorization", "Bearer $idToken")
                    .build()

                return chain.proceed(newRequest)

            } catch (ex: Exception) {
                // Every failure is rethrown as an IOException carrying only the original message,
                // so Retrofit reports it to the caller as a network failure. This covers a missing
                // user, a null token and errors from chain.proceed.
                throw IOException(ex.message)
            }
        }

    }
}
