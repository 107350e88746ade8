/*
 * Renders an expandable section made of a shadowed header row and an animated body, in two
 * overloads. The generic overload keeps its own expanded, enabled and displayed-items state. It
 * shows an optional search bar and renders each item through itemContent between optional before
 * and after slots, and its header only toggles once an effect has decided the section has
 * something to show. The slot-based overload holds only its expanded flag, seeded once from its
 * parameter, and lays out arbitrary contents in a column. A preview composes both overloads inside
 * the app theme.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import no.melbetra.app.R
import no.melbetra.app.application.prefs
import no.melbetra.app.theming.ui.MelbetraTheme

/**
 * Composable function to display a collapsable list with a title, default size, x items and "Expand/Collapse" icon.
 *
 * @param modifier Modifier for the component.
 * @param title Title for the list.
 * @param items List of items to display.
 * @param before Composable function to display before the list.
 * @param after Composable function to display after the list.
 * @param searchEnabled Boolean indicating if search is enabled.
 * @param searchKeys Map of search keys to items.
 * @param liveSearch Boolean indicating if live search is enabled.
 * @param showCount Boolean indicating if the item count should be shown.
 * @param itemContent Composable function to display each item.
 */
@Composable
fun <T> CollapsableList(
    modifier: Modifier = Modifier,
    title: String = "",
    items: List<T>,
    before: (@Composable () -> Unit)? = null,
    after: (@Composable () -> Unit)? = null,
    searchEnabled: Boolean = false,
    searchKeys: Map<String, T> = mapOf(),
    liveSearch: Boolean = false,
    showCount: Boolean = true,
    itemContent: @Composable (T) -> Unit
) {
    // Whether the body is shown; it starts collapsed and is flipped by the header click or the
    // icon button.
    var expanded by remember { mutableStateOf(false) }
    // Gates toggling; it stays false until the LaunchedEffect below runs after first composition,
    // so the header cannot open the list before then.
    var enabled by remember { mutableStateOf(false) }
    // The list actually rendered in the body; it is seeded from items and later replaced by the
    // search callbacks or by the SideEffect below.
    var searchResults by remember { mutableStateOf(items) }

    // Keep search results updated with items
    SideEffect {
        // Runs after every successful composition and copies the current items into the rendered
        // list, so a new items list passed by the caller is what gets shown.
        searchResults = items
    }

    // Collapse if list is empty and no extra content
    LaunchedEffect(items.size) {
        // Keyed on items.size, so this reruns only when the count changes, not when items is
        // replaced by a list of equal length. Example: zero items with before and after both null
        // gives enabled false; one item, or zero items with an after slot, gives true.
        enabled = items.isNotEmpty() || before != null || after != null
        // Forcing collapse keeps a section that was open from staying expanded once it has nothing
        // left to show.
        if (enabled.not())
            expanded = false
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        // zIndex 1 draws the header above the animating body, so its 4.dp shadow falls onto the
        // content as it slides in and out.
        Surface(
            modifier = Modifier
                .zIndex(1f)
                .fillMaxWidth()
                .clickable {
                    // Header taps are ignored while disabled, matching the enabled flag passed to
                    // the IconButton below.
                    if (enabled)
                        expanded = expanded.not()
                },
            shadowElevation = 4.dp,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Exactly one element in the row takes weight 1 so the icon is pushed to the end:
                // the count text when showCount is true, otherwise the title. With three items the
                // header reads the title, a 6.dp Dot, then 3.
                Text(
                    modifier = if (showCount) Modifier else Modifier.weight(1f),
                    text = title,
                    style = MaterialTheme.typography.titleSmall,
                )
                // The count always shows items.size, not the size of the rendered search results.
                if (showCount) {
                    Dot(size = 6.dp)
                    Text(
                        modifier = Modifier.weight(1f),
                        text = items.size.toString(),
                        style = MaterialTheme.typography.titleSmall,
                    )
                }
                // Toggles the same expanded state as the header click, but its gating comes from
                // the IconButton's own enabled parameter.
                IconButton(
                    onClick = { expanded = expanded.not() },
                    enabled = enabled
                ) {
                    val icon = if (expanded)
                        painterResource(R.drawable.ic_keyboard_arrow_up_24)
                    else
                        painterResource(R.drawable.ic_keyboard_arrow_down_24)

                    // The accessibility label uses the title lowercased with the locale returned
                    // by prefs.getAppLocale(), not the device default locale.
                    Icon(
                        painter = icon,
                        contentDescription = "Show ${title.lowercase(prefs.getAppLocale())}"
                    )
                }
            }
        }
        // Uses AnimatedVisibility's default enter and exit transitions; the body leaves
        // composition once the exit animation finishes.
        AnimatedVisibility(
            visible = expanded,
        ) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
            ) {
                Column {
                    if (searchEnabled) {
                        // Searches over searchKeys rather than items: the map passed to onSearch
                        // has its values turned into the rendered list, and clearing restores the
                        // full items list. Because searchKeys is a map, each key points to a
                        // single item, and items absent from it cannot be found.
                        FilterItemsSearchBar(
                            liveSearch = liveSearch,
                            label = "Search ${title.lowercase(prefs.getAppLocale())}",
                            items = searchKeys,
                            onSearch = { searchResults = it.values.toList() },
                            onClear = { searchResults = items },
                        )
                        HorizontalDivider()
                    }
                    // The before and after slots render even when the rendered list is empty,
                    // which is why either one alone keeps the section enabled.
                    before?.let {
                        Box(modifier = Modifier.fillMaxWidth()) {
                            it()
                        }
                    }
                    // Every entry is composed eagerly inside a plain Column with no lazy layout,
                    // so all rows are composed whenever the body is visible.
                    searchResults.forEach { item ->
                        Box(modifier = Modifier.fillMaxWidth()) {
                            itemContent.invoke(item)
                        }
                    }
                    after?.let {
                        Box(modifier = Modifier.fillMaxWidth()) {
                            it()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Composable function to display a collapsable list with a title, default size and "Expand/Collapse" icon.
 *
 * @param modifier Modifier for the component.
 * @param title Title for the list.
 * @param expanded Boolean indicating if the list is initially expanded.
 * @param before Composable function to display before the list.
 * @param after Composable function to display after the list.
 * @param verticalArrangement Vertical arrangement of the content.
 * @param horizontalAlignment Horizontal alignment of the content.
 * @param contents Composable function to display the content.
 */
@Composable
fun CollapsableList(
    modifier: Modifier = Modifier,
    title: String = "",
    expanded: Boolean = false,
    before: (@Composable () -> Unit)? = null,
    after: (@Composable () -> Unit)? = null,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    contents: @Composable ColumnScope.() -> Unit,
) {
    // Remembered without a key, so expanded only sets the initial state; later changes to that
    // parameter have no effect.
    var isExpanded by remember { mutableStateOf(expanded) }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        // Unlike the generic overload there is no enabled gate here, so the header always toggles.
        Surface(
            modifier = Modifier
                .zIndex(1f)
                .fillMaxWidth()
                .clickable {
                    isExpanded = isExpanded.not()
                },
            shadowElevation = 4.dp,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title takes weight 1 to keep the icon at the row's end; this overload shows
                // no item count.
                Text(
                    modifier = Modifier.weight(1f),
                    text = title,
                    style = MaterialTheme.typography.bodySmall,
                )
                IconButton(
                    onClick = { isExpanded = isExpanded.not() },
                ) {
                    val icon = if (isExpanded)
                        painterResource(R.drawable.ic_keyboard_arrow_up_24)
                    else
                        painterResource(R.drawable.ic_keyboard_arrow_down_24)

                    Icon(
                        painter = icon,
                        contentDescription = "Show ${title.lowercase(prefs.getAppLocale())}"
                    )
                }
            }
        }
        AnimatedVisibility(
            visible = isExpanded,
        ) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // The 8.dp top padding together with each block's 8.dp padding gives before,
                // contents and after the same insets.
                Column(modifier = Modifier.padding(top = 8.dp)) {
                    before?.let {
                        Box(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
                            it()
                        }
                    }
                    // The caller's arrangement and alignment apply only to contents, not to the
                    // before and after slots.
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(8.dp),
                        verticalArrangement = verticalArrangement,
                        horizontalAlignment = horizontalAlignment
                    ) {
                        contents()
                    }
                    after?.let {
                        Box(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
                            it()
                        }
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun CollapsableListPreview() {
    val items = listOf("Item 1", "Item 2", "Item 3")
    // Wraps the samples in the app theme with disableDynamicTheming set to false, inside a
    // Scaffold whose inner padding is applied to the column.
    MelbetraTheme(disableDynamicTheming = false) {
        Scaffold { innerPadding ->
            Column(
                modifier = Modifier.padding(innerPadding).fillMaxWidth()
                    .scrollable(rememberScrollState(), Orientation.Vertical),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {

                // Basic collapsable list
                CollapsableList(
                    title = "Items",
                    items = items.toList(),
                    before = { Text("Before content") },
                    after = { Text("After content") },
                    searchEnabled = true,
                    searchKeys = items.associateWith { it },
                    liveSearch = true,
                ) {
                    // Each string is rendered as plain text; searchKeys maps every string to
                    // itself, so a search matches the same labels that are displayed.
                    Text(it)
                }

                CollapsableList(
                    title = "Items",
                    items = items.toList(),
                    before = { Text("Before content") },
                    after = { Text("After content") },
                    searchEnabled = true,
                    searchKeys = items.associateWith { it },
                    liveSearch = true,
                ) {
                    Text(it)
                }

                CollapsableList(
                    title = "Items",
                    items = items.toList(),
                    before = { Text("before content") },
                    after = { Text("after content") },
                    searchEnabled = true,
                    searchKeys = items.associateWith { it },
                    liveSearch = true,
                ) {
                    Text(it)
                }

                // Resolves to the slot-based overload because it passes expanded and no items; it
                // renders open from the first composition.
                CollapsableList(
                    title = "Danger Zone",
                    expanded = true,
                ) {
                    Text("Danger Zone Content")
                }
            }
        }
    }
}
