/*
 * Shows a bottom sheet that lists species by Latin name and reports a tapped entry through
 * onSelected. The list starts as the species argument. If that argument is empty, a one-time
 * effect collects species from SpeciesDataSource and swaps in the entries that have a non-empty
 * Latin name, which recomposes the sheet.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import no.melbetra.app.data.models.Species
import no.melbetra.app.firestore.datasource.species.SpeciesDataSource
import no.melbetra.app.utils.composable.BottomSheet

@Composable
fun PickSpeciesBottomSheet(
    sheetState: SheetState,
    selectedSpecies: Species?,
    species: List<Species> = listOf(),
    onSelected: (Species) -> Unit
) {
    // remember has no key, so a later change to the species argument does not replace this state
    // after the first composition.
    var speciesList by remember { mutableStateOf(species) }
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // Because the key is Unit, this effect runs once each time the sheet enters the composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        // Load the species only when none were passed in
        if (speciesList.isEmpty()) {
            val speciesDataSource = SpeciesDataSource()
            coroutineScope.launch {
                speciesDataSource.getSpecies()
                    .catch {
                        it.printStackTrace()
                    }
                    .collect { response ->
                        val data = response?.data
                        // A null or empty response leaves the list unchanged, so an earlier
                        // non-empty result is never cleared.
                        if (!data.isNullOrEmpty()) {
                            speciesList = data.filter {
                                !it.latinName.isNullOrEmpty()
                            }
                        }
                    }
            }
        }
    }
    BottomSheet(
        sheetState = sheetState
    ) {
        LazyColumn(
            modifier = Modifier.padding(bottom = 16.dp),
            state = listState
        ) {
            itemsIndexed(speciesList) { _, speciesItem ->
                Text(
                    modifier = Modifier.clickable {
                        onSelected(speciesItem)
                    },
                    text = "${speciesItem.latinName}"
                )
            }
        }
    }
}
