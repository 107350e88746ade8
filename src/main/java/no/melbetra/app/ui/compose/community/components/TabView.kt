/*
 * Shows a list of panels as a scrollable tab row above a horizontal pager, leaving out panels
 * whose visible flag is false. The pager's page count and each tab's page number both come from
 * counting visible panels, so tab order, page order and page content stay aligned. One pager state
 * drives the selected tab, the indicator and the shown page, so a swipe moves the selection just
 * as a tap does. A tap launches a scroll to the tab's page and then reports to the caller.
 */
package no.melbetra.app.ui.compose.community.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * onClick gets state.currentPage as read right after the scroll is launched, then the tapped tab's
 * page.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TabView(
    onClick: (Int, Int) -> Unit,
    panels: List<TabItem>
) {
    val scope = rememberCoroutineScope()
    // The page count is the number of visible panels, so three panels with the middle one hidden
    // give two pages.
    val state = rememberPagerState { panels.count { it.visible }}

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ScrollableTabRow(
            selectedTabIndex = state.currentPage,
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 48.dp),
            containerColor = MaterialTheme.colorScheme.secondary,
            contentColor = MaterialTheme.colorScheme.onSecondary,
            indicator = { tabPositions ->
                // A panel that appears gets its page before its tab is laid out: the indicator waits for the tab.
                if (state.currentPage < tabPositions.size) {
                    TabRowDefaults.SecondaryIndicator(
                        modifier = Modifier.tabIndicatorOffset(tabPositions[state.currentPage]),
                        height = 2.dp,
                        color = MaterialTheme.colorScheme.primary,
                    )
                }
            },
            divider = {}
        ) {
            // Tabs are only emitted for visible items, and each uses its position among the
            // visible items as its page number.
            panels.forEachIndexed { i, item ->
                if (item.visible) {
                    // For visible flags [true, false, true], the item at i = 2 counts one visible
                    // item before it and so gets page 1.
                    val page = panels.take(i).count { it.visible }
                    Tab(
                        selected = state.currentPage == page,
                        onClick = {
                            scope.launch {
                                // scrollToPage suspends and jumps without animation, so it runs in
                                // the composable's coroutine scope rather than in the click
                                // handler itself.
                                state.scrollToPage(page)
                            }
                            onClick(state.currentPage, page)
                        },
                        selectedContentColor = MaterialTheme.colorScheme.onSecondary,
                        unselectedContentColor = MaterialTheme.colorScheme.onSecondary.copy(alpha = 0.6f),
                    ) {
                        // The 150dp cap keeps one long title from taking over the scrollable row.
                        Text(
                            modifier = Modifier
                                .padding(8.dp)
                                .widthIn(max = 150.dp),
                            text = item.title,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }

        // Swiping updates state.currentPage, which re-selects the matching tab, but onClick is
        // only called for taps.
        HorizontalPager(
            state = state,
            modifier = Modifier.fillMaxSize(),
            userScrollEnabled = true,
        ) {
            // Pages get the background colors, while the tab row above uses the secondary colors.
            Surface(
                color = MaterialTheme.colorScheme.background,
                contentColor = MaterialTheme.colorScheme.onBackground,
            ) {
                Box(modifier = Modifier.fillMaxSize()) {
                    // Page `it` shows the `it`-th visible panel, the same page its tab scrolls to.
                    panels.filter { p -> p.visible }[it].content()
                }
            }
        }
    }
}
