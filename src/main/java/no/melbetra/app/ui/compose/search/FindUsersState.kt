/*
 * Holds one immutable snapshot of user-search state; every field has a default, so
 * FindUsersState() gives an empty, not-loading state with no message.
 */
package no.melbetra.app.ui.compose.search

import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.models.DisplayUser

data class FindUsersState(
  val socialId: String = "",
  val socialType: SocialAdapter.Type = SocialAdapter.Type.User,
  val searchResults: List<SearchResultItem> = emptyList<SearchResultItem>(),
  val suggestedUsers: List<DisplayUser> = emptyList<DisplayUser>(),
  val following: List<String> = emptyList<String>(),
  val loading: Boolean = false,
  val message: String? = null,
  val version: Int = 0)
