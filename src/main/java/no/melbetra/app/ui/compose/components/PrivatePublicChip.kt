/*
 * Maps a group's public flag to a label chip, picking the group_public or group_private string
 * with a green or blue colour pair and handing them to InfoChip. A preview renders the public
 * variant inside MelbetraTheme.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import no.melbetra.app.R
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.theming.ui.Blue200
import no.melbetra.app.theming.ui.Blue400
import no.melbetra.app.theming.ui.Green200
import no.melbetra.app.theming.ui.Green900

@Composable
fun PrivatePublicChip(isPublic: Boolean) {

    val publicPrivateText = if (isPublic) {
        stringResource(id = R.string.group_public)
    } else {
        stringResource(id = R.string.group_private)
    }

    val publicPrivateColor = if (isPublic) {
        Green200
    } else {
        Blue200
    }

    val publicPrivateTextColor = if (isPublic) {
        Green900
    } else {
        Blue400
    }

    // All three values come from the same isPublic test, so label and colours always switch
    // together.
    InfoChip(
        text = publicPrivateText,
        textColor = publicPrivateTextColor,
        backgroundColor =publicPrivateColor
    )
}

@Preview
@Composable
fun PrivatePublicChipPreview() {
    MelbetraTheme(false) {
        PrivatePublicChip(true)
    }
}
