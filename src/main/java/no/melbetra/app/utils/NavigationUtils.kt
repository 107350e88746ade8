/*
 * Extension functions on NavController that either skip a move that doesn't apply from the current
 * destination or wrap a fixed action in error handling. The navigateSafe overloads return silently
 * when the move doesn't apply. The navigateTo helpers put their ids in a Bundle, and any exception
 * from navigate is logged under TAG and swallowed, so callers never learn of a failure.
 */
package no.melbetra.app.utils

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import no.melbetra.app.R
import no.melbetra.app.utils.log.LogUtils

fun NavController.navigateSafe(directions: NavDirections) {
    // The action is looked up on the current destination, or on the root graph when there is none.
    // An unknown action returns early instead of letting navigate throw.
    val action = (currentDestination ?: graph).getAction(directions.actionId) ?: run {
        return
    }
    var destId = action.destinationId

    // Nested graphs resolve to their start destination
    val currentNode = destId.let { graph.findNode(it) }
    if (currentNode is NavGraph) {
        destId = currentNode.startDestinationId
    }

    // Skipping when already at the target keeps a second copy of the same screen off the back
    // stack.
    if (currentDestination?.id == destId) {
        return
    }

    navigate(directions)
}

/**
 * This navigates only when the current destination is exactly fromId. A null current destination
 * never matches, so nothing happens.
 */
fun NavController.navigateSafe(@IdRes fromId: Int, @IdRes toId: Int, bundle: Bundle? = null) {
    val currentId = currentDestination?.id
    if (currentId == fromId) {
        navigate(toId, bundle)
    }
}

fun NavController.navigateToEditPost(socialId: String?, postId: String?) {
    try {
        navigate(R.id.action_to_post_edit,  bundleOf(
            "socialId" to socialId,
            "postId" to postId,
            "showBottomBar" to false
        ))
    }catch (e: Exception){
        LogUtils.LOGD(TAG, "navigateToPostDetails: ${e.message}")
    }
}

fun NavController.navigateToPostDetails(socialId: String?, postId: String?) {
    try {
        navigate(R.id.action_to_post_details,  bundleOf(
            "socialId" to socialId,
            "postId" to postId,
            "showBottomBar" to false
        ))
    }catch (e: Exception){
        LogUtils.LOGD(TAG, "navigateToPostDetails: ${e.message}")
    }
}

fun NavController.navigateToUserDetails(userId: String?) {
    try {
        navigate(R.id.action_to_user_details,
            bundleOf("userId" to userId)
        )
    }catch (e: Exception){
        LogUtils.LOGD(TAG, "navigateToUserDetails: ${e.message}")
    }
}

/**
 * popUpInclusive goes only into the bundle for the receiving screen to read. It does not change
 * how this navigate call pops the back stack.
 */
fun NavController.navigateToGroup(groupId: String?, popUpInclusive: Boolean = false) {
    try {
        navigate(R.id.navigate_to_group_details,
            bundleOf(
                "groupId" to groupId,
                "popUpInclusive" to popUpInclusive,
                "showBottomBar" to false)
        )
    }catch (e: Exception){
        LogUtils.LOGD(TAG, "navigateToUserDetails: ${e.message}")
    }
}



private const val TAG = "NavigationUtils"
