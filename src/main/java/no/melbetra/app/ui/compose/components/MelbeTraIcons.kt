package no.melbetra.app.ui.compose.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * The app's own vector icons, drawn on a 24x24 grid like the Material ones.
 */
object MelbeTraIcons {
    /** A hill on the left running down into two waves: no connection, "on land". */
    val LandToWave: ImageVector by lazy {
        ImageVector.Builder("LandToWave", 24.dp, 24.dp, 24f, 24f).path(
            fill = null,
            stroke = SolidColor(Color.Black),
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
        ) {
            moveTo(2f, 14f)
            quadTo(7f, 4f, 12f, 14f)
            moveTo(10f, 17f)
            quadTo(13f, 14f, 16f, 17f)
            quadTo(19f, 20f, 22f, 17f)
            moveTo(10f, 21f)
            quadTo(13f, 18f, 16f, 21f)
            quadTo(19f, 24f, 22f, 21f)
        }.build()
    }
}
