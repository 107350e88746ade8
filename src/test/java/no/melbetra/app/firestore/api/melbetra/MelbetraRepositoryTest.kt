/*
 * Runs MelbetraRepository against the local backend with u1 signed in, and checks where each call
 * lands in Firestore and how failures surface. client and api are lazy, so neither is built until
 * a test first uses it, which is after setUp has started the backend. unreachable builds a
 * Retrofit service on a port where nothing listens. The tests build repositories with or without
 * FishFireApiService and FishumApiService. This shows which service each call goes through, and
 * that a failing service is not replaced by the next one.
 */
package no.melbetra.app.firestore.api.melbetra

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.io.IOException
import kotlinx.coroutines.runBlocking
import localbackend.LocalBackend
import no.melbetra.app.data.models.Catch
import no.melbetra.app.data.models.Species
import no.melbetra.app.di.NetworkModule
import no.melbetra.app.firestore.api.startLocalBackend
import no.melbetra.app.firestore.api.unreachableUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class MelbetraRepositoryTest {

    private val client by lazy {
        // The same two interceptors as NetworkModule wires, so every request carries u1's token
        // and the user agent.
        NetworkModule.provideOkHttpClient(
            NetworkModule.provideFirebaseUserIdTokenInterceptor(FirebaseAuth.getInstance()),
            NetworkModule.provideUserAgentInterceptor()
        )
    }
    private val api by lazy { NetworkModule.provideMelbetraApiService(NetworkModule.provideMelbeTraRetrofit(client)) }

    /** A service of the given kind at a place where nothing answers. */
    private fun <T> unreachable(service: Class<T>): T = Retrofit.Builder().baseUrl(unreachableUrl()).client(client)
        .addConverterFactory(NetworkModule.provideKotlinSerialization())
        .addCallAdapterFactory(CoroutineCallAdapterFactory()).build().create(service)

    /**
     * Only weight, length and the species' latin name are set; the first test checks what the
     * stored species becomes.
     */
    private val catch = Catch(weight = 2.5, length = 48.0, species = Species(latinName = "Salmo trutta"))

    /**
     * Reads the user's catches straight from Firestore, bypassing the repository.
     */
    private fun catches(uid: String) = FirebaseFirestore.getInstance().collection("users/$uid/catches").get().result.documents

    /**
     * Each test starts from SEED with u1 signed in.
     */
    @Before
    fun setUp() = startLocalBackend(SEED, signInAs = "ola@example.com")

    /**
     * Stops the local server, so the next test's setUp starts it again.
     */
    @After
    fun tearDown() = LocalBackend.stop()

    @Test
    fun aCatchCreatedThroughTheRepositoryLandsUnderTheSignedInUser() {
        // The repository as DataSourceModule builds it for the Hilt graph: the catch service is tried first.
        val repository = MelbetraRepository(
            api,
            NetworkModule.provideFishFireApiService(NetworkModule.provideFishFireRetrofit(client)),
            NetworkModule.provideFishumApiService(NetworkModule.provideFishumRetrofit(client))
        )
        // createCatch is a suspend call; runBlocking waits for the response whose body is read
        // below.
        val response = runBlocking { repository.createCatch(catch) }

        val stored = catches("u1").single()
        // The response body carries the new document's id.
        assertTrue(response.body()!!.string().contains(stored.id))
        assertEquals(2.5, stored.getDouble("weight")!!, 0.0)
        // The species was sent by latin name only; the stored catch holds the id of the seeded
        // species with that name.
        assertEquals("trout", stored.get("species.id"))
        assertTrue(stored.get("created") != null)
        // toObject maps the stored document back into Catch.
        assertEquals(48.0, stored.toObject(Catch::class.java)!!.length, 0.0)
    }

    @Test
    fun servicesAreTriedInTheirOrderAndAFailureIsNotCoveredByTheNext() {
        // Follow tries the invite service before the main one, so an unreachable one fails the call.
        val noFishum = MelbetraRepository(api, unreachable(FishFireApiService::class.java), null)
        // FishFireApiService cannot be reached, so followUser throws IOException instead of going
        // on to the main API.
        assertThrows(IOException::class.java) { runBlocking { noFishum.followUser("u2") } }
        // Unfollow has no invite-service step: it reaches the main service.
        assertTrue(runBlocking { noFishum.unfollowUser("u2") }.isSuccessful)
        // Without the catch service a catch goes to the main one, in its own form (species as sent).
        runBlocking { noFishum.createCatch(catch) }
        // single() also shows this is the only catch so far; with no Fishum service the species is
        // stored without an id field.
        assertNull(catches("u1").single().get("species.id"))

        val fishumDown = MelbetraRepository(api, null, unreachable(FishumApiService::class.java))
        // The Fishum service is present but cannot be reached, so the call throws and the main API
        // is not tried.
        assertThrows(IOException::class.java) { runBlocking { fishumDown.createCatch(catch) } }
        // Still the one catch from before: the failed call stored nothing.
        assertEquals(1, catches("u1").size)
    }

    @Test
    fun errorStatusesBecomeIOExceptionsCarryingTheServersMessage() {
        val repository = MelbetraRepository(api)
        // Deleting a missing catch fails, and the server's plain message comes through in the
        // exception.
        val raw = assertThrows(IOException::class.java) { runBlocking { repository.deleteCatch("missing") } }
        assertTrue(raw.message!!.contains("users/u1/catches/missing not found"))
        // g1 is owned by u2, so u1's delete is refused; the message holds both the group id text
        // and the server's reason.
        val parsed = assertThrows(IOException::class.java) { runBlocking { repository.deleteGroup("g1") } }
        assertTrue(parsed.message!!.contains("Error delete group with id: g1"))
        assertTrue(parsed.message!!.contains("Only the owner may delete"))
    }

    companion object {
        /**
         * u1 is the only auth account; u2 exists only as a Firestore document and owns g1.
         */
        private val SEED = """
            {"firestore": {
               "users/u1": {"firstName": "ola", "userName": "ola"},
               "users/u2": {"firstName": "kari", "userName": "kari"},
               "species/trout": {"latinName": "Salmo trutta"},
               "social/g1": {"name": "Trout", "owner": "u2", "members": ["u2", "u1"], "isPublic": true}
             },
             "auth": [{"uid": "u1", "email": "ola@example.com", "password": "secret1"}]}
        """.trimIndent()
    }
}
