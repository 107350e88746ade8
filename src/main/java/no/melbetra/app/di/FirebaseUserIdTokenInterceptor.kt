/*
 * Adds the signed-in Firebase user's ID token as a Bearer Authorization header on each request.
 * Every failure, including no signed-in user or an empty token, is rethrown as IOException.
 */
package no.melbetra.app.di

import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import java.io.IOException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class FirebaseUserIdTokenInterceptor @Inject constructor(
    private val firebaseAuth: FirebaseAuth
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        val user = firebaseAuth.currentUser

        return try {
            if (user == null) throw Exception("User is not logged in.")
            // getIdToken(true) forces a token refresh, and Tasks.await blocks the OkHttp thread
            // until it completes, so this must not run on the main thread.
            val idToken = Tasks.await(user.getIdToken(true)).token
            if (idToken.isNullOrEmpty()) throw Exception("idToken is null or empty.")
            requestBuilder.addHeader("Authorization", "Bearer $idToken")
            chain.proceed(requestBuilder.build())
        } catch (e: Exception) {
            throw IOException(e.message, e)
        }
    }
}
