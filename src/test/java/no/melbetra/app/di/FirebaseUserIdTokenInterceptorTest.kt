/*
 * Checks that each of the three ID-token interceptors adds a bearer token for the signed-in user,
 * and that each fails before anything is sent when no one is signed in. send builds a fresh OkHttp
 * client for every call and puts the given interceptors ahead of a final recording interceptor,
 * which answers 200 itself. It returns the request that reached that interceptor. Both tests loop
 * over tokenInterceptors, so an interceptor added to that list is covered by both.
 */
package no.melbetra.app.di

import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.standin.Seed
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import no.melbetra.app.firestore.api.functions.FunctionsApiFactory
import no.melbetra.app.firestore.api.melbetra.MelbetraApiFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FirebaseUserIdTokenInterceptorTest {

    /**
     * A getter, so every use fetches FirebaseAuth.getInstance() afresh instead of holding one
     * taken at construction.
     */
    private val auth get() = FirebaseAuth.getInstance()

    /** Every interceptor that signs the app's requests with the user's ID token. */
    private val tokenInterceptors get() = listOf(
        NetworkModule.provideFirebaseUserIdTokenInterceptor(auth),
        MelbetraApiFactory.FirebaseUserIdTokenInterceptor(),
        FunctionsApiFactory.FirebaseUserIdTokenInterceptor(),
    )

    /**
     * The last request that reached the recording interceptor; it stays null when an earlier
     * interceptor throws.
     */
    private var sent: Request? = null

    /** Sends a request through the interceptors, off the main thread as OkHttp does; the last link answers 200. */
    private fun send(vararg interceptors: Interceptor): Request? {
        // Cleared first, so one loop pass cannot see the request left by the pass before it.
        sent = null
        val client = OkHttpClient.Builder().apply { interceptors.forEach { addInterceptor(it) } }
            .addInterceptor { chain ->
                sent = chain.request()
                // Added last, so it sees every header the earlier interceptors set, and it answers
                // without touching the network.
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK").body("".toResponseBody()).build()
            }.build()
        runBlocking(Dispatchers.IO) { client.newCall(Request.Builder().url("http://127.0.0.1/catch").build()).execute().close() }
        return sent
    }

    @Before
    fun setUp() = Seed.load("""{"auth": [{"uid": "u1", "email": "ola@example.com", "password": "secret1"}]}""")

    @Test
    fun requestsCarryTheSignedInUsersIdTokenAndTheAppsUserAgent() {
        // Tasks.await may not block the main thread, so sign-in is awaited on the IO dispatcher.
        runBlocking(Dispatchers.IO) { Tasks.await(auth.signInWithEmailAndPassword("ola@example.com", "secret1")) }
        for (interceptor in tokenInterceptors) {
            val request = send(interceptor, NetworkModule.provideUserAgentInterceptor())!!
            // Strips the Bearer prefix and asks the seeded auth which uid the token belongs to.
            assertEquals("u1", auth.uidForToken(request.header("Authorization")!!.removePrefix("Bearer ")))
            assertEquals("android", request.header("User-Agent"))
        }
    }

    @Test
    fun withNoUserSignedInNoRequestLeaves() {
        for (interceptor in tokenInterceptors) {
            val e = assertThrows(IOException::class.java) { send(interceptor) }
            assertEquals("User is not logged in.", e.message)
            // The throwing interceptor stops the chain, so the recording interceptor never ran.
            assertNull(sent)
        }
    }
}
