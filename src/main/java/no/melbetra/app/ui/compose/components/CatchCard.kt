/*
 * Renders one catch as a tappable row: species, Latin name, location with date, and formatted
 * weight and length on the left, the catch photo on the right, then a divider. The StateFlow
 * overload collects the unit preferences and passes the current snapshot to the plain overload,
 * which does all the drawing. Weight and length text comes from a UnitFormatter held across
 * recompositions, so a change in preferences only recomposes the card with new text. Both halves
 * of the row take weight 1f, so text and image share the width equally.
 */
package no.melbetra.app.ui.compose.components

import android.app.Application
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import kotlinx.coroutines.flow.StateFlow
import no.melbetra.app.R
import no.melbetra.app.data.models.Catch
import no.melbetra.app.theming.ui.LocalSpace
import no.melbetra.app.utils.exts.toFormattedString
import no.melbetra.app.utils.textStyle.color
import no.melbetra.app.utils.units.UnitFormatter
import no.melbetra.app.utils.units.UnitPrefs

/**
 * Row-style catch card showing species, location, date, weight and length next to the catch image.
 *
 * @param catch to be displayed
 * @param prefsFlow unit preferences used to format weight and length
 * @param onClick invoked when the card is clicked
 */
@Composable
fun CatchCard(
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    catch: Catch,
    prefsFlow: StateFlow<UnitPrefs>,
    onClick: () -> Unit = { },
) {
    // The first frame formats with the flow's current value. Collection pauses while the
    // lifecycle is below STARTED.
    val prefs by prefsFlow.collectAsStateWithLifecycle()
    // Passing the collected value rather than the flow means each new preference emission
    // recomposes this call with fresh formatting.
    CatchCard(
        modifier = modifier,
        isSelected = isSelected,
        catch = catch,
        prefs = prefs,
        onClick = onClick,
    )
}

/**
 * GlideImage is marked experimental in Glide's Compose integration, so this opt-in is needed to
 * call it.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun CatchCard(
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    catch: Catch,
    prefs: UnitPrefs,
    onClick: () -> Unit = { },
) {
    // UnitFormatter is built from the Application, not the activity context, so the same instance
    // survives configuration changes that recreate the activity.
    val application = LocalContext.current.applicationContext as Application
    // Keyed on the application, so the formatter is created once and rebuilt only if that instance
    // changes.
    val formatter = remember(application) { UnitFormatter(application) }
    // clickable comes before padding, so the tap area includes the m padding around the content,
    // not just the text and image.
    Row(
        verticalAlignment = Alignment.Top,
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(horizontal = LocalSpace.current.m, vertical = LocalSpace.current.m)
            .fillMaxWidth(),
    ) {
        // Species & location
        Column(
            Modifier
                .weight(1f)
                .padding(end = LocalSpace.current.s),
            verticalArrangement = Arrangement.spacedBy(LocalSpace.current.m),
        ) {
            // Tight xs spacing groups the three identity lines, while the outer column's m spacing
            // sets them apart from the measurements.
            Column(verticalArrangement = Arrangement.spacedBy(LocalSpace.current.xs)) {
                // A null species still leaves an empty line here, so the layout height stays the
                // same.
                Text(
                    text = catch.species?.getName() ?: "",
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    text = catch.species?.latinName ?: "",
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall,
                )
                // Place is preferred over name; with place null, name "Lake" and a null date, the
                // line reads "Lake | ". The separator always appears, even when both parts are
                // empty.
                Text(
                    text = "${catch.location?.place ?: catch.location?.name ?: ""} | ${catch.date?.toFormattedString("dd MMM yyyy") ?: ""}",
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            // Weight
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(LocalSpace.current.m),
                verticalAlignment = Alignment.Top
            ) {
                Column() {
                    // Label uses bodyMedium sizing with bodySmall's color passed to the color
                    // extension, so labels look muted next to the bold values.
                    Text(
                        text = stringResource(R.string.catch_card_title_weight),
                        style = MaterialTheme.typography.bodyMedium.color(MaterialTheme.typography.bodySmall.color),
                    )
                    // Both the raw weight and prefs go to the formatter, which picks the unit
                    // shown.
                    Text(
                        text = formatter.formatWeight(catch.weight, prefs),
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleSmall,
                    )
                }

                // Length
                Column() {
                    Text(
                        text = stringResource(R.string.catch_card_title_length),
                        style = MaterialTheme.typography.bodyMedium.color(MaterialTheme.typography.bodySmall.color),
                    )
                    // Same pattern as weight, with formatLength choosing the length unit from
                    // prefs.
                    Text(
                        text = formatter.formatLength(catch.length, prefs),
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleSmall,
                    )
                }

            }
        }

        // Image
        val imgURL = catch.image.url1080?.takeIf { it.isNotEmpty() } ?: catch.image.url ?: ""
        // url1080 is used only when non-null and non-empty, otherwise the plain url. The loading
        // placeholder shows while Glide fetches and the failure placeholder if the load fails. A
        // fixed 170dp height with Crop keeps every card the same height whatever the image's
        // aspect ratio.
        GlideImage(
            model = imgURL,
            contentDescription = stringResource(R.string.catch_details, 0),
            loading = placeholder(R.drawable.placeholder_background_default),
            failure = placeholder(R.drawable.placeholder_default),
            modifier = Modifier
                .weight(1f)
                .height(170.dp)
                .fillMaxWidth(),
            contentScale = ContentScale.Crop,)
    }
    // The divider sits outside the Row, so it is not clickable and its position depends on the
    // caller's layout.
    HorizontalDivider(
        thickness = DividerDefaults.Thickness,
        color = DividerDefaults.color
    )
}
