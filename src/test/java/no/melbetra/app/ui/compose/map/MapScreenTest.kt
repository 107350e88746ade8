package no.melbetra.app.ui.compose.map

import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.standin.Seed
import no.melbetra.app.MainActivity
import no.melbetra.app.R
import no.melbetra.app.StartApp
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The map screen as the app opens it (MainActivity's start destination), on seed/map.json. */
@RunWith(RobolectricTestRunner::class)
class MapScreenTest {

    @Test
    fun theMapOpensFirstAndSendsAFreeUserToThePremiumGate() {
        val seed = JSONObject(javaClass.getResource("/seed/map.json")!!.readText())
        seed.getJSONArray("auth").getJSONObject(0).put("signedIn", true)
        Seed.load(seed.toString())

        val activity = StartApp.launch() as MainActivity
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment).navController

        // userPremium is never set, so MapScreen navigates to Routes.PREMIUM_GATE over the map.
        assertEquals(R.id.navigation_to_purchase, nav.currentDestination?.id)
        assertEquals(R.id.navigation_map, nav.previousBackStackEntry?.destination?.id)
    }
}
