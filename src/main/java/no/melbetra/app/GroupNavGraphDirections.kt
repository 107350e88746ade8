/*
 * Builds navigation directions for the group details and group edit actions. Callers reach them
 * only through the companion factories, which return the private data classes as plain
 * NavDirections. Each direction writes groupId and showBottomBar into a new Bundle under those key
 * names.
 */
package no.melbetra.app

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * The private constructor leaves the class as a namespace for its companion factories.
 */
class GroupNavGraphDirections private constructor() {
    private data class ActionToGroupDetails(
        val groupId: String,
        val showBottomBar: Boolean = false
    ) : NavDirections {
        override val actionId = R.id.action_to_group_details

        /**
         * The Bundle is built again on every read, so changes to a returned Bundle never affect
         * later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("groupId", this.groupId)
                result.putBoolean("showBottomBar", this.showBottomBar)
                return result
            }
    }

    private data class ActionToGroupEdit(
        val groupId: String,
        val showBottomBar: Boolean = false
    ) : NavDirections {
        override val actionId = R.id.action_to_group_edit

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("groupId", this.groupId)
                result.putBoolean("showBottomBar", this.showBottomBar)
                return result
            }
    }

    companion object {
        /**
         * When omitted, showBottomBar is passed as false.
         */
        fun actionToGroupDetails(groupId: String, showBottomBar: Boolean = false): NavDirections =
            ActionToGroupDetails(groupId, showBottomBar)

        fun actionToGroupEdit(groupId: String, showBottomBar: Boolean = false): NavDirections =
            ActionToGroupEdit(groupId, showBottomBar)
    }
}
