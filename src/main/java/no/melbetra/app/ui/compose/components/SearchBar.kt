/*
 * Provides a Compose search field and a wrapper that filters a string-keyed map by that field's
 * text. SearchBar keeps a TextFieldValue for the field and a plain text state, and copies each one
 * into the other whenever they differ. It also debounces live searches and reports focus changes.
 * FilterItemsSearchBar keeps its own search text and passes SearchBar a separate query state plus
 * a callback that stores and filters each reported text. Filtering is a case-insensitive substring
 * match on map keys, and an empty text calls onClear instead of onSearch.
 */
package no.melbetra.app.ui.compose.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import no.melbetra.app.theming.ui.MelbetraTheme

/**
 * Wraps SearchBar so each reported text becomes a filtered copy of items passed to onSearch. The
 * search state holds the last text handed over, while query, created below, is a separate state
 * seeded once from search and written only by SearchBar.
 */
@Composable
fun <T> FilterItemsSearchBar(
    modifier: Modifier = Modifier,
    liveSearch: Boolean = false,
    label: String = "Search",
    items: Map<String, T>,
    onSearch: (Map<String, T>) -> Unit,
    onClear: () -> Unit = {},
    debounceDelay: Long = 800, // ms
) {
    val search = remember { mutableStateOf("") }
    val searchJob = remember { mutableStateOf<Job?>(null) }

    // Each change of the stored text cancels any pending job and starts one that waits
    // debounceDelay ms. It then refilters only when liveSearch is on, so with liveSearch the same
    // text is filtered again after the immediate run in onQueryChange.
    LaunchedEffect(search.value) {
        searchJob.value?.cancel()
        searchJob.value = launch {
            delay(debounceDelay)
            if (liveSearch) {
                filterItems(onClear, items, onSearch, search)
            }
        }
    }

    val query = remember {
        mutableStateOf(search.value)
    }

    // SearchBar calls this on focus changes, on the search icon, on the keyboard's search action
    // and on debounced live search. It stores the text and filters at once.
    val onQueryChange = { streetToSearch: String ->
        search.value = streetToSearch
        filterItems(onClear, items, onSearch, search)
    }

    val onClearClick = {
        clearFilter(onClear, search, items, onSearch)
    }

    SearchBar(
        modifier = modifier,
        query = query,
        label = label,
        liveSearch = liveSearch,
        onSearch = onQueryChange,
        onClear = onClearClick,
    )
}

/**
 * Reads the text from the state rather than taking a string, so callers must set search.value
 * first. For example, keys "Main St" and "Elm Rd" with text "st" give a map holding only "Main
 * St".
 */
private fun <T> filterItems(
    onClear: () -> Unit,
    items: Map<String, T>,
    onSearch: (Map<String, T>) -> Unit,
    search: MutableState<String>
) {
    // Empty text means no filter, so the caller is told to clear instead of receiving the full or
    // an empty map.
    if (search.value.isEmpty()) {
        onClear()
        return
    }

    val filtered = items.filter { field ->
        field.key.contains(search.value, ignoreCase = true)
    }

    // Hands onSearch a new mutable map built from the filtered result.
    onSearch(filtered.toMutableMap())
}

/**
 * Setting the text to empty makes filterItems take its empty branch and call onClear, then onClear
 * runs once more, so each clear fires it twice.
 */
private fun <T> clearFilter(
    onClear: () -> Unit,
    search: MutableState<String>,
    items: Map<String, T>,
    onSearch: (Map<String, T>) -> Unit
) {
    search.value = ""
    filterItems(onClear, items, onSearch, search)
    onClear()
}

/**
 * Text field whose text is exposed through query, so a caller can read it or write into it.
 * Searches are reported through onSearch by the debounced live path and by focus, icon and
 * keyboard events.
 */
