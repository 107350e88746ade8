/*
 * Checks two UserDataSource reads against the shared seed: the group-role query, and the error
 * state for a user with no document.
 */
package no.melbetra.app.firestore.datasource.user

import no.melbetra.app.data.Status
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.firestore.datasource.firstValue
import no.melbetra.app.firestore.datasource.loadSeed
import no.melbetra.app.firestore.datasource.onLooper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserDataSourceTest {

    private val source = UserDataSource()

    @Before
    fun seed() = loadSeed("user-species-catches.json")

    @Test
    fun groupRoleQueryFindsOnlyTheUsersWithThatRole() {
        // getUsersByGroupAndRole is a suspend call, so onLooper runs it while the looper delivers;
        // in g1, u1 holds the Admin role and u2 the Member role.
        assertEquals(listOf("u1"), onLooper { source.getUsersByGroupAndRole("g1", SocialAdapter.Role.Admin) }?.map { it.id })
        assertEquals(listOf("u2"), onLooper { source.getUsersByGroupAndRole("g1", SocialAdapter.Role.Member) }?.map { it.id })
    }

    @Test
    fun aMissingUserGivesAnErrorState() {
        val state = source.getUser("nobody").firstValue()
        assertEquals(Status.ERROR, state.status)
        // A missing user comes back as an ERROR state with this message, not as an exception.
        assertEquals("does not exist", state.message)
    }
}
