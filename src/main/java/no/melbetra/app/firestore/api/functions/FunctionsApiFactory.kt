/*
 * Builds the Retrofit client for the functions API. An OkHttp interceptor adds the current
 * Firebase user's ID token as a bearer Authorization header, a kotlinx JSON converter decodes
 * bodies, and a coroutine adapter lets service methods return Deferred. The shared fiskHerApi is
 * created once, when the object is first used. Every request through it needs a signed-in user, or
 * the call fails with an IOException.
 */
package no.melbetra.app.firestore.api.functions

import com.google.android.gms.tasks.Tasks
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory

import java.io.IOException

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json

import no.melbetra.app.BuildConfig
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.utils.log.LogUtils

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Response

import retrofit2.Converter
import retrofit2.Retrofit

object FunctionsApiFactory {
  private val BASE_URL = BuildConfig.FUNCTIONS_API_URL

  /**
   * Built during object initialization, so it depends on BASE_URL being declared and initialized
   * above it.
   */
  val fiskHerApi: FunctionsApiService = createFunctionsApiService()

  fun createFunctionsApiService(): FunctionsApiService {
    val okkHttpClient = OkHttpClient().newBuilder().apply {
      addInterceptor(FirebaseUserIdTokenInterceptor())
    }.build()

    val retrofit = Retrofit.Builder()
      .client(okkHttpClient)
      .baseUrl(BASE_URL)
      .addConverterFactory(provideKotlinSerialization())
      .addCallAdapterFactory(CoroutineCallAdapterFactory())
      .build()

    return retrofit.create(FunctionsApiService::class.java)
  }

  @OptIn(ExperimentalSerializationApi::class)
  private fun provideKotlinSerialization(): Converter.Factory {
    val contentType = "application/json".toMediaType()
    return Json {
      // Extra fields sent by the server don't break decoding, and lenient mode also accepts
      // loosely formed JSON.
      ignoreUnknownKeys = true
      isLenient = true
    }.asConverterFactory(contentType)
  }

  class FirebaseUserIdTokenInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
      val request = chain.request()
      try {
        val firebaseUser = firebaseAuth.currentUser
        if (firebaseUser != null) {
          // Blocks the OkHttp worker thread until a fresh ID token is available
          val idToken: String? = Tasks.await(firebaseUser.getIdToken(true)).token
          if (idToken != null) {
            LogUtils.LOGD("app_", "idToken received")
          } else {
            throw Exception("idToken is null")
          }
          val newRequest = request.newBuilder()
            .addHeader("Authorization", "Bearer $idToken")
            .build()
          return chain.proceed(newRequest)
        }
        throw Exception("User is not logged in.")
      } catch (e: Exception) {
        // Every failure here, including the not-logged-in and null-token cases thrown above, is
        // rethrown as an IOException carrying only the message, so OkHttp reports it to the caller
        // as a failed call.
        throw IOException(e.message)
      }
    }

    companion object {
      private const val X_FIREBASE_ID_TOKEN = "YOUR-CUSTOM-HEADER"
    }
  }
}
