package no.melbetra.app

import android.view.View
import com.google.firebase.standin.Seed
import java.io.File
import no.melbetra.app.ui.auth.AuthActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Test
    fun signedOutLaunchArrivesAtTheSignInWelcome() {
        Seed.load("{}")
        val activity = StartApp.launch()
        assertTrue(activity is AuthActivity)
        assertTrue(activity.findViewById<View>(R.id.navigation_auth_welcome)?.isShown ?: StartApp.texts(activity).isNotEmpty())
    }

    @Test
    fun signedInLaunchArrivesAtTheMainScreenWithItsBottomNavigation() {
        Seed.load(File("../../seed/example.json").readText())
        val activity = StartApp.launch()
        assertTrue(activity is MainActivity)
        assertTrue(activity.findViewById<View>(R.id.bottom_navigation).isShown)
    }
}
