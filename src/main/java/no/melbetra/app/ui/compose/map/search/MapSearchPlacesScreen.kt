/*
 * Shows a full-screen place search: a text field feeds each edit into MapSearchViewModel, a Cancel
 * button closes the view, and a lazy list shows the suggestions. The view model's searchQuery and
 * searchResultItems decide what is drawn. A tapped row goes to onSelectedItem and comes back
 * through the view model's state, which this screen passes to the parent and then clears. On first
 * composition the field takes focus and the soft keyboard is asked to open.
 */
package no.melbetra.app.ui.compose.map.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import no.melbetra.app.R

@Composable
fun MapboxPlacesSearchScreen(
    onPlaceSelected: (SearchResultItem) -> Unit,  // Callback to pass selected place back to parent
    onClose: () -> Unit  // Callback to close the search view
) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the query and
    // results survive recomposition instead of being recreated on each pass.
    val viewModel: MapSearchViewModel = viewModel()
    // Keyed on the state object itself, so collection restarts only if the view model hands out a
    // different state object, not on every recomposition.
    LaunchedEffect(viewModel.state) {
        viewModel.state.collect { selectedItem ->
            if (selectedItem != SearchResultItem.empty()) {
                onPlaceSelected(selectedItem)
                viewModel.clearSelected()
            }
        }
    }
    // Track focus and keyboard state
    val focusRequester = remember { FocusRequester() }
    // This can be null when no keyboard controller is available, which is why every use below goes
    // through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    // The Unit key makes this run once each time the screen enters composition, not on later
    // recompositions.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
        keyboardController?.show()
    }

    val searchQuery = viewModel.searchQuery
    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The whole TextFieldValue is stored first, keeping the cursor and selection, and then
            // only its text is used to start a search. Both happen on every keystroke, including
            // when the text is deleted down to empty.
            OutlinedTextField(
                value = searchQuery,
                onValueChange = { query ->
                    viewModel.updateSearchQuery(query)
                    viewModel.searchPlaces(query.text)
                },
                label = { Text("Enter place...") },
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester),
                leadingIcon = { Icon(Icons.Default.Search, "Search") },
                trailingIcon = {
                    if (searchQuery.text.isNotEmpty()) {
                        // The clear button shows only while there is text. After clearing, it
                        // takes focus back and reopens the keyboard so the user can type again at
                        // once.
                        IconButton(
                            onClick = {
                                viewModel.clearSearchResults()
                                focusRequester.requestFocus() // Re-focus the text field
                                keyboardController?.show() // Keep keyboard open
                            }
                        ) { Icon(Icons.Default.Close, "Clear") }
                    }
                },
                shape = RoundedCornerShape(50),
                colors = OutlinedTextFieldDefaults.colors(
                    cursorColor = colorResource(id = R.color.orange_main),
                    focusedBorderColor = colorResource(id = R.color.orange_main),
                    unfocusedBorderColor = colorResource(id = R.color.orange_main),
                    focusedTextColor = colorResource(id = R.color.orange_main)
                )
            )

            // Cancel only calls onClose. It does not reset the query or the results held in the
            // view model.
            TextButton(
                onClick = { onClose() },
                modifier = Modifier
                    .padding(start = 8.dp)
                    .align(Alignment.CenterVertically),
                colors = ButtonDefaults.textButtonColors(contentColor = colorResource(id = R.color.orange_main))
            ) {Text("Cancel")}
        }

        LazyColumn {
            // Each key joins the item's id with its index, so repeated ids still give distinct
            // keys. For example, id "a" at indexes 0 and 3 gives "a0" and "a3".
            itemsIndexed(viewModel.searchResultItems,
                key = {  index, item -> "${item.id}$index" }
            ) {  _, suggestion ->
                // Display suggestions in a list
                Column(
                    modifier = Modifier
                        .padding(vertical = 6.dp)
                        .clickable {
                            // A tap does not call onPlaceSelected directly. The item reaches the
                            // parent through the state collector at the top of this function.
                            viewModel.onSelectedItem(suggestion)
                        }
                ) {
                    Text(
                        suggestion.title,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        style = MaterialTheme.typography.titleMedium
                    )
                    Text(
                        suggestion.description,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                // A divider is drawn after every row, including the last one.
                HorizontalDivider()
            }
        }
    }
}
