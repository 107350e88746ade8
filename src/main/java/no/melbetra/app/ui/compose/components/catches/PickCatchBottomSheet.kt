/*
 * Shows a bottom sheet listing the catches from PickCatchViewModel and hands the tapped catch back
 * to the caller. The view model's state flow drives the list, the empty-list message and a failure
 * toast. A fetch is started once per view model. A tap first calls onCatchSelected and then hides
 * the sheet in a coroutine.
 */
package no.melbetra.app.ui.compose.components.catches

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.data.models.Catch
import no.melbetra.app.ui.compose.components.CatchCard
import no.melbetra.app.utils.composable.BottomSheet

@Composable
fun PickCatchBottomSheet(
    selectedCatch: Catch? = null,
    sheetState: SheetState,
    onCatchSelected: (Catch) -> Unit = {}
) {

    val model: PickCatchViewModel = hiltViewModel()
    val catchState by model.pickCatchState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Keyed on the view model instance, so recompositions do not fetch again. The fetch runs in
    // the remembered scope, which is cancelled only when this composable leaves the composition.
    LaunchedEffect(model) {
        scope.launch {
            model.fetchCatches()
        }
    }

    // Keyed on the flag itself, so the toast appears when failedFetch becomes true. It appears
    // again only after the flag goes false and back to true.
    LaunchedEffect(catchState.failedFetch) {
        if (catchState.failedFetch) {
            Toast.makeText(context, "Failed to fetch catches", Toast.LENGTH_SHORT).show()
        }
    }

    BottomSheet(sheetState = sheetState) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = stringResource(id = R.string.pick_catch_sheet_title),
                modifier = Modifier.padding(16.dp),
                style = MaterialTheme.typography.titleLarge
            )
            LazyColumn {
                items(catchState.catchList) { catchItem ->
                    val selected = selectedCatch?.id == catchItem.id
                    CatchCard(
                        isSelected = selected,
                        catch = catchItem,
                        prefsFlow = model.unitPrefs,
                    ) {
                        handleCatchOnClick(
                            onCatchSelected = onCatchSelected,
                            scope = scope,
                            sheetState = sheetState,
                            catch = catchItem
                        )
                    }
                    HorizontalDivider(thickness = 1.dp, color = colorResource(id = R.color.black))
                }
            }
            // This depends only on the list being empty, so the message also shows before the
            // first fetch finishes and after a failed fetch.
            if (catchState.catchList.isEmpty()) {
                Text(
                    text = stringResource(id = R.string.pick_catch_sheet_no_catch),
                    modifier = Modifier.padding(16.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
private fun handleCatchOnClick(onCatchSelected: (Catch) -> Unit, scope: CoroutineScope, sheetState: SheetState, catch: Catch) {
    // The callback runs before hiding starts. SheetState.hide suspends while it animates, so it
    // has to be launched in a coroutine.
    onCatchSelected(catch)
    scope.launch { sheetState.hide() }
}
