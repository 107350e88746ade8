/*
 * Pairs a DisplayUser with an isFollowing flag that defaults to false.
 */
package no.melbetra.app.ui.compose.search

import no.melbetra.app.data.models.DisplayUser

data class SearchResultItem(
    val user: DisplayUser,
    val isFollowing: Boolean = false
)
