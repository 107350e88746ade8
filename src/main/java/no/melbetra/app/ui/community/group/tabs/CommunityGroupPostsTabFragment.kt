/*
 * Shows a group's posts as a feed list inside a tab, backed by the activity-scoped
 * CommunityGroupViewModel it shares with the other group tabs. onCreateView builds the adapter and
 * hands it the view model's actor. onViewCreated starts collecting postState into the adapter and
 * then calls getPosts. Because that call sits in onViewCreated, posts are requested again every
 * time the view is recreated.
 */
package no.melbetra.app.ui.community.group.tabs

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import dagger.hilt.android.AndroidEntryPoint

import no.melbetra.app.BR
import no.melbetra.app.R
import no.melbetra.app.adapter.SimpleAdapterWithActor
import no.melbetra.app.data.models.Post
import no.melbetra.app.databinding.CommunityGroupDetailsTabPostsFragmentBinding
import no.melbetra.app.databinding.ItemFeedBinding
import no.melbetra.app.ui.community.group.CommunityGroupViewModel
import no.melbetra.app.utils.log.LogUtils

@AndroidEntryPoint(Fragment::class)
class CommunityGroupPostsTabFragment : Hilt_CommunityGroupPostsTabFragment() {
    private var binding: CommunityGroupDetailsTabPostsFragmentBinding? = null
    private val groupDetailViewModel: CommunityGroupViewModel by activityViewModels()
    private var postsAdapter: SimpleAdapterWithActor<Post, ItemFeedBinding>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val tabBinding = CommunityGroupDetailsTabPostsFragmentBinding.inflate(inflater)
        // The adapter starts empty and receives the view model's actor, which links the list items
        // to the shared view model.
        postsAdapter = SimpleAdapterWithActor(
            ArrayList(),
            R.layout.item_feed,
            BR.feed,
            groupDetailViewModel.actor
        )
        tabBinding.recyclerView.adapter = postsAdapter
        tabBinding.lifecycleOwner = viewLifecycleOwner
        binding = tabBinding
        return tabBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collector is tied to the view lifecycle, runs only while the view is at least
        // STARTED and stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            groupDetailViewModel.postState.collect { state ->
                LogUtils.LOGD(TAG, "group posts: ${state.data?.size}")
                // Null data is replaced by an empty list, so the feed is cleared rather than left
                // stale.
                postsAdapter!!.update(state.data ?: ArrayList())
            }
        }
        groupDetailViewModel.getPosts()
    }

    companion object {
        private val TAG = LogUtils.makeLogTag(CommunityGroupMembersTabFragment::class.java)
    }
}
