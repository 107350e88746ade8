/*
 * Shows contest registration posts in a list. onCreateView inflates the layout and builds an
 * adapter seeded from the contest view model's current post state. onViewCreated then collects
 * that state and refreshes the adapter on each successful emission, and afterwards asks the view
 * model to load registrations. Both view models are activity-scoped, so their state is shared with
 * other fragments of the same activity. Tapping a row sends a PostSelected action to the group
 * view model's actor channel.
 */
package no.melbetra.app.ui.community.contest.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import no.melbetra.app.BR
import no.melbetra.app.R
import no.melbetra.app.adapter.SimpleAdapterWithChannel
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.Post
import no.melbetra.app.databinding.CommunityGroupDetailsTabContestRegistrationsFragmentBinding
import no.melbetra.app.databinding.ItemCommunityContestRegistrationBinding
import no.melbetra.app.ui.community.contest.CommunityContestViewModel
import no.melbetra.app.ui.community.group.CommunityGroupViewModel
import no.melbetra.app.ui.community.group.tabs.CommunityGroupMembersTabFragment
import no.melbetra.app.ui.community.tabs.CommunityFeedAction
import no.melbetra.app.utils.log.LogUtils

class CommunityGroupContestRegistrationsTabFragment : Fragment() {

    companion object {
        val TAG: String = LogUtils.makeLogTag(CommunityGroupMembersTabFragment::class.java)
    }

    private var binding: CommunityGroupDetailsTabContestRegistrationsFragmentBinding? = null
    /**
     * Holds the adapter built in onCreateView so the state collector in onViewCreated can push new
     * lists into it.
     */
    var postsAdapter: SimpleAdapterWithChannel<Post, ItemCommunityContestRegistrationBinding>? = null
    private val groupDetailViewModel: CommunityGroupViewModel by activityViewModels()
    private val viewModel: CommunityContestViewModel by activityViewModels()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = CommunityGroupDetailsTabContestRegistrationsFragmentBinding.inflate(inflater)

        // Initialize the adapter
        binding.recyclerView.apply {
            // Seeded with whatever data the shared state already holds, or an empty list, so a
            // recreated view shows earlier results before the next emission arrives.
            adapter = SimpleAdapterWithChannel<Post, ItemCommunityContestRegistrationBinding>(
                viewModel.postState.value.data ?: arrayListOf(),
                R.layout.item_community_contest_registration,
                BR.post,
                callback = { post ->
                    groupDetailViewModel.actor.trySend(CommunityFeedAction.PostSelected(post))
                }
            ).also {
                postsAdapter = it
            }
        }

        // Ties data-binding observation to the view's lifecycle rather than the fragment's, which
        // outlives its view.
        binding.lifecycleOwner = viewLifecycleOwner

        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is suspended while the view is below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.postState.collect {
                when (it.status) {
                    Status.SUCCESS -> {
                        LogUtils.LOGD(TAG, "contest registrations: ${it.data}")
                        // Null data on a successful result becomes an empty list, which clears the
                        // rows.
                        postsAdapter!!.update(it.data ?: arrayListOf())
                    }
                    Status.ERROR -> {
                    }
                    Status.LOADING -> {
                    }
                }
            }
        }


        // Runs on every view creation, so returning to this tab triggers a fresh load.
        viewModel.getContestRegistrations()
    }

}
