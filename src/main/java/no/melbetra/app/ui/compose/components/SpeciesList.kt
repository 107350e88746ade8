/*
 * Shows species as a vertical run of padded entries with dividers between them. When no species
 * are passed in but IDs are, it collects species from the data source and keeps only those whose
 * id is listed.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import no.melbetra.app.data.models.Species
import no.melbetra.app.firestore.datasource.species.SpeciesDataSource
import no.melbetra.app.ui.compose.map.components.SpeciesItem

@Composable
fun SpeciesList(species: List<Species> = emptyList(), speciesIds: List<String> = emptyList()) {
  // Seeded from the parameter only on first composition.
  val speciesState = remember { mutableStateOf(species) }
  val speciesDataSource = SpeciesDataSource()

  // Keyed on the IDs, so a new ID list restarts the effect; once the list is filled, later
  // restarts load nothing.
  LaunchedEffect(speciesIds) {
    // Only load from the data source when no species were passed in
    if (speciesState.value.isEmpty() && speciesIds.isNotEmpty()) {
      launch {
        // Errors are printed and end collection, leaving the current list unchanged.
        speciesDataSource.getSpecies().catch { it.printStackTrace() }.collect { response ->
          val species = response?.data
          // Null or empty responses keep the list as it was.
          if (!species.isNullOrEmpty()) {
            val filteredSpecies =
                species.filter { speciesId ->
                  speciesIds.contains(speciesId.id)
                }

            speciesState.value = filteredSpecies
          }
        }
      }
    }
  }

  speciesState.value.forEachIndexed { index, speciesItem ->
    Surface {
      Column {
        Spacer(modifier = Modifier.padding(4.dp))

        SpeciesItem(speciesItem)

        Spacer(modifier = Modifier.padding(4.dp))
        // Draws dividers only between entries: with three items, indices 0 and 1 get one and index
        // 2 does not.
        if (speciesState.value.count() > 1 &&
            index < speciesState.value.count() - 1) {
          Divider()
        }
      }
    }
  }
}
