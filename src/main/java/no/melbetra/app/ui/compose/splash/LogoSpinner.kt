/*
 * Draws the logo tinted white at 96 dp and rotates it without end using an infinite transition.
 */
package no.melbetra.app.ui.compose.splash

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import no.melbetra.app.R

/**
 * The app logo, white on the splash background, turning while the splash is shown.
 */
@Composable
fun LogoSpinner() {
    // Turns from 0 to 360 degrees every 1500 ms with linear easing, then restarts at 0. Since 360
    // and 0 look the same and the speed is constant, the loop shows no jump or slowdown.
    val rotation by rememberInfiniteTransition(label = "logoSpinner").animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1500, easing = LinearEasing)),
        label = "logoRotation"
    )
    // rotate is applied after size, so the logo turns about the centre of its 96 dp box.
    Image(
        painter = painterResource(id = R.drawable.ic_fiskher_logo),
        contentDescription = "App logo",
        colorFilter = ColorFilter.tint(Color.White),
        modifier = Modifier.size(96.dp).rotate(rotation)
    )
}
