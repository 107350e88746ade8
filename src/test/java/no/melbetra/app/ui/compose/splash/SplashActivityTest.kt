/*
 * Drives SplashActivity through Robolectric's lifecycle and main looper to check its two routes to
 * MainActivity. A plain launch waits on the main looper's clock, then starts MainActivity and
 * finishes. An intent carrying a navigation target goes straight on instead, with the target
 * copied into the started intent.
 */
package no.melbetra.app.ui.compose.splash

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import no.melbetra.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun launchShowsTheSplashThenOpensTheApp() {
        // the splash waits from onStart on (checked there: the clock is the main looper's, which the app's
        // background start-up may move on)
        val controller = Robolectric.buildActivity(SplashActivity::class.java).create().start()
        val splash = controller.get()
        // After only create and start, nothing has been started and the splash is still alive, so
        // the wait has not yet run out.
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)

        controller.postCreate(null).resume().visible()
        // Moves the main looper's clock on by 5300 ms and runs every task posted within that span;
        // the hand-off checked below must fall inside it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5300))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun aNavigationTargetSkipsTheSplashAndIsHandedOn() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SplashActivity::class.java)
            .putExtra("no.melbetra_playground.appNavigateTo", "Onboarding")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val main = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals("Onboarding", main.getStringExtra("no.melbetra_playground.appNavigateTo"))
    }
}
