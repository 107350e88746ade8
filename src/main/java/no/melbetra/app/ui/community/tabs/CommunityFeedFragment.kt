/*
 * Shows community feed posts in a RecyclerView, using an adapter seeded with the feed already held
 * by the activity-scoped CommunityViewModel. Once the view exists, one coroutine collects
 * feedState and pushes each successful list into the adapter. A second coroutine watches the
 * user's own profile and asks CommunityViewModel for a new feed. That result then comes back
 * through the same feedState collector.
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
import no.melbetra.app.data.models.Post
import no.melbetra.app.databinding.CommunityTabFeedFragmentBinding
import no.melbetra.app.databinding.ItemFeedBinding
import no.melbetra.app.ui.community.CommunityViewModel
import no.melbetra.app.ui.profile.ProfileViewModel
import no.melbetra.app.utils.log.LogUtils

class CommunityFeedFragment : Fragment() {

    companion object {
        val TAG = LogUtils.makeLogTag(CommunityFeedFragment::class.java)
    }

    /**
     * Activity-scoped, so feed state and the actor are shared with other fragments of the same
     * activity and outlive this fragment's view.
     */
    private val communityViewModel: CommunityViewModel by activityViewModels()
    private val profileViewModel: ProfileViewModel by activityViewModels()
    var adapter: SimpleAdapterWithActor<Post, ItemFeedBinding>? = null

    private var binding: CommunityTabFeedFragmentBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CommunityTabFeedFragmentBinding.inflate(inflater)

        // Seeds the adapter with any already-loaded feed so a recreated view shows posts before
        // the first emission; null data yields an empty list.
        val currentList: List<Post> = communityViewModel.feedState.value.data ?: ArrayList()

        adapter = SimpleAdapterWithActor(
            ArrayList(currentList),
            layoutRes = R.layout.item_feed,
            variableId = BR.feed,
            actor = communityViewModel.actor
        )

        binding?.recyclerview?.adapter = adapter
        binding?.viewModel = communityViewModel
        // Ties binding observations to the view lifecycle rather than the fragment's.
        binding?.lifecycleOwner = viewLifecycleOwner

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            communityViewModel.feedState.collect {
                when (it.status) {
                    Status.ERROR -> {

                    }
                    Status.LOADING -> {

                    }
                    Status.SUCCESS -> {
                        LogUtils.LOGD(TAG, "received new item size: ${it.data?.size}")
                        // A SUCCESS with null data replaces the list with an empty one.
                        adapter?.update(it.data ?: listOf())
                    }
                }
            }
        }

        // reload the feed for the user's latest groups once started
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Only non-null profile data triggers getFeed, and every such emission does so.
            profileViewModel.userSelfState.collect {
                it?.data?.let { self ->
                    communityViewModel.getFeed(self.social.latest10Groups)
                }
            }
        }

    }
}
