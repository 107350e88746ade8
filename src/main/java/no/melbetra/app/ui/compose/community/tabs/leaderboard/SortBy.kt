/*
 * Lists the keys the leaderboard can sort on; LeaderboardState starts with LENGTH.
 */
package no.melbetra.app.ui.compose.community.tabs.leaderboard

enum class SortBy {
    LENGTH,
    WEIGHT,
    VARIETY,
}
