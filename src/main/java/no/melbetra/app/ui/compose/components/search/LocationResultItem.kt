/*
 * Small pieces for a location search list: a result row, an empty-state message and a footer with
 * the bottom logo.
 */
package no.melbetra.app.ui.compose.components.search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import no.melbetra.app.R
import no.melbetra.app.data.models.LocationSearchResult
import no.melbetra.app.ui.compose.components.BottomLogo

/**
 * One search result row; developers also see the row's debug values.
 */
@Composable
fun LocationResultItem(
    result: LocationSearchResult,
    showMapNavigationIcon: Boolean,
    isDevUser: Boolean,
    onLocationClick: (LocationSearchResult) -> Unit,
) {
    // Only renames parameters for LocationSearchResultRow: isDevUser becomes showDebugValues and
    // onLocationClick becomes onResultSelected.
    LocationSearchResultRow(
        result = result,
        showMapNavigationIcon = showMapNavigationIcon,
        showDebugValues = isDevUser,
        onResultSelected = onLocationClick,
    )
}

@Composable
fun NoResultsContent() {
    // Full width with 24 dp padding and centred text, so the message sits in the middle of the
    // list area.
    Text(
        text = stringResource(R.string.label_search_no_results),
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        style = MaterialTheme.typography.bodyMedium,
        color = MaterialTheme.colorScheme.onSurface,
        textAlign = TextAlign.Center,
    )
}

@Composable
fun FooterContent() {
    // The footer is just the shared bottom logo.
    BottomLogo()
}
