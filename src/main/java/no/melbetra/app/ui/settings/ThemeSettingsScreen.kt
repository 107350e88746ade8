/*
 * Shows the theme picker: a full-width row of three segmented buttons for system, light and dark
 * mode, with a hint text below. The current ThemePrefs come from the supplied StateFlow. A tap
 * only reports the chosen mode through onModeChange, so the highlight moves only once the flow
 * emits new prefs.
 */
package no.melbetra.app.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.StateFlow
import no.melbetra.app.R
import no.melbetra.app.theming.ui.LocalSpace
import no.melbetra.app.utils.theme.ThemeMode
import no.melbetra.app.utils.theme.ThemePrefs

@Composable
fun ThemeSettingsScreen(
    stateFlow: StateFlow<ThemePrefs>,
    onModeChange: (ThemeMode) -> Unit,
    contentPadding: PaddingValues,
) {
    // Starts from the flow's current value and stops collecting while the lifecycle is below
    // STARTED.
    val state by stateFlow.collectAsStateWithLifecycle()
    val space = LocalSpace.current
    // This order sets the buttons from left to right and the index used for each shape: index 0
    // gets the rounded start edge and index 2 the rounded end edge.
    val options = listOf(ThemeMode.SYSTEM, ThemeMode.LIGHT, ThemeMode.DARK)

    // Scaffold padding is applied and then consumed, so inset-aware children don't pad for the
    // same insets again. Scrolling comes last, so both paddings stay fixed around the scrolling
    // content.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(contentPadding)
                .consumeWindowInsets(contentPadding)
                .padding(horizontal = space.m, vertical = space.m)
                .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(space.m),
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(space.s)) {
            // IntrinsicSize.Min makes the row as tall as its tallest button, and each button's
            // fillMaxHeight stretches to that height, so all buttons stay level when one label
            // wraps.
            SingleChoiceSegmentedButtonRow(
                modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
            ) {
                // Each button takes an equal share of the width through weight(1f) and is at least
                // 48dp tall.
                options.forEachIndexed { index, mode ->
                    SegmentedButton(
                        selected = state.mode == mode,
                        onClick = { onModeChange(mode) },
                        shape = SegmentedButtonDefaults.itemShape(index, options.size),
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .defaultMinSize(minHeight = 48.dp),
                    ) {
                        Text(
                            text = when (mode) {
                                ThemeMode.SYSTEM -> stringResource(R.string.settings_theme_system)
                                ThemeMode.LIGHT -> stringResource(R.string.settings_theme_light)
                                ThemeMode.DARK -> stringResource(R.string.settings_theme_dark)
                            },
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }
                }
            }
            // Uses a fixed 16dp horizontal inset rather than the space tokens, and sits space.s
            // below the button row.
            Text(
                text = stringResource(R.string.settings_theme_hint),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            )
        }

        // Adds space.l of trailing room at the end of the scroll, on top of the space.m gap from
        // spacedBy.
        Spacer(Modifier.height(space.l))
    }
}
