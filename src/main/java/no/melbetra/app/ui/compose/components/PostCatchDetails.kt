/*
 * Renders a tappable summary row for one catch, with weight and length in the user's chosen units
 * on the left and the species' Latin name, common name and image on the right. The overload taking
 * a StateFlow collects the current UnitPrefs and delegates to the overload taking plain UnitPrefs,
 * so the layout exists only once. A null catch renders nothing. A tap passes the catch's document
 * path to onClick.
 */
package no.melbetra.app.ui.compose.components

import android.app.Application
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.flow.StateFlow
import no.melbetra.app.R
import no.melbetra.app.data.models.Catch
import no.melbetra.app.data.models.getRef
import no.melbetra.app.theming.ui.LocalSpace
import no.melbetra.app.utils.textStyle.alpha
import no.melbetra.app.utils.units.UnitFormatter
import no.melbetra.app.utils.units.UnitPrefs

@Composable
fun PostCatchDetails(
    c: Catch?,
    prefs: UnitPrefs,
    onClick: (String) -> Unit = {}
) {
    // Returning before any layout means a null catch takes up no space, so callers can pass a
    // catch that is still loading without checking it first.
    if (c == null) return
    val application = LocalContext.current.applicationContext as Application
    // Keying remember on the application keeps a single UnitFormatter across recompositions
    // instead of building one on every frame.
    val formatter = remember(application) { UnitFormatter(application) }
    val space = LocalSpace.current
    // Clicks are enabled only when documentPath is neither null nor empty, and the let runs
    // onClick only with a non-null path, so the callback is never handed null or an empty string.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable (
                enabled = !c.documentPath.isNullOrEmpty()
                ) { c.documentPath?.let(onClick) }
    ) {
        // SpaceBetween pushes the measurements to the start and the species block to the end. The
        // Spacer below still keeps at least space.l between them when the row is narrow.
        Row (
            modifier = Modifier
                .padding(horizontal = space.m, vertical = space.s)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row (
                horizontalArrangement = Arrangement.spacedBy(space.l),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Each label uses bodySmall at 0.6 alpha so it reads as secondary to the
                    // titleSmall value under it.
                    Text(
                        text = stringResource(id = R.string.weight),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall.alpha(0.6f),
                        maxLines = 1
                    )
                    Text(
                        text = formatter.formatWeight(c.weight, prefs),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleSmall,
                        maxLines = 1
                    )
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.length),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall.alpha(0.6f),
                        maxLines = 1
                    )
                    // With Visible overflow and a single line, a long length string draws past its
                    // bounds instead of being cut off or ellipsized as the species names are.
                    Text(
                        text = formatter.formatLength(c.length, prefs),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleSmall,
                        overflow = TextOverflow.Visible,
                        maxLines = 1
                    )
                }
            }
            Spacer(modifier = Modifier.width(space.l))
            // species & image
            Row(
                horizontalArrangement = Arrangement.spacedBy(space.s),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // If the species or its name is null, both lines fall back to the
                    // unknown-species string. Ellipsis keeps a long name from pushing the image
                    // out of the row.
                    Text(
                        text = c.species?.latinName
                            ?: stringResource(id = R.string.unknown_species),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall.alpha(0.6f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Text(
                        text = c.species?.getName()
                            ?: stringResource(id = R.string.unknown_species),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleSmall,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // A Firebase Storage reference is built only when getRef returns a non-empty
                // string, and the elvis to an empty string only satisfies the type. Otherwise the
                // model is null, and the loading and failure placeholders both use the
                // missing-species drawable.
                GlideImage(
                    model = if (!c.species?.image.getRef().isNullOrEmpty())
                        FirebaseStorage.getInstance().getReferenceFromUrl(
                            c.species?.image.getRef() ?: "")
                    else
                        null,
                    contentDescription =
                        c.species?.getName() ?: stringResource(R.string.unknown_species),
                    modifier = Modifier
                        .height(54.dp),
                    contentScale = ContentScale.Fit,
                    failure = placeholder(R.drawable.missing_species),
                    loading = placeholder(R.drawable.missing_species),
                )
            }
        }
    }
}

/**
 * This overload is for callers that hold a flow of unit preferences. It recomposes with the new
 * units whenever the flow emits a new value.
 */
@Composable
fun PostCatchDetails(
    c: Catch?,
    prefsFlow: StateFlow<UnitPrefs>,
    onClick: (String) -> Unit = {}
) {
    // The first frame uses prefsFlow.value, so units are correct before collection starts.
    // Collection pauses while the lifecycle is below STARTED.
    val prefs = prefsFlow.collectAsStateWithLifecycle().value
    // Reuse the prefs-accepting function
    PostCatchDetails(c = c, prefs = prefs, onClick = onClick)
}
