/*
 * Draws a pulsing square scan reticle made of four rounded corner brackets, stroked in the theme's
 * primary color. Every path coordinate comes from the square's side, a 16 dp margin and a 25 dp
 * corner radius. An infinite transition produces a scale value, and the canvas applies it through
 * graphicsLayer so the brackets breathe around their center.
 */
package no.melbetra.app.ui.compose.scan.scan.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import no.melbetra.app.utils.composable.ScreenSize
import no.melbetra.app.utils.composable.toDp
import no.melbetra.app.utils.composable.toPx

@Composable
fun ReticalCanvas() {
	val context = LocalContext.current

	// This value is both the width and the height of the canvas, and it is the far edge for the
	// right and bottom brackets, so the drawing assumes a square area.
	val squareSize = ScreenSize().width().toPx(context)

	val primaryColor = MaterialTheme
		.colorScheme
		.primary
	val sideMargin = 16.dp.toPx(context)
	val cornerAngle = 25.dp.toPx(context)
	// This is the length of the straight part of each arm beyond the curve, a fifth of the side.
	val insideRectSize = squareSize / 5f

	// Four rounded corner brackets framing the scan area
	val path = Path().apply {
		// Take a 1000 px side, a 40 px margin and a 60 px radius: the top-left bracket starts at
		// (40, 300), rises to (40, 100), curves to (100, 40) and ends at (300, 40).
		moveTo(
			sideMargin,
			insideRectSize + cornerAngle + sideMargin,
		)
		lineTo(
			sideMargin,
			cornerAngle + sideMargin,
		)
		// The arc's bounding rect is twice the radius, and its start angle lands on the point the
		// previous line reached. Because forceMoveTo is false, the arc joins that line into one
		// stroke.
		arcTo(
			rect = Rect(
				sideMargin,
				sideMargin,
				sideMargin + 2 * cornerAngle,
				sideMargin + 2 * cornerAngle,
			),
			startAngleDegrees = 180f,
			sweepAngleDegrees = 90f,
			forceMoveTo = false,
		)
		lineTo(
			sideMargin + insideRectSize + cornerAngle,
			sideMargin,
		)

		// Each moveTo begins a new subpath, so the four brackets stay unconnected. The negative
		// sweeps turn the bottom corners the other way.
		moveTo(
			sideMargin,
			squareSize - insideRectSize - cornerAngle - sideMargin,
		)
		lineTo(
			sideMargin,
			squareSize - cornerAngle - sideMargin,
		)
		arcTo(
			rect = Rect(
				sideMargin,
				squareSize - 2 * cornerAngle - sideMargin,
				sideMargin + 2 * cornerAngle,
				squareSize - sideMargin,
			),
			startAngleDegrees = 180f,
			sweepAngleDegrees = -90f,
			forceMoveTo = false,
		)
		lineTo(
			sideMargin + insideRectSize + cornerAngle,
			squareSize - sideMargin,
		)

		moveTo(
			squareSize - insideRectSize - cornerAngle - sideMargin,
			sideMargin,
		)
		lineTo(
			squareSize - cornerAngle - sideMargin,
			sideMargin,
		)
		arcTo(
			rect = Rect(
				squareSize - 2 * cornerAngle - sideMargin,
				sideMargin,
				squareSize - sideMargin,
				sideMargin + 2 * cornerAngle,
			),
			startAngleDegrees = -90f,
			sweepAngleDegrees = 90f,
			forceMoveTo = false,
		)
		lineTo(
			squareSize - sideMargin,
			insideRectSize + cornerAngle + sideMargin,
		)

		moveTo(
			squareSize - insideRectSize - cornerAngle - sideMargin,
			squareSize - sideMargin,
		)
		lineTo(
			squareSize - cornerAngle - sideMargin,
			squareSize - sideMargin,
		)
		arcTo(
			rect = Rect(
				squareSize - 2 * cornerAngle - sideMargin,
				squareSize - 2 * cornerAngle - sideMargin,
				squareSize - sideMargin,
				squareSize - sideMargin,
			),
			startAngleDegrees = 90f,
			sweepAngleDegrees = -90f,
			forceMoveTo = false,
		)
		lineTo(
			squareSize - sideMargin,
			squareSize - insideRectSize - cornerAngle - sideMargin,
		)
	}

	val infiniteTransition = rememberInfiniteTransition(label = "infinite transition")
	// The scale swings between 1.01 and 0.99 and reverses each second, so one full pulse takes two
	// seconds.
	val scale by infiniteTransition.animateFloat(
		initialValue = 1.01f,
		targetValue = .99f,
		animationSpec = infiniteRepeatable(
			animation = tween(1000),
			repeatMode = RepeatMode.Reverse,
		),
		label = "scale",
	)

	Canvas(
		modifier = Modifier
			.width(squareSize.toDp(context))
			.height(squareSize.toDp(context))
			.graphicsLayer {
				// Reading the scale inside the layer block updates only the layer each frame,
				// without recomposing or re-measuring. The center origin keeps the square in place
				// while it resizes.
				scaleX = scale
				scaleY = scale
				transformOrigin = TransformOrigin.Center
			},
	) {
		drawPath(
			path = path,
			color = primaryColor,
			style = Stroke(
				width = 2.dp.toPx(),
			),
			blendMode = BlendMode.Color,
		)
	}
}
