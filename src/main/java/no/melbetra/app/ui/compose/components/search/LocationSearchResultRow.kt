/*
 * Renders one tappable search-result row: a 48 dp icon tile, a text column, an optional metrics
 * line and a trailing chevron. Any click on the row hands the composed result back through
 * onResultSelected. The metrics line is built only when showIconsRow or showDebugValues is true.
 * Inside it, sortType picks which values appear, and each value is drawn only if it passes its own
 * guard. When debug is on, a red developer group follows. Distances are formatted with the locale
 * from prefs.getAppLocale(), so decimal separators follow the app setting rather than the device
 * default.
 */
package no.melbetra.app.ui.compose.components.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BubbleChart
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Whatshot
import androidx.compose.material.icons.outlined.Navigation
import androidx.compose.material.icons.outlined.Source
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import no.melbetra.app.application.prefs
import no.melbetra.app.data.models.LocationSearchResult
import no.melbetra.app.data.models.SortOptions
import no.melbetra.app.utils.color.alpha

/**
 * LocationSearchResultRow
 *
 * A composable function that displays a row representing a location search result.
 * It shows an icon, name, and distance information.
 *
 * Parameters:
 * - result: LocationSearchResult
 *      - The result of the location search, containing details such as name, address, distance, etc.
 * - onResultSelected: (LocationSearchResult) -> Unit
 *      - Callback function triggered when the result row is clicked. It receives the selected result.
 *
 *
 * @see LocationSearchResult
 */
