/*
 * A RecyclerView row whose ComposeView shows the group management screen for the id passed to
 * bind.
 */
package no.melbetra.app.ui.community.group.tabs

import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import no.melbetra.app.ui.compose.group.details.tabs.manage.GroupManageScreen

class ComposeViewHolder(val composeView: ComposeView) : RecyclerView.ViewHolder(composeView) {

    fun bind(groupId: String?) {
        composeView.setContent {
            // A null or empty id composes nothing, replacing any earlier content.
            if (!groupId.isNullOrEmpty()) {
                GroupManageScreen(groupId)
            }
        }
    }
}
