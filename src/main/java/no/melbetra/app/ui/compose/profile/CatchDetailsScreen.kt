/*
 * Shows a catch's details as a scrolling list of label/value rows. Three view model flows are
 * collected with lifecycle awareness. When the loaded catch data or the unit preferences change,
 * the view model is asked to rebuild the row list, which comes back through catchInfoList and
 * recomposes the screen.
 */
package no.melbetra.app.ui.compose.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import no.melbetra.app.model.ILabelValue
import no.melbetra.app.ui.compose.components.LabelValueItemView
import no.melbetra.app.ui.profile.catch_details.CatchDetailsViewModel

@Composable
fun CatchDetailsScreen(
    viewModel: CatchDetailsViewModel
) {
    val catchInfoList: List<ILabelValue> by viewModel.catchInfoList.collectAsStateWithLifecycle()
    val catchState by viewModel.catchState.collectAsStateWithLifecycle()
    var listState: LazyListState? by remember { mutableStateOf<LazyListState?>(null) }
    // rememberLazyListState returns the same remembered instance on each recomposition, so the
    // scroll position survives updates to the list.
    listState = rememberLazyListState()
    val prefs by viewModel.unitPrefs.collectAsStateWithLifecycle()

    // The effect restarts when either key changes, so switching units refreshes the same catch.
    // While data is null, nothing is rebuilt.
    LaunchedEffect(catchState.data, prefs) {
        catchState.data?.let { viewModel.updateCatchInfoList(it, prefs) }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // An empty list leaves the column blank.
        if (catchInfoList.isNotEmpty() && listState != null) {
            LazyColumn(
                state = listState!!
            ) {
                items(
                    items = catchInfoList,
                    itemContent = { item ->
                        LabelValueItemView(item, {})
                    }
                )
            }
        }
    }
}
