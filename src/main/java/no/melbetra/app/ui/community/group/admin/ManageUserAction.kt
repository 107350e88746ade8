/*
 * A sealed subtype of Action for manage-user events.
 */
package no.melbetra.app.ui.community.group.admin

import no.melbetra.app.data.Action

sealed class ManageUserAction : Action()
