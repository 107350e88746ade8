/*
 * Checks user search through FindUserViewModel against a local backend seeded from session.json
 * with one account signed in. The query goes out through MelbetraRepository, results land in the
 * view model's state, and the signed-in user's own match is left out while the other match
 * remains.
 */
package no.melbetra.app.ui.compose.search

import localbackend.LocalBackend
import no.melbetra.app.firestore.api.melbetra.MelbetraApiFactory
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.api.startLocalBackend
import no.melbetra.app.firestore.datasource.user.UserDataSource
import no.melbetra.app.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Runs under the app's own application, whose search client the query goes through. */
@RunWith(RobolectricTestRunner::class)
class FindUserViewModelTest {

    /**
     * Stops the local backend after each test so the next test can start it with its own seed.
     */
    @After
    fun tearDown() = LocalBackend.stop()

    @Test
    fun searchFindsTheOtherUsersButNotTheSignedInOne() {
        startLocalBackend(javaClass.getResource("/seed/session.json")!!.readText(), signInAs = "ola@example.com")
        val viewModel = FindUserViewModel(MelbetraRepository(MelbetraApiFactory.melbetraApi), UserDataSource())

        // "a" is in both ola's and kari's names.
        viewModel.queryUsers("a")
        // The search finishes asynchronously, so this polls until results exist before their exact
        // content is checked.
        waitFor("the search results") { viewModel.state.value.searchResults.isNotEmpty() }
        assertEquals(listOf("u2"), viewModel.state.value.searchResults.map { it.user.id })
        assertEquals("kari", viewModel.state.value.searchResults.single().user.firstName)
    }
}
