/*
 * Shows a dismissable dialog listing map data attributions, each with tappable links that open a
 * web page through the context's launchWebActivity extension. Visibility is driven entirely by a
 * caller-owned MutableState flag: the dialog appears while it is true, and the dismiss gesture and
 * the close button both clear it. The caller supplies the attribution list and a telemetry
 * callback. A fixed block with the map library's own attribution title and four hard-coded links
 * always ends the list.
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import no.melbetra.app.R
import no.melbetra.app.ui.compose.map.MapAttribution
import no.melbetra.app.utils.composable.ScreenSize
import no.melbetra.app.utils.exts.launchWebActivity

/**
 * Recomposes whenever show.value changes, so callers open the dialog by setting the flag to true;
 * nothing here sets it back to true.
 */
@Composable
fun MapAttributionDialog(
    attributions: List<MapAttribution>,
    show: MutableState<Boolean>,
    onClickTelemetry: () -> Unit
) {
    // Captured once per composition so the link click lambdas below can launch web pages without
    // reading a composition local inside a callback.
    val context = LocalContext.current
    val screenSize = ScreenSize()

    // The exit is a 300 ms fade, while the enter transition is AnimatedVisibility's default.
    AnimatedVisibility(
        visible = show.value,
        exit = fadeOut(animationSpec = tween(durationMillis = 300))
    ) {
        // Back press and outside taps both route to onDismissRequest. That is the same state
        // change as the close button, so every dismissal path leaves the flag false.
        Dialog(
            onDismissRequest = {
                show.value = false
            },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true
            )
        ) {
            // The width follows ScreenSize().width() read as dp but is capped at 400 dp. For
            // example, 360 gives a 360 dp card and 800 gives 400 dp.
            Card(
                modifier = Modifier
                    .width(screenSize.width().dp.coerceAtMost(400.dp))
                    .padding(top = 24.dp),
                elevation = CardDefaults.cardElevation(
                    defaultElevation = 4.dp
                ),
            ) {
                Column(
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                ) {
                    // SpaceBetween pushes the title to the start edge and the close button to the
                    // end edge of the header.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(id = R.string.map_attribution_dialog_title),
                            style = MaterialTheme.typography.titleLarge
                        )
                        IconButton(
                            onClick = {
                                show.value = false
                            },
                        ) {
                            Icon(
                                imageVector = Icons.Filled.Close,
                                contentDescription = null
                            )
                        }
                    }
                    // spacedBy(16.dp) only separates list items. The title and link buttons inside
                    // one item are not spaced apart by it.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // Each attribution becomes one list item holding its title followed by one
                        // button per link, in list order. An empty list leaves only the fixed
                        // block below.
                        items(attributions) { attribution ->
                            Text(
                                text = attribution.localizedTitle.getString() ?: "",
                                style = MaterialTheme.typography.titleSmall
                            )
                            // Each link item is destructured as (title, url). The title is the
                            // visible label and the url is what gets opened.
                            attribution.linkItems.forEach { (title, url) ->
                                TextButton(
                                    onClick = { context.launchWebActivity(url) }
                                ) {
                                    Text(text = title)
                                }
                            }
                        }
                        // Appended after the caller's attributions, so it always renders last,
                        // even when the attribution list is empty.
                        item {
                            Text(
                                text = stringResource(id = com.mapbox.maps.R.string.mapbox_attributionsDialogTitle),
                                style = MaterialTheme.typography.titleSmall
                            )
                            // Each fixed link shows its own URL as the button label, unlike caller
                            // links, which show a separate title.
                            val url = "https://www.mapbox.com/about/maps/"
                            TextButton(
                                onClick = {
                                    context.launchWebActivity(url)
                                }
                            ) {
                                Text(text = url)
                            }
                            val url2 = "https://www.openstreetmap.org/about/"
                            TextButton(
                                onClick = {
                                    context.launchWebActivity(url2)
                                }
                            ) {
                                Text(text = url2)
                            }
                            val url3 = "https://www.mapbox.com/contribute/"
                            TextButton(
                                onClick = {
                                    context.launchWebActivity(url3)
                                }
                            ) {
                                Text(text = url3)
                            }
                            val url4 = "https://www.maxar.com/"
                            TextButton(
                                onClick = {
                                    context.launchWebActivity(url4)
                                }
                            ) {
                                Text(text = url4)
                            }
                            // The click is handed straight to the caller, and the dialog's
                            // visibility flag is left unchanged.
                            TextButton(
                                onClick = onClickTelemetry
                            ) {
                                // This label is a literal string rather than a string resource, so
                                // it is not localized like the title above.
                                Text(text = "Telemetry")
                            }
                        }
                    }
                }
            }
        }
    }
}
