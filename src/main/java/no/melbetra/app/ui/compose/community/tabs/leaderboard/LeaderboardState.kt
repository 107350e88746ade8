/*
 * Holds the leaderboard screen's state: its entries, sort direction and sort key, a loading flag
 * and optional error text.
 */
package no.melbetra.app.ui.compose.community.tabs.leaderboard

import no.melbetra.app.data.Leaderboard

data class LeaderboardState(
    val leaderboard: MutableList<Leaderboard> = mutableListOf(),
    val descending: Boolean = true,
    val sortBy: SortBy = SortBy.LENGTH,
    val isLoading: Boolean = false,
    val error: String? = null,
)
