/*
 * Draws a map overlay that steps through forecast hours for the active species. It has a header
 * with the species name, an info action, 12/24/36-hour chips and a close button, then a play
 * button, the current hour's values and a ticked slider. All state lives in remembered locals.
 * currentIndex is a position within getNextHours(selectedInterval), and every position change is
 * reported to the caller through onTimeSelected with that entry's own index. The slider, the
 * playback effect and the forecast effect all call onTimeSelected, while the species effect sets
 * the colour and name used everywhere. When forecastTimes is null, only a refresh pill is shown,
 * and tapping the name opens the more-info bottom sheet composed at the end.
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.data.models.ForecastTimes
import no.melbetra.app.data.models.Species
import no.melbetra.app.firestore.api.weather.yr.model.WeatherDataType
import no.melbetra.app.model.LabelValueItemBase
import no.melbetra.app.model.LabelValueType
import no.melbetra.app.model.ValueItem
import no.melbetra.app.ui.compose.components.InfoTextItem
import no.melbetra.app.utils.exts.capitalize
import no.melbetra.app.utils.exts.degreesToCompassDirection

/**
 * The caller owns the chosen hour and hears of each pick through onTimeSelected. selectedIndex
 * only seeds currentIndex on first composition, so later values passed in are not picked up. The
 * modifier parameter is applied to the inner Column, not to the outer Box.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WeatherForecastSlider(
    modifier: Modifier = Modifier,
    forecastTimes: ForecastTimes?,
    species: List<Species>? = emptyList(),
    selectedIndex: Int = 0,
    onTimeSelected: (Int) -> Unit,
    onUpdateClicked: () -> Unit,
    onCloseClicked: () -> Unit = {}
) {
    var isPlaying by remember { mutableStateOf(false) }
    var showInfoIcon by remember { mutableStateOf(false) }
    // Position inside the list returned by getNextHours(selectedInterval), not an hour index. The
    // remember has no key, so only the first selectedIndex counts.
    var currentIndex by remember { mutableIntStateOf(selectedIndex) }
    // Length of the window in hours, set only by the 12/24/36 chips and starting at 24.
    var selectedInterval by remember { mutableIntStateOf(24) }
    val primaryColor = MaterialTheme.colorScheme.primary
    // Starts as the theme primary colour and is replaced by the first species' colour. It tints
    // the chips, play button border, slider thumb and ticks, and the refresh pill border.
    var activeColor by remember { mutableStateOf(primaryColor) }
    // Always the first entry of species once one arrives. Its name labels both the header and the
    // refresh pill, and its map layer id drives the info action.
    var activeSpecie by remember { mutableStateOf<Species?>(null) }
    val scope = rememberCoroutineScope()
    // Stays null until an info click resolves to a type. It is handed, together with the sheet
    // state, to MoreInfoSheet at the end.
    var selectedMoreInfoType by remember { mutableStateOf<MoreInfoType?>(null) }
    val moreInfoSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Does nothing when fromRemoteName yields null. show() suspends, so it runs in the remembered
    // scope. The type is assigned before show() in the same coroutine, so the sheet already has
    // its content when it opens.
    fun onMoreInfoClicked(remoteName: String?) {
        MoreInfoType.fromRemoteName(remoteName)?.also {
            scope.launch {
                selectedMoreInfoType = it
                moreInfoSheetState.show()
            }
        }
    }

    // Reruns whenever forecastTimes changes by equality, as LaunchedEffect compares its keys.
    LaunchedEffect(forecastTimes) {
        if (forecastTimes != null) {
            // If we don't have a selected index, then use the first index from the list
            if (forecastTimes.hours.isNotEmpty() && currentIndex <= 0) {
                // Only reports the first hour to the caller and leaves currentIndex untouched; at
                // position 0 the slider is already on that hour. A seed above 0, for example 5,
                // skips this call.
                onTimeSelected(forecastTimes.hours.first().index)
            }
        } else {
            // Resetting here means the next non-null forecast starts at position 0 and triggers
            // the first-hour report above.
            currentIndex = 0
        }
    }

    // A null or empty list leaves the previous species, colour and icon flag as they were.
    LaunchedEffect(species) {
        if (species != null && species.isNotEmpty()) {
            species.first().also {
                activeSpecie = it
                // The species' own colour value is wrapped in a Compose Color and replaces the
                // theme primary.
                activeColor = Color(it.properties.color())
                // True only when the first species has a map layer id.
                showInfoIcon = it.mapLayer?.id != null
            }
        }
    }

    // Cycle through the items on a loop from the selected index
    // every 350 ms while we are playing
    LaunchedEffect(isPlaying, currentIndex) {
        // The effect is also keyed on currentIndex, so each index change cancels this coroutine
        // and starts a new one. In practice each run delays 350 ms, advances once, and is
        // cancelled during its next delay. Setting isPlaying to false cancels it the same way.
        if (isPlaying) {
            while (isPlaying) {
                delay(350L)
                val nextTimes = forecastTimes?.getNextHours(selectedInterval)
                // Wraps at the end of the window. With 24 entries, position 23 becomes 24 % 24 =
                // 0. selectedInterval is read on each tick, so switching chips takes effect at
                // once: at 20 with a 12-entry window, 21 % 12 = 9. With forecastTimes null the
                // divisor falls back to 1, keeping the position at 0.
                currentIndex = (currentIndex + 1) % (nextTimes?.size ?: 1)
                // getOrNull guards the lookup, and a missing entry reports index 0 to the caller.
                val nextHour = forecastTimes?.getNextHours(selectedInterval)?.getOrNull(currentIndex)
                onTimeSelected(nextHour?.index ?: 0)
            }
        }
    }

    Box(
        modifier = Modifier
            .padding(bottom = 8.dp)
            .clickable(enabled = false) {},
        contentAlignment = Alignment.TopStart
    ) {
        // The caller's modifier lands here, while the outer Box keeps its own fixed bottom
        // padding.
        Column(modifier = modifier) {
            // The let body ends in a Row that yields Unit, so the run branch below executes only
            // when forecastTimes is null.
            forecastTimes?.let { timesData ->
                Row(
                    modifier = Modifier
                        .clip(MaterialTheme.shapes.medium)
                        .background(MaterialTheme.colorScheme.surface),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            modifier = Modifier
                                .height(26.dp)
                                .fillMaxWidth()
                                .padding(start = 8.dp, top = 4.dp, end = 8.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            // weight(1f) gives the name area all width the chips and close button
                            // leave. A tap passes the active species' map layer id, which is null
                            // when there is no species or no layer.
                            Row(
                                modifier = Modifier
                                    .weight(1f)
                                    .clip(CircleShape)
                                    .clickable {
                                        onMoreInfoClicked(activeSpecie?.mapLayer?.id)
                                    }
                                    .padding(end = 8.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    imageVector = Icons.Outlined.Info,
                                    contentDescription = stringResource(R.string.more_info),
                                    modifier = Modifier
                                        .offset(y = 1.dp),
                                    tint = MaterialTheme.colorScheme.onSurface
                                )
                                Spacer(Modifier.width(4.dp))
                                Text(
                                    text = activeSpecie?.getName().capitalize(),
                                    modifier = Modifier
                                        .align(Alignment.Top),
                                    color = MaterialTheme.colorScheme.onSurface,
                                    style = MaterialTheme.typography.bodyMedium.copy(
                                        fontWeight = FontWeight.Medium
                                    )
                                )
                            }
                            Row(
                                horizontalArrangement = Arrangement.End,
                                verticalAlignment = Alignment.Top
                            ) {
                                // Picking a chip changes selectedInterval, which recomputes
                                // nextHours and maxIndex below. currentIndex is not reset; the
                                // slider only clamps the value it shows.
                                listOf(12, 24, 36).forEach {
                                    AssistChip(
                                        onClick = {
                                            selectedInterval = it
                                        },
                                        label = {
                                            Text(
                                                text = stringResource(R.string.format_hours, it),
                                                style = MaterialTheme.typography.bodySmall
                                            )
                                        },
                                        colors = AssistChipDefaults.assistChipColors(
                                            containerColor = when (selectedInterval == it) {
                                                // Only the chip equal to selectedInterval gets a 20%
                                                // alpha fill and a border in activeColor. The others
                                                // are transparent with a gray border.
                                                true -> activeColor.copy(alpha = 0.2f)
                                                else -> Color.Transparent
                                            }
                                        ),
                                        border = BorderStroke(
                                            1.dp,
                                            when (selectedInterval == it) {
                                                true -> activeColor
                                                else -> Color.Gray
                                            }
                                        ),
                                        modifier = Modifier.padding(horizontal = 2.dp)
                                    )
                                }
                            }
                            // Only forwards the tap; hiding the panel is left to onCloseClicked.
                            IconButton(
                                onClick = { onCloseClicked() },
                                modifier = Modifier.width(24.dp)
                            ) {
                                Icon(
                                    imageVector = Icons.Default.Close,
                                    contentDescription = null
                                )
                            }
                        }
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Recomputed on every recomposition from selectedInterval. When it is
                            // empty, this row shows neither the play button nor the slider.
                            val nextHours = timesData.getNextHours(selectedInterval)
                            if (nextHours.isNotEmpty()) {
                                // Last slider position; for example, 24 entries give 23.
                                val maxIndex = (nextHours.size - 1).coerceAtLeast(0)
                                Box(
                                    modifier = Modifier
                                        .size(40.dp)
                                        .background(MaterialTheme.colorScheme.surface, CircleShape)
                                        .border(1.dp, activeColor, CircleShape)
                                        .clip(CircleShape)
                                ) {
                                    // Toggling restarts the playback effect. Play resumes from the
                                    // current position, and the first tick moves one step on.
                                    IconButton(onClick = { isPlaying = !isPlaying }) {
                                        Icon(
                                            imageVector = if (isPlaying) Icons.Default.Pause else Icons.Default.PlayArrow,
                                            contentDescription = if (isPlaying) "Pause" else "Play",
                                            tint = activeColor
                                        )
                                    }
                                }
                                Box(
                                    modifier = Modifier
                                        .weight(1f)
                                        .padding(top = 8.dp)
                                ) {
                                    Row(
                                        modifier = Modifier
                                            .align(Alignment.TopStart)
                                            .padding(horizontal = 8.dp),
                                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                                    ) {
                                        // These readouts get currentIndex, the slider position,
                                        // whereas onTimeSelected receives
                                        // nextHours[currentIndex].index.
                                        InfoTextItem(
                                            item = ValueItem(
                                                LabelValueType.TIME,
                                                timesData.getLocaleTimeFormatForHour(currentIndex).capitalize()
                                            )
                                        )
                                        InfoTextItem(
                                            item = timesData.getValueForHour(currentIndex, WeatherDataType.air_temperature)
                                        )
                                        InfoTextItem(
                                            item = timesData.getValueForHour(currentIndex, WeatherDataType.wind_speed)
                                        )
                                        // When no direction exists for the hour, both the arrow
                                        // and the compass label are left out. Worked rotation: 350
                                        // degrees gives (350 + 180) % 360 = 170.
                                        timesData.getWindDirectionForHour(currentIndex)?.let { windDirection ->
                                            // The arrow points the way the wind blows, so turn it around
                                            Icon(
                                                painter = painterResource(R.drawable.wind_arrow),
                                                contentDescription = "Wind direction",
                                                modifier = Modifier
                                                    .size(16.dp)
                                                    .rotate((windDirection.toFloat() + 180f) % 360f),
                                                tint = MaterialTheme.colorScheme.onSurface
                                            )
                                            // The label uses the unrotated degrees, not the
                                            // arrow's turned angle.
                                            InfoTextItem(
                                                item = ValueItem(windDirection.degreesToCompassDirection())
                                            )
                                        }
                                    }
                                    // onValueChange truncates the float, clamps it to 0..maxIndex,
                                    // reports that entry's own index, and stops playback on any
                                    // drag. steps is maxIndex - 1, so 24 entries give 22 inner
                                    // stops plus both ends, which snaps the thumb to positions 0
                                    // to 23.
                                    Slider(
                                        value = currentIndex.coerceIn(0, maxIndex).toFloat(),
                                        onValueChange = {
                                            currentIndex = it.toInt().coerceIn(0, maxIndex)
                                            onTimeSelected(nextHours[currentIndex].index)
                                            isPlaying = false
                                        },
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(start = 4.dp, top = 8.dp, end = 8.dp),
                                        colors = SliderDefaults.colors(
                                            thumbColor = activeColor,
                                            activeTrackColor = Color.Transparent,
                                            activeTickColor = activeColor,
                                            inactiveTrackColor = Color.Transparent,
                                            inactiveTickColor = Color.Gray
                                        ),
                                        steps = (maxIndex - 1).coerceAtLeast(0),
                                        thumb = {
                                            Icon(
                                                imageVector = Icons.Filled.Circle,
                                                contentDescription = "Slider thumb",
                                                modifier = Modifier.size(24.dp),
                                                tint = activeColor
                                            )
                                        },
                                        track = { sliderPositions ->
                                            Canvas(
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .height(20.dp)
                                            ) {
                                                // One tick per hour, ticks up to the current position are highlighted
                                                val tickCount = maxIndex + 1
                                                // The floor of 1 keeps the spacing finite when there
                                                // is a single hour (maxIndex 0), so one tick is
                                                // drawn at x = 0. For example, a 460 px track with
                                                // maxIndex 23 spaces ticks 20 px apart.
                                                val tickSpacing = size.width / maxIndex.coerceAtLeast(1)
                                                // The slider's current value, truncated, marks the
                                                // last highlighted tick. Every tick from 0 up to it
                                                // is drawn active.
                                                val selectedTick = sliderPositions.value.toInt()
                                                val inactiveTickWidth = 2.dp.toPx()
                                                val activeTickWidth = 3.dp.toPx()
                                                val tickHeight = 12.dp.toPx()
                                                for (i in 0 until tickCount) {
                                                    // Ticks up to the thumb are 3 dp wide in
                                                    // activeColor; the rest are 2 dp wide in 60% gray.
                                                    val tickWidth = if (i <= selectedTick) activeTickWidth else inactiveTickWidth
                                                    val tickColor = if (i <= selectedTick) {
                                                        activeColor
                                                    } else {
                                                        Color.Gray.copy(alpha = 0.6f)
                                                    }
                                                    // Subtracting half the width centres each tick on i
                                                    // * tickSpacing. With 20 px spacing, tick 5 is
                                                    // centred at 100 px. The 12 dp height is centred in
                                                    // the 20 dp canvas.
                                                    drawRoundRect(
                                                        color = tickColor,
                                                        topLeft = Offset(
                                                            i * tickSpacing - tickWidth / 2,
                                                            size.height / 2 - tickHeight / 2
                                                        ),
                                                        size = Size(tickWidth, tickHeight),
                                                        cornerRadius = CornerRadius(1.5.dp.toPx(), 1.5.dp.toPx())
                                                    )
                                                }
                                            }
                                        },
                                        valueRange = 0f..maxIndex.toFloat()
                                    )
                                }
                            }
                        }
                    }
                }
            } ?: run {
                // Fallback when there is no forecast. Both the pill itself and its refresh button
                // call onUpdateClicked.
                Box(
                    modifier = Modifier
                        .clickable { onUpdateClicked() }
                        .background(MaterialTheme.colorScheme.surface, MaterialTheme.shapes.extraLarge)
                        .border(2.dp, activeColor, MaterialTheme.shapes.extraLarge)
                        .padding(start = 4.dp, top = 4.dp, end = 16.dp, bottom = 4.dp)
                        .clip(MaterialTheme.shapes.extraLarge)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        IconButton(onClick = onUpdateClicked) {
                            Icon(
                                imageVector = Icons.Default.Refresh,
                                contentDescription = null
                            )
                        }
                        // Passes no label, only the capitalised species name as the value.
                        InfoTextItem(
                            item = LabelValueItemBase(null, activeSpecie?.getName().capitalize())
                        )
                    }
                }
            }
        }
    }

    // Composed outside the Box on every pass with the shared sheet state. onMoreInfoClicked sets
    // the type and then opens it.
    MoreInfoSheet(moreInfoSheetState, selectedMoreInfoType)
}