@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    query: MutableState<String> = remember { mutableStateOf("") },
    label: String? = null,
    placeholder: String? = null,
    liveSearch: Boolean = false,
    isExpanded: Boolean = true,
    focusable: Boolean = true,
    labelStyle: TextStyle = MaterialTheme.typography.titleLarge,
    placeholderOptions: List<Int> = emptyList(),
    textStyle: TextStyle = MaterialTheme.typography.titleLarge,
    placeholderStyle: TextStyle? = textStyle,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    debounceDelay: Long = 800, // ms
    onFocused: (Boolean) -> Unit = {},
    onSearch: (String) -> Unit,
    onClear: () -> Unit = {},
) {
    // State handling
    val focusRequester = remember { FocusRequester() }

    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // The field needs a TextFieldValue for cursor and selection, while query carries only the
    // text.
    val queryTextFieldValue = remember { mutableStateOf(TextFieldValue(query.value)) }

    val isFocused = remember { mutableStateOf(false) }
    // Last text delivered by the debounced live search, so that path never reports the same text
    // twice in a row; the other paths that call onSearch do not update it.
    val previousQuery = remember { mutableStateOf("") }

    // Debounce search
    val searchJob = remember { mutableStateOf<Job?>(null) }

    // Copies field edits into query; the inequality check keeps this and the next effect from
    // rewriting each other endlessly.
    LaunchedEffect(queryTextFieldValue.value.text) {
        if (queryTextFieldValue.value.text != query.value) {
            query.value = queryTextFieldValue.value.text
        }
    }

    // Copies outside writes to query into the field with the cursor at the end, e.g. "cod" gives
    // selection 3..3.
    LaunchedEffect(query.value) {
        if (query.value != queryTextFieldValue.value.text) {
            queryTextFieldValue.value = TextFieldValue(
                text = query.value,
                selection = TextRange(query.value.length)
            )
        }
    }

    // Keyed on the text, so any edit (replacing "cod" with "eel" too) restarts the debounce. The
    // launched job is a child of this effect, so a key change cancels it as well.
    LaunchedEffect(query.value) {
        searchJob.value?.cancel()
        searchJob.value = launch {
            delay(debounceDelay)
            // Fires only with liveSearch on and a text that differs from the last debounced
            // delivery.
            if (liveSearch && query.value != previousQuery.value) {
                previousQuery.value = query.value
                onSearch(query.value)
            }
        }
    }

    // Runs on first composition and whenever isExpanded changes, but requests focus only when
    // expanded and focusable.
    LaunchedEffect(isExpanded) {
        if (isExpanded && focusable) {
            focusRequester.requestFocus()
        }
    }

    // Also runs on first composition, so onFocused(false) is reported before any focus event.
    LaunchedEffect(isFocused.value) {
        onFocused(isFocused.value)
    }

    // Back is intercepted only while the field has focus. Both states are emptied before onClear
    // so that listeners see empty text, and then focus is dropped.
    BackHandler(isFocused.value) {
        queryTextFieldValue.value = TextFieldValue("")
        query.value = ""
        onClear()
        try {
            focusManager.clearFocus()
        } catch (_: Exception) {
            // Failing to clear focus is ignored
        }
    }

    // The default search icon has two behaviours. When collapsed and focused, a tap hides the
    // keyboard, drops focus and clears. Otherwise it submits the current text and focuses the
    // field.
    val leading: @Composable () -> Unit = leadingIcon ?: {
        IconButton(
            onClick = {
                if (!isExpanded && isFocused.value) {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    onClear()
                } else {
                    onSearch(query.value)
                    focusRequester.requestFocus()
                }
            },
            modifier = Modifier.padding(horizontal = 4.dp)
        ) {
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = "",
            )
        }
    }

    // The default clear button appears only while there is text. It empties only the field value,
    // and query follows through the first sync effect. onClear runs only when expanded.
    val trailing: @Composable () -> Unit = trailingIcon ?: {
        if (query.value.isNotEmpty()) {
            IconButton(
                onClick = {
                    queryTextFieldValue.value = TextFieldValue("")
                    if (isExpanded) {
                        onClear()
                    }
                },
                modifier = Modifier.padding(horizontal = 4.dp)
            ) {
                Icon(
                    Icons.Outlined.Clear,
                    contentDescription = "",
                )
            }
        }
    }

    //region Layout
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The field is bound to the TextFieldValue state, not to query, so every keystroke reaches
        // query only through the sync effect.
        OutlinedTextField(
            value = queryTextFieldValue.value,
            onValueChange = { queryTextFieldValue.value = it },
            modifier = Modifier
                .weight(1f)
                .focusRequester(focusRequester)
                .onFocusChanged { focusState ->
                    isFocused.value = focusState.isFocused

                    // Runs on every focus event, including the first one after composition, and on
                    // both gaining and losing focus, whatever liveSearch is.
                    onSearch(query.value)

                    if (!focusState.isFocused) {
                        keyboardController?.hide()
                    } else {
                        // On gaining focus the caret moves to the end of the existing text.
                        queryTextFieldValue.value = queryTextFieldValue.value.copy(
                            selection = TextRange(queryTextFieldValue.value.text.length)
                        )
                    }
                },
            label = {
                if (!label.isNullOrEmpty()) {
                    Text(
                        text = label,
                        textAlign = TextAlign.Center,
                        style = if (isFocused.value) MaterialTheme.typography.bodyMedium else labelStyle
                    )
                } else {
                    Text("")
                }
            },
            placeholder = {
                if (!placeholder.isNullOrEmpty() && isFocused.value) {
                    // The placeholder shows only while focused; a non-empty option list switches
                    // it from plain text to AnimatedPlaceholderRow.
                    if (placeholderOptions.isNotEmpty()) {
                        AnimatedPlaceholderRow(
                            placeholder,
                            placeholderOptions,
                            textStyle,
                            placeholderStyle ?: textStyle
                        )
                    } else {
                        Text(placeholder)
                    }
                } else {
                    Text("")
                }
            },
            leadingIcon = leading,
            trailingIcon = trailing,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                autoCorrectEnabled = false,
                imeAction = ImeAction.Search
            ),
            keyboardActions = KeyboardActions(
                onSearch = {
                    onSearch(query.value)
                }
            ),
            singleLine = true,
            shape = MaterialTheme.shapes.small,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                focusedIndicatorColor = MaterialTheme.colorScheme.primary,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
        )
    }
}

/**
 * Preview of SearchBar with an empty query, a label and no-op callbacks.
 */
@Preview
@Composable
fun SearchBarPreview() {
    MelbetraTheme(false) {
        SearchBar(
            modifier = Modifier.Companion.fillMaxWidth(),
            query = remember {
                mutableStateOf("")
            },
            label = "Search",
            onSearch = { },
            onClear = { },
        )
    }
}
