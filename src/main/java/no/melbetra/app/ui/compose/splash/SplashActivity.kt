package no.melbetra.app.ui.compose.splash

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import no.melbetra.app.MainActivity
import no.melbetra.app.utils.log.LogUtils

/**
 * SplashActivity using Jetpack Compose.
 *
 * - Shows the splash screen, optionally for a fixed delay
 * - Forwards the launch intent's extras to MainActivity
 * - Navigates to MainActivity
 */
class SplashActivity : ComponentActivity() {

    private var hasStarted = false
    private var onStartCalled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            SplashScreen()
        }

        // Log pending extras if present
        if (intent.extras != null) {
            LogUtils.LOGD("SPLASH", "handlePendingIntent: ${intent.extras}")
        }
    }

    override fun onStart() {
        super.onStart()
        onStartCalled = true
        // onStart runs before onResume, so this delayed call claims the guard first.
        navigateToMainActivity(withDelay = true)
    }

    override fun onResume() {
        super.onResume()
        navigateToMainActivity()
    }

    private fun navigateToMainActivity(withDelay: Boolean = false) {
        // Already started (guard)
        if (hasStarted) return

        // Set before the coroutine starts, so the later onResume call returns early and
        // MainActivity is started only once per instance.
        hasStarted = true

        // Skip the splash delay when a navigation target was passed in
        val showSplash = withDelay && (intent.extras?.containsKey("no.melbetra_playground.appNavigateTo") != true)

        // Create MainActivity intent
        val mainIntent = Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // With SINGLE_TOP, an existing MainActivity is reused rather than recreated.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Forward all extras from SplashActivity intent
            putExtras(intent.extras ?: Bundle())
        }
        // Clear extras to avoid reuse
        intent.replaceExtras(Bundle())

        // Navigate after optional delay
        lifecycleScope.launch {
            if (showSplash) {
                // Splash stays visible 5300 ms. The coroutine is cancelled if the activity is
                // destroyed during the wait.
                delay(5300)
            }
            startActivity(mainIntent)
            finish()
        }
    }
}
