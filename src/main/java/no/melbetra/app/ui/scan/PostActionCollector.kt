/*
 * Closes the scan screen by popping the back stack once a post is created, and ignores every other
 * action.
 */
package no.melbetra.app.ui.scan

import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.FlowCollector
import no.melbetra.app.data.Action
import no.melbetra.app.ui.community.post.PostAction
import no.melbetra.app.utils.log.LogUtils

internal class PostActionCollector(
    private val fragment: ScanRegisterFragment
) : FlowCollector<Action> {
    override suspend fun emit(action: Action) {
        if (action is PostAction.PostCreateSuccess) {
            LogUtils.LOGD(ScanRegisterFragment.TAG, "PostCreateSuccess")
            // findNavController needs the fragment to still be hosted in a navigation graph when
            // this runs.
            fragment.findNavController().popBackStack()
        }
    }
}
