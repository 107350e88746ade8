/*
 * Builds the app's HTTP stack: one OkHttpClient shared by three Retrofit instances that differ
 * only in base URL. Each Retrofit instance is told apart by a qualifier annotation and turned into
 * its API service. Interceptors run in the order they are added, so the Firebase token header is
 * set first, then the user agent, and logging sees the finished request. All three Retrofit
 * instances use the same JSON converter settings and the coroutine call adapter.
 */
package no.melbetra.app.di

import com.google.firebase.auth.FirebaseAuth
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import no.melbetra.app.BuildConfig
import no.melbetra.app.firestore.api.melbetra.FishFireApiService
import no.melbetra.app.firestore.api.melbetra.MelbetraApiFactory
import no.melbetra.app.firestore.api.melbetra.MelbetraApiService
import no.melbetra.app.firestore.api.melbetra.FishumApiService
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    fun provideFirebaseUserIdTokenInterceptor(
        firebaseAuth: FirebaseAuth
    ): FirebaseUserIdTokenInterceptor {
        return FirebaseUserIdTokenInterceptor(firebaseAuth)
    }

    /**
     * Bound to the plain Interceptor type, so provideOkHttpClient receives this as
     * userAgentInterceptor. A second unqualified Interceptor binding would be a duplicate-binding
     * error.
     */
    @Provides
    @Singleton
    fun provideUserAgentInterceptor(): Interceptor =
        MelbetraApiFactory.UserAgentInterceptor("android")

    @Provides
    @Singleton
    fun provideOkHttpClient(
        firebaseUserIdTokenInterceptor: FirebaseUserIdTokenInterceptor,
        userAgentInterceptor: Interceptor
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .addInterceptor(firebaseUserIdTokenInterceptor)
            .addInterceptor(userAgentInterceptor)

        builder.addInterceptor(
            HttpLoggingInterceptor().apply {
                // Body-level logging is on only in debug builds, and the Authorization header is
                // redacted so bearer tokens are not written to the log.
                level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
                redactHeader("Authorization")
            }
        )

        return builder.build()
    }

    @MelbeTraApi
    @Provides
    @Singleton
    fun provideMelbeTraRetrofit(client: OkHttpClient): Retrofit {
        // Retrofit rejects a base URL whose path does not end in a slash, so each BuildConfig API
        // URL must end with one.
        return Retrofit.Builder()
            .baseUrl(BuildConfig.MELBETRA_API_URL)
            .client(client)
            .addConverterFactory(provideKotlinSerialization())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
    }

    @Provides
    @Singleton
    fun provideMelbetraApiService(@MelbeTraApi retrofit: Retrofit): MelbetraApiService {
        return retrofit.create(MelbetraApiService::class.java)
    }

    @FishFireApi
    @Provides
    @Singleton
    fun provideFishFireRetrofit(client: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(BuildConfig.FISHFIRE_API_URL)
            .client(client)
            .addConverterFactory(provideKotlinSerialization())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
    }

    @Provides
    @Singleton
    fun provideFishFireApiService(@FishFireApi retrofit: Retrofit): FishFireApiService {
        return retrofit.create(FishFireApiService::class.java)
    }

    @FishumApi
    @Provides
    @Singleton
    fun provideFishumRetrofit(client: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(BuildConfig.FISHUM_API_URL)
            .client(client)
            .addConverterFactory(provideKotlinSerialization())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
    }

    @Provides
    @Singleton
    fun provideFishumApiService(@FishumApi retrofit: Retrofit): FishumApiService {
        return retrofit.create(FishumApiService::class.java)
    }

    /**
     * This provider is unscoped and is called directly by each Retrofit builder, so each builder
     * gets its own converter.
     */
    @Provides
    fun provideKotlinSerialization(): Converter.Factory {
        // ignoreUnknownKeys lets responses carry fields the models lack, isLenient accepts
        // unquoted keys and strings, and explicitNulls writes null properties instead of omitting
        // them.
        @OptIn(ExperimentalSerializationApi::class)
        val json = Json {
            explicitNulls = true
            ignoreUnknownKeys = true
            isLenient = true
        }
        val mediaType = "application/json".toMediaType()
        return json.asConverterFactory(mediaType)
    }
}
