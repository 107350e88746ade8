/*
 * Runs the onboarding location step through the whole app. The test loads the seed, launches the
 * app and sends the navigation controller to the permission screen for location. It then grants
 * the permissions and gives the device a GPS fix before clicking the enable button. Once
 * navigation reaches the notification step, it takes away both the permission and the device's fix
 * and reads the location back, showing that the app kept the fix it took.
 */
package no.melbetra.app.ui.onboarding

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.standin.Seed
import java.io.File
import kotlinx.coroutines.runBlocking
import no.melbetra.app.MainActivity
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.R
import no.melbetra.app.StartApp
import no.melbetra.app.data.enums.PermissionScreenType
import no.melbetra.app.utils.exts.getCurrentLocation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LocationStepTest {

    @Test
    fun enablingLocationWithThePermissionGrantedStoresTheDevicesLocationAndGoesOnToTheNextStep() {
        // The seed path is relative to the working directory the tests run from.
        Seed.load(File("../../seed/example.json").readText())
        val main = StartApp.launch() as MainActivity
        val nav = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment).navController
        nav.navigate(MainNavGraphDirections.actionToOnboardingPermission(PermissionScreenType.LOCATION))
        StartApp.settle()

        // the user has allowed location before, and the device has a fix
        val app = ApplicationProvider.getApplicationContext<Application>()
        val location = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Grants both fine and coarse location so either permission check in the app passes.
        shadowOf(app).grantPermissions(*location)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 60.39; longitude = 5.32; time = System.currentTimeMillis()
        })
        StartApp.click(main.getString(R.string.label_enable_gps))

        // Polls the current destination's permissionType argument until it is NOTIFICATION, which
        // marks that the location step has finished.
        StartApp.until("the next step") { nav.currentBackStackEntry?.arguments?.get("permissionType") == PermissionScreenType.NOTIFICATION }
        // stored: with the permission withdrawn and the device's fix gone, the app still has the location it took
        shadowOf(app).denyPermissions(*location)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null)
        // The read-back is compared with the simulated coordinates to within 1e-9.
        val stored = runBlocking { getCurrentLocation(app) }!!
        assertEquals(60.39, stored.latitude, 1e-9)
        assertEquals(5.32, stored.longitude, 1e-9)
    }
}