@Composable
fun LocationSearchResultRow(
    result: LocationSearchResult, // The search result to be displayed
    showMapNavigationIcon: Boolean = false,
    navigationThreshold: Int = 5000,
    showIconsRow: Boolean = false,
    sortType: SortOptions? = null,
    showDebugValues: Boolean = false,
    onResultSelected: (LocationSearchResult) -> Unit // Callback when the result is selected
) {
    // clickable comes after padding in the chain, so the 8 dp vertical and 16 dp horizontal
    // padding sits outside the touch and ripple area. Moving clickable before padding would make
    // the whole padded row respond.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp, horizontal = 16.dp)
            .clickable {
                // Passes back the exact result this row was composed with. The callback gets no
                // index or position, so callers must identify the row by the result itself.
                onResultSelected(result)
            },
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon box
        Box(
            modifier = Modifier
                .size(48.dp)
                .background(Color.LightGray.alpha(0.2f), shape = MaterialTheme.shapes.large) // Semi-transparent light gray background with rounded corners
                .clip(MaterialTheme.shapes.large), // Clipping the box to rounded shape
            contentAlignment = Alignment.Center
        ) {
            // Icon for the result type
            Icon(
                painter = painterResource(id = result.iconResInt),
                contentDescription = "Location icon",
                modifier = Modifier.size(36.dp),
                tint = MaterialTheme.colorScheme.onSurface
            )
        }

        // Column for displaying name, address, and distance
        Column(modifier = Modifier.weight(1f)) {
            // Display location name
            Text(
                text = result.name,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleSmall,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // Combines the localized label resource and the address as "label - address" on a
            // single ellipsized line. labelResInt must be a valid string resource id, or
            // stringResource throws at composition.
            Text(
                text = "${stringResource(id = result.labelResInt)} - ${result.getAddress()}",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodySmall,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // Row with sort-dependent values and optional debug info
            if (showIconsRow || showDebugValues) {
                // This row can come out empty. That happens when showIconsRow is true but the
                // chosen sort branch finds no value above its guard and debug is off.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null sortType is a real case, not a fallback. It goes to the last branch,
                    // which shows popularity and species score together.
                    when (sortType) {
                        // Popularity is shown only when waterLocation exists and
                        // calculatedPopularity is above zero. A result without a water location,
                        // or with a zero score, shows nothing here.
                        SortOptions.MOST_POPULAR -> {
                            // Show `calculatedPopularity` if available
                            val popularity = result.waterLocation?.calculatedPopularity?.takeIf { it > 0 }
                            // The icon and text are emitted as a pair inside let. They appear
                            // together or not at all.
                            popularity?.let {
                                Icon(
                                    imageVector = Icons.Filled.Whatshot,
                                    contentDescription = "Popularity",
                                    modifier = Modifier.size(16.dp),
                                    tint = MaterialTheme.colorScheme.onSurface
                                )
                                // The number is printed with plain string conversion, with no
                                // locale formatting or rounding.
                                Text(
                                    text = "$it",
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.onSurface
                                )
                            }
                        }

                        // Uses the same rule as popularity, applied to calculatedSpeciesScore. A
                        // zero or negative score is hidden rather than shown as 0.
                        SortOptions.BEST_MATCH -> {
                            // Show `calculatedSpeciesScore` if available
                            val speciesScore = result.waterLocation?.calculatedSpeciesScore?.takeIf { it > 0 }
                            speciesScore?.let {
                                Icon(
                                    imageVector = Icons.Filled.BubbleChart,
                                    contentDescription = "Species Score",
                                    modifier = Modifier.size(16.dp),
                                    tint = MaterialTheme.colorScheme.onSurface
                                )
                                Text(
                                    text = "$it",
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.onSurface
                                )
                            }
                        }

                        // This branch reads result.distanceToMeters, not the water location's
                        // distance. The guard drops negatives and Double.MAX_VALUE, and also NaN,
                        // since NaN >= 0.0 is false.
                        SortOptions.NEAREST_TO_USER -> {
                            // Show `distanceToMeters` if available
                            val distance = result.distanceToMeters?.takeIf { it >= 0.0 && it < Double.MAX_VALUE }
                            distance?.let {
                                Icon(
                                    imageVector = Icons.Outlined.Navigation,
                                    contentDescription = "Distance",
                                    modifier = Modifier.size(16.dp),
                                    tint = MaterialTheme.colorScheme.onSurface
                                )
                                // Only values strictly above 1000 switch to kilometres. For
                                // example, 1500.0 gives "1.5 km", while exactly 1000.0 gives
                                // "1000.0 m" and 850.0 gives "850.0 m". The separator may be a
                                // comma depending on the app locale.
                                val formattedDistance = if (it > 1000) {
                                    "%.1f km".format(prefs.getAppLocale(), it / 1000)
                                } else {
                                    "%.1f m".format(prefs.getAppLocale(), it)
                                }
                                // Shows the formatted distance next to the navigation icon in the
                                // normal surface colour.
                                Text(
                                    text = formattedDistance,
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.onSurface
                                )
                            }
                        }

                        // Each value is checked on its own, so either one may appear alone.
                        // Popularity is always placed before species score.
                        null -> {
                            // Default behavior - show both `calculatedPopularity` and `calculatedSpeciesScore`
                            val popularity = result.waterLocation?.calculatedPopularity?.takeIf { it > 0 }
                            popularity?.let {
                                Icon(
                                    imageVector = Icons.Filled.Whatshot,
                                    contentDescription = "Popularity",
                                    modifier = Modifier.size(16.dp),
                                    tint = MaterialTheme.colorScheme.onSurface
                                )
                                Text(
                                    text = "$it",
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.onSurface
                                )
                            }

                            // This check is independent of the popularity result above it. A
                            // missing popularity does not suppress the species score.
                            val speciesScore = result.waterLocation?.calculatedSpeciesScore?.takeIf { it > 0 }
                            speciesScore?.let {
                                Icon(
                                    imageVector = Icons.Filled.BubbleChart,
                                    contentDescription = "Species Score",
                                    modifier = Modifier.size(16.dp),
                                    tint = MaterialTheme.colorScheme.onSurface
                                )
                                Text(
                                    text = "$it",
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.onSurface
                                )
                            }
                        }
                    }

                    // Additional information for debug values
                    if (showDebugValues) {
                        // The developer group uses the error colour and 1 dp spacing, wrapped
                        // between "(DEV:" and ")". It sits on the same line as the sort metrics.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(1.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The opening and closing markers use labelSmall. The values in
                            // between use bodySmall.
                            Text(
                                text = "(DEV:",
                                style = MaterialTheme.typography.labelSmall,
                                color = MaterialTheme.colorScheme.error
                            )

                            // The Source icon labels the type letter that follows it.
                            Icon(
                                imageVector = Icons.Outlined.Source,
                                contentDescription = "Type",
                                modifier = Modifier.size(16.dp),
                                tint = MaterialTheme.colorScheme.error
                            )

                            // Shows only the first character of the enum constant name of
                            // result.type. Enum names are never empty, so first() cannot throw
                            // here.
                            Text(
                                text = result.type.name.first().toString(),
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.error
                            )

                            // Uses the same guard and formatting as the NEAREST_TO_USER branch.
                            // With that sort type and debug both on, the distance appears twice,
                            // once in surface colour and once in error colour.
                            val distance = result.distanceToMeters?.takeIf { it >= 0.0 && it < Double.MAX_VALUE }
                            distance?.let {
                                Icon(
                                    imageVector = Icons.Outlined.Navigation,
                                    contentDescription = "Distance",
                                    modifier = Modifier.size(16.dp),
                                    tint = MaterialTheme.colorScheme.error
                                )

                                // The 1000 m cutoff must stay in step with the copy in the
                                // NEAREST_TO_USER branch. Otherwise the two displays of the same
                                // distance could disagree.
                                val formattedDistance = if (it > 1000) {
                                    "%.1f km".format(prefs.getAppLocale(), it / 1000)
                                } else {
                                    "%.1f m".format(prefs.getAppLocale(), it)
                                }

                                Text(
                                    text = formattedDistance,
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.error
                                )
                            }

                            // The ETA comes from searchSuggestion and is shown only when above
                            // zero. It is printed as raw Double text, so 12.5 becomes "12.5 min"
                            // and 7.0 becomes "7.0 min".
                            val eta = result.searchSuggestion?.etaMinutes?.takeIf { it > 0.0 }
                            eta?.let {
                                Text(
                                    text = "$it min",
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.error
                                )
                            }

                            // The closing marker is always drawn, even when the distance and ETA
                            // were skipped. The group then reads "(DEV:" icon, letter, ")".
                            Text(
                                text = ")",
                                style = MaterialTheme.typography.labelSmall,
                                color = MaterialTheme.colorScheme.error
                            )
                        }
                    }
                }
            }
        }

        // Conditionally show the map navigation icon
        if (showMapNavigationIcon && ((result.waterLocation?.distanceToMeters ?: 0.0) == 0.0 || (result.waterLocation?.distanceToMeters ?: 0.0) > navigationThreshold)) {
            // The chevron needs showMapNavigationIcon plus a waterLocation distance that is either
            // zero or above navigationThreshold. A missing waterLocation or null distance counts
            // as 0.0 and so shows the chevron. With the default 5000, 6000 shows it, while 3000
            // and exactly 5000 hide it. This check reads waterLocation.distanceToMeters, not
            // result.distanceToMeters.
            Icon(
                imageVector = Icons.Filled.ChevronRight,
                contentDescription = "Location icon",
                modifier = Modifier.size(36.dp),
                tint = MaterialTheme.colorScheme.onSurface
            )
        }
    }
}
