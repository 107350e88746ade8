/*
 * Hosts the contest screens inside a fragment by putting Compose content into a ComposeView. The
 * group id, contest id and destination string are read from the fragment arguments. Without a
 * contest id, it shows a toast, pops the back stack and returns a view with no content. Otherwise
 * the destination string is matched to a contest route, and the view is handed to
 * ContestNavigationScreen under the fragment's view lifecycle.
 */
package no.melbetra.app.ui.compose.contest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.LocalLifecycleOwner
import no.melbetra.app.R
import no.melbetra.app.ui.community.exts.getContestId
import no.melbetra.app.ui.community.exts.getGroupId
import no.melbetra.app.utils.log.LogUtils

class ContestNavigationFragment : Fragment() {

    companion object {
        private val TAG = LogUtils.makeLogTag(ContestRoutes::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val ctx = requireContext()
        val view = ComposeView(ctx)
        // getGroupId and getContestId are extensions on Bundle; when the fragment has no
        // arguments, both ids stay null.
        val socialId = arguments?.getGroupId()
        val contestId = arguments?.getContestId()
        val navDestination = arguments?.getString("destination")
        when {
            // A null contest id cannot be passed on, because ContestNavigationScreen takes it as a
            // non-null String.
            contestId == null -> {
                try {
                    LogUtils.LOGD(
                        TAG,
                        "Contest id is null, popping backstack"
                    )
                    Toast.makeText(
                        requireContext(),
                        getText(R.string.toast_contest_details_no_id),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Runs inside the try, so any exception from the toast or the pop is logged
                    // and the blank view is still returned.
                    parentFragmentManager.popBackStack()
                } catch (ex: Exception) {
                    LogUtils.LOGE(
                        TAG,
                        "Error popping backstack",
                        ex
                    )
                }
            }

            else -> {
                // An unknown or missing destination string maps to null, and the screen then
                // starts at Details.
                val routeFromString = when (navDestination) {
                    ContestRoutes.Edit.route -> ContestRoutes.Edit
                    ContestRoutes.Register.route -> ContestRoutes.Register
                    ContestRoutes.Details.route -> ContestRoutes.Details
                    else -> null
                }
                view.apply {
                    // Disposes the composition when the view tree's lifecycle owner is destroyed,
                    // so the content follows the fragment view rather than the window.
                    setViewCompositionStrategy(
                        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                    )
                    setContent {
                        // Composables that read LocalLifecycleOwner observe the fragment's view
                        // lifecycle, not the fragment's own.
                        CompositionLocalProvider(
                            LocalLifecycleOwner provides viewLifecycleOwner
                        ) {
                            ContestNavigationScreen(socialId, contestId, routeFromString)
                        }
                    }
                }
            }
        }
        return view
    }
}
