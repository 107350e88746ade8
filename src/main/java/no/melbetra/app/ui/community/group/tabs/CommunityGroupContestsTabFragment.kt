/*
 * Shows a group's contests in a list and picks one of two empty-state views depending on whether
 * the current user owns or administers the group. onCreateView inflates the binding, builds the
 * adapter wired to the shared view model's actor, and sets up the create-contest button.
 * onViewCreated then starts collecting contestsState and asks for the contests. The view model is
 * activity-scoped, so group and contest state are shared with other fragments of the same
 * activity. LOADING updates only the list, while ERROR and SUCCESS go through setupListState,
 * which also sets the empty views.
 */
package no.melbetra.app.ui.community.group.tabs

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import no.melbetra.app.R
import no.melbetra.app.adapter.SimpleAdapterWithActor
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.Contest
import no.melbetra.app.databinding.CommunityGroupDetailsTabContestsFragmentBinding
import no.melbetra.app.databinding.ItemCommunityContestBinding
import no.melbetra.app.ui.community.exts.putGroupId
import no.melbetra.app.ui.community.group.CommunityGroupViewModel
import no.melbetra.app.utils.log.LogUtils

@AndroidEntryPoint(Fragment::class)
class CommunityGroupContestsTabFragment : Hilt_CommunityGroupContestsTabFragment() {

    companion object {
        val TAG = LogUtils.makeLogTag(CommunityGroupContestsTabFragment::class.java)
    }

    /**
     * Null until onCreateView runs; setupListState dereferences it with !!, so it must not be
     * called before the view is created.
     */
    internal var contestsAdapter: SimpleAdapterWithActor<Contest, ItemCommunityContestBinding>? = null
    private lateinit var binding: CommunityGroupDetailsTabContestsFragmentBinding
    private val groupDetailViewModel: CommunityGroupViewModel by activityViewModels()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = CommunityGroupDetailsTabContestsFragmentBinding.inflate(inflater)

        // init adapter
        contestsAdapter = SimpleAdapterWithActor(arrayListOf(), R.layout.item_community_contest,
                6, groupDetailViewModel.actor)

        binding.run {
            recyclerView.adapter = contestsAdapter
            btnCreateContest.setOnClickListener {
                findNavController().navigate(R.id.navigation_community_create_contest, bundleOf().apply {
                    // The group may not have loaded yet, in which case data is null and that null
                    // id is passed on.
                    putGroupId(groupDetailViewModel.groupState.value.data?.id)
                })
            }
        }

        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection is paused whenever the fragment's view drops below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            groupDetailViewModel.contestsState.collect {
                LogUtils.LOGD(TAG, "group contests received: ${it.data?.size}, status: ${it.status}")
                when (it.status) {
                    // Only the list changes here, so the empty-state views keep whatever
                    // visibility they had before loading began.
                    Status.LOADING -> contestsAdapter?.update(it.data ?: arrayListOf())
                    Status.ERROR -> {
                        LogUtils.LOGD(TAG, "error")
                        // On error the list is cleared and the matching empty state is shown, with
                        // no separate error view.
                        setupListState(arrayListOf())
                    }
                    Status.SUCCESS -> {
                        LogUtils.LOGD(TAG, "group contests: ${it.data?.size}")
                        setupListState(it.data ?: arrayListOf())
                    }
                }
            }
        }
        // Called after collection is launched; results come back through contestsState rather than
        // a return value.
        groupDetailViewModel.getContests()
    }

    fun setupListState(contests: ArrayList<Contest>) {
        contestsAdapter!!.update(contests)
        if (contests.isEmpty()) {
            val group = groupDetailViewModel.groupState.value.data
            // Example: if the group is null, both checks give false, so the member empty view is
            // shown.
            if ((group?.isUserOwner() == true || group?.isUserAdmin() == true)) {
                LogUtils.LOGD(TAG, "user is owner or admin")
                binding.contentEmptyAdmin.visibility = View.VISIBLE
                binding.contentEmpty.visibility = View.GONE
            } else {
                binding.contentEmptyAdmin.visibility = View.GONE
                binding.contentEmpty.visibility = View.VISIBLE
            }
        } else {
            binding.contentEmptyAdmin.visibility = View.GONE
            binding.contentEmpty.visibility = View.GONE
        }
    }
}
