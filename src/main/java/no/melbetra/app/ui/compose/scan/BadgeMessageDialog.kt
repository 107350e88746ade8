/*
 * Shows a badge level in an alert dialog. The title and message come from the level's string
 * resources when it has them, and the image and a progress count come from the LevelProgress. Both
 * the OK button and a dismiss request call onDismiss.
 */
package no.melbetra.app.ui.compose.scan

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import no.melbetra.app.data.LevelProgress
import no.melbetra.app.ui.compose.components.DynamicImage

/**
 * A badge (a level that is no progress level, such as citizen scientist): its image, title and
 * message from the level's resources, with progress toward it; OK dismisses.
 */
@Composable
fun BadgeMessageDialog(levelProgress: LevelProgress, onDismiss: () -> Unit) {
    // levelRes may be null. Each use below checks it and treats a resource id of 0 as absent,
    // falling back to levelTitle for the title.
    val res = levelProgress.levelRes
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss, content = ComposableSingletonsBadgeMessageDialog.`lambda-1`) },
        title = { Text(if (res != null && res.titleResInt != 0) stringResource(res.titleResInt) else levelProgress.levelTitle) },
        text = {
            Column {
                // The image is 160 dp tall and fitted inside that box, so it scales down without
                // cropping. The level title serves as its accessibility description.
                DynamicImage(
                    modifier = Modifier.fillMaxWidth().height(160.dp),
                    image = levelProgress.image,
                    contentDescription = levelProgress.levelTitle,
                    contentScale = ContentScale.Fit,
                )
                // With no message resource the line is left out entirely, with no fallback text.
                if (res != null && res.messageResInt != 0) {
                    Text(stringResource(res.messageResInt), style = MaterialTheme.typography.bodyMedium)
                }
                // Shows raw progress over the level's point target, e.g. "3 / 10". Nothing here
                // caps progress at the target.
                Text("${levelProgress.progress} / ${levelProgress.level.points}", style = MaterialTheme.typography.labelMedium)
            }
        },
    )
}
