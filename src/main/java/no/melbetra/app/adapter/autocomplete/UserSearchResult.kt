/*
 * The events the user search emits: searching start, end and error, and the selected user.
 */
package no.melbetra.app.adapter.autocomplete

import no.melbetra.app.data.Action
import no.melbetra.app.data.models.DisplayUser

sealed class UserSearchResult : Action() {

    object StateSearchingStart : UserSearchResult()

    object StateSearchingError : UserSearchResult()

    object StateSearchingEnd : UserSearchResult()

    class UserSelected(val user: DisplayUser) : UserSearchResult()
}
