/*
 * Plays a timed splash animation in which a single boolean state drives three AnimatedVisibility
 * blocks: a thin white vertical line, the logo spinner and the white-tinted wordmark, all on the
 * theme's primary colour. A coroutine turns the state on after 300 ms and off 3000 ms later, so
 * all three parts enter, hold and leave together, each with its own transition. A preview wraps
 * the screen with a button that toggles its argument.
 */
package no.melbetra.app.ui.compose.splash

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.utils.composable.ScreenSize

@Composable
fun SplashScreen(runAnimationOnStart: Boolean = false) {
    // This value serves both as a dp size for the line and, inside the slide lambdas, as a pixel
    // offset.
    val height = ScreenSize().height()

    // Seeds visibility from the argument; when it starts true, the content appears at once without
    // running its enter transitions.
    val showSplashBackground = remember {
        mutableStateOf(runAnimationOnStart)
    }

    val scope = rememberCoroutineScope()
    // Timeline: show at 300 ms, hide at 3300 ms; the remembered scope is cancelled when the screen
    // leaves composition, which stops any pending step.
    SideEffect {
        scope.launch {
            delay(300)
            showSplashBackground.value = true
            delay(3000)
            showSplashBackground.value = false
        }
    }
    MelbetraTheme {
        Surface(
            color = MaterialTheme.colorScheme.primary,
        ) {
            // The line starts 1.8 heights below its resting place and exits two heights above it,
            // so it crosses fully off screen both ways.
            val enterFromTop = slideInVertically(initialOffsetY = { (height * 1.8).toInt() })
            val exitToTop = slideOutVertically(targetOffsetY = { -(height * 2) })
            AnimatedVisibility(
                visible = showSplashBackground.value,
                modifier = Modifier.background(MaterialTheme.colorScheme.primary),
                enter = enterFromTop,
                exit = exitToTop,
            ) {
                Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
                    // The line spans the full height, is shifted up by half of it, and sits 56.3
                    // dp left of the centred column.
                    Box(
                        modifier = Modifier
                            .offset(x = -56.3.dp, y = (-height / 2).dp)
                            .width(2.8.dp)
                            .height(height.dp)
                            .background(Color.White)
                    )
                }
            }

            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A damping ratio of 0.3 underdamps the spring, so the spinner overshoots and
                    // bounces before it settles; it starts height plus 200 px below.
                    AnimatedVisibility(
                        visible = showSplashBackground.value,
                        enter = slideInVertically(
                            initialOffsetY = { height + 200 },
                            animationSpec = spring(dampingRatio = 0.3f, stiffness = 100f)
                        ),
                        exit = slideOutVertically(
                            targetOffsetY = { -height * 2 },
                        )
                    ) { LogoSpinner() }
                }

                // The 300 dp top padding pushes the wordmark down from the middle of the screen,
                // below the spinner.
                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(top = 300.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // With a false argument, the fade-in starts at 300+700 = 1000 ms and ends at
                    // 2500 ms; hiding at 3300 ms delays the fade-out to 4300 ms, ending at 5000
                    // ms, after the sliding parts have left.
                    AnimatedVisibility(
                        visible = showSplashBackground.value,
                        enter = fadeIn(animationSpec = tween(durationMillis = 1500, delayMillis = 700)),
                        exit = fadeOut(animationSpec = tween(durationMillis = 700, delayMillis = 1000)),
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.wordmark),
                            contentDescription = "App wordmark",
                            colorFilter = ColorFilter.tint(Color.White)
                        )
                    }
                }
            }

        }
    }
}

@Preview
@Composable
fun SplashScreenPreview() {
    val preview = remember {
        mutableStateOf(true)
    }
    Surface(
    ) {

        // SplashScreen's remember has no key, so only the first argument value seeds its state.
        SplashScreen(preview.value)
        // Surface stacks its children, so the button is drawn over the splash content.
        Button(onClick = { preview.value = !preview.value }) {
            Text("button")
        }
    }
}
