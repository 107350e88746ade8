/*
 * Shows a quick-tip box on a repeating 20-second cycle, and keeps it hidden whenever show is true.
 * AnimatedVisibility fades the box in and out as the cycling value and the flag change.
 */
package no.melbetra.app.ui.compose.scan.scan.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import no.melbetra.app.R
import no.melbetra.app.utils.color.alpha
import no.melbetra.app.utils.textStyle.color

@Composable
fun ScanInfo(show: Boolean) {
	// Goes from 1 to 0 every 20 s, so the tip is visible during the first half of each cycle
	val showText by rememberInfiniteTransition(
		label = "show_text",
	).animateFloat(
		initialValue = 1f,
		targetValue = 0f,
		animationSpec = infiniteRepeatable(
			animation = tween(
				durationMillis = 20000
			),
			repeatMode = RepeatMode.Restart,
		),
		label = "show_text",
	)

	// Under Restart the value jumps back to 1, so the tip reappears at each cycle start. The
	// tween's default easing sets when the value crosses 0.5.
	AnimatedVisibility(
		visible = showText > 0.5f && !show,
		enter = fadeIn(
			animationSpec = tween(durationMillis = 700)
		),
		exit = fadeOut(
			animationSpec = tween(durationMillis = 300)
		),
	) {
		// The first padding leaves an 8 dp gap outside the clipped, tinted background, and the
		// second pads the text inside it.
		Box(
			modifier = Modifier
				.fillMaxWidth(0.75f)
				.padding(8.dp)
				.clip(MaterialTheme.shapes.medium)
				.background(MaterialTheme.colorScheme.background.alpha(0.8f))
				.padding(8.dp),
			contentAlignment = Alignment.TopStart,
		) {
			// minLines reserves two lines of height, so a short string does not shrink the box.
			Text(
				text = stringResource(id = R.string.scan_info_quick_tip),
				modifier = Modifier.fillMaxWidth(),
				style = MaterialTheme.typography.bodySmall.color(
					MaterialTheme.colorScheme.secondary
						.alpha(0.8f)
				),
				textAlign = TextAlign.Center,
				minLines = 2,
			)
		}
	}
}
