/*
 * Places DynamicImage with a caller's modifier and checks where its node lands, using the image's
 * content description to find it.
 */
package no.melbetra.app.ui.compose.components

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertHeightIsEqualTo
import androidx.compose.ui.test.assertTopPositionInRootIsEqualTo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.unit.dp
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An image placed by its caller's modifier. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DynamicImageTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Built when the class is constructed; JUnit creates a new instance for each test, so each
     * test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Test
    fun theCallersPaddingIsAppliedOnce() {
        activity.setContent {
            DynamicImage(modifier = Modifier.padding(top = 16.dp).size(80.dp), contentDescription = "catch")
        }
        // A top of 16 dp shows the padding was applied once, since twice would read 32 dp; the
        // height of 80 dp shows the size is kept.
        compose.onNodeWithContentDescription("catch")
            .assertTopPositionInRootIsEqualTo(16.dp)
            .assertHeightIsEqualTo(80.dp)
    }
}
