/*
 * Pairs a User with a changeable accepted flag for a request.
 */
package no.melbetra.app.ui.community.group.admin

import no.melbetra.app.data.models.User

data class UserRequestWrapper(
        var user: User,
        var accepted: Boolean
)
