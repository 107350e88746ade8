/*
 * Lists the states of the user's location display, each pairing an icon with a description text,
 * and maps each state to the color its content is drawn in.
 */
package no.melbetra.app.ui.compose.map

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Navigation
import androidx.compose.material.icons.filled.NearMe
import androidx.compose.material.icons.filled.NearMeDisabled
import androidx.compose.material.icons.outlined.NearMe
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import no.melbetra.app.theming.ui.Blue400

enum class MapUserState(val imageVector: ImageVector, val description: String) {
    DEFAULT(Icons.Outlined.NearMe, "Show my location"),
    CENTERED(Icons.Filled.NearMe, "Centered on your location"),
    FOLLOWING(Icons.Filled.Navigation, "Following your movement"),
    ERROR(Icons.Filled.NearMeDisabled, "Location unavailable");

    companion object {
        @Composable
        fun getContentColorForState(state: MapUserState) = when (state) {
            DEFAULT -> MaterialTheme.colorScheme.onSurface
            CENTERED -> Blue400
            FOLLOWING -> Blue400
            ERROR -> MaterialTheme.colorScheme.error
        }
    }
}
