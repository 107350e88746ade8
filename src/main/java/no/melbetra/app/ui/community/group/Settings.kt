/*
 * Mutable Id implementation with a nullable id and documentPath, plus a revokeUsersFixed flag that
 * is false by default.
 */
package no.melbetra.app.ui.community.group

import no.melbetra.app.data.interfaces.Id

class Settings(
    override var id: String? = null,
    override var documentPath: String? = null,
    var revokeUsersFixed: Boolean = false
): Id
