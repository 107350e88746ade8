/*
 * Provides a dimmed more-options icon and sample content for group rows. The sample is a padded
 * column of four GroupItem entries, two marked admin and two not, wrapped in a Surface. The
 * Surface lambda reuses the column lambda from this same object, so the list is defined once.
 */
package no.melbetra.app.ui.compose.group.details.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import no.melbetra.app.R
import no.melbetra.app.data.models.Image
import no.melbetra.app.utils.color.alpha

object `ComposableSingletons$GroupItemKt` {
    /**
     * The onSurface color at 0.5f alpha draws this icon at half opacity, so it looks dimmed beside
     * the row's main content. Its description comes from the comment menu string resource.
     */
    internal val `lambda$1987728986`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_24_more_horiz),
            contentDescription = stringResource(R.string.comment_menu_content_description),
            tint = MaterialTheme.colorScheme.onSurface.alpha(0.5f)
        )
    }

    // Sample list of group items shown inside the preview surface
    internal val `lambda$-812974530`: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dp(16f)),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The rows differ only in isAdmin, so both states show side by side. The click
            // callbacks are empty because the sample only renders.
            GroupItem(name = "Group name", bio = "Group description", image = Image("https://picsum.photos/200/300"), isAdmin = true, onClick = {}, onMenuClick = {})
            GroupItem(name = "Group name", bio = "Group description", image = Image("https://picsum.photos/200/300"), isAdmin = true, onClick = {}, onMenuClick = {})
            // The last two rows pass isAdmin = false, to contrast with the first two.
            GroupItem(name = "Group name", bio = "Group description", image = Image("https://picsum.photos/200/300"), isAdmin = false, onClick = {}, onMenuClick = {})
            GroupItem(name = "Group name", bio = "Group description", image = Image("https://picsum.photos/200/300"), isAdmin = false, onClick = {}, onMenuClick = {})
        }
    }

    /**
     * The Surface gives the rows the theme's surface background. The column lambda it refers to is
     * declared above, so it is already set when this one initializes in declaration order.
     */
    internal val `lambda$596035491`: @Composable () -> Unit = {
        Surface(content = `ComposableSingletons$GroupItemKt`.`lambda$-812974530`)
    }
}
