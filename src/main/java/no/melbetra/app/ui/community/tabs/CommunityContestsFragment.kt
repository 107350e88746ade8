/*
 * Shows contests in a tab list filled from a shared view model. The adapter is made once in
 * onCreate with an empty list, then attached to the recycler each time a view is inflated.
 * onViewCreated starts collecting contestUserState for the view's lifetime and then requests
 * public contests, so results reach adapterGroups.update through that state.
 */
package no.melbetra.app.ui.community.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import no.melbetra.app.BR
import no.melbetra.app.R
import no.melbetra.app.adapter.SimpleAdapterWithActor
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.Contest
import no.melbetra.app.databinding.CommunityTabContestsFragmentBinding
import no.melbetra.app.databinding.ItemCommunityGroupBinding
import no.melbetra.app.ui.community.CommunityViewModel
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.makeLogTag

class CommunityContestsFragment : Fragment() {
    /**
     * Both view models are activity-scoped, so this tab shares their instances with other
     * fragments of the same activity.
     */
    private val parentCommunityViewModel: CommunityViewModel by activityViewModels()
    private val communityViewModel: CommunityGroupsViewModel by activityViewModels()

    private lateinit var binding: CommunityTabContestsFragmentBinding
    lateinit var adapterGroups: SimpleAdapterWithActor<Contest, ItemCommunityGroupBinding>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created per fragment rather than per view, so it outlives view recreation; the parent
        // view model's actor is handed to it for the items.
        adapterGroups = SimpleAdapterWithActor(
            arrayListOf(),
            R.layout.item_community_contest,
            BR.contest,
            parentCommunityViewModel.actor
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CommunityTabContestsFragmentBinding.inflate(inflater).apply {
            recyclerview.adapter = adapterGroups
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so collection stops when the view is destroyed and starts
        // again on the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            communityViewModel.contestUserState.collect { state ->
                when (state.status) {
                    // Loading and error leave the current list as it is.
                    Status.LOADING, Status.ERROR -> {
                    }
                    Status.SUCCESS -> {
                        LOGD(TAG, "updating USER_GROUPS adapter")
                        // A null payload empties the list.
                        adapterGroups.update(state.data ?: emptyList())
                    }
                }
            }
        }
        communityViewModel.getPublicContest()
    }

    companion object {
        private val TAG = makeLogTag(CommunityContestsFragment::class.java)

        @JvmStatic
        fun newInstance() =
            CommunityContestsFragment()
    }
}
