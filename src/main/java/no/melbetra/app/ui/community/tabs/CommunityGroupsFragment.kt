/*
 * Shows one of three community group lists in a single RecyclerView, picked with a button toggle
 * group. The three adapters are built once in onCreate and outlive the view, so onCreateView only
 * attaches the one that matches the remembered selection. The toggle listener swaps adapters and,
 * for the two group lists, asks the shared view model to reload. Collectors started in
 * onViewCreated copy successful results from the view model's two state streams into the matching
 * adapters, and the user's groups are requested once at start.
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
import no.melbetra.app.R
import no.melbetra.app.adapter.SimpleAdapterWithActor
import no.melbetra.app.data.Feed
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.Group
import no.melbetra.app.databinding.CommunityTabGroupsFragmentBinding
import no.melbetra.app.databinding.ItemCommunityGroupBinding
import no.melbetra.app.databinding.ItemFeedBinding
import no.melbetra.app.ui.community.CommunityViewModel
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.makeLogTag

class CommunityGroupsFragment : Fragment() {
    /**
     * Which list is showing; getCurrentAdapter and switchAdapter each map every value to exactly
     * one adapter.
     */
    enum class GroupType {
        FOR_USER, USER_GROUPS, SUGGESTED;
    }

    companion object {
        val TAG = makeLogTag(CommunityGroupsFragment::class.java)

        fun newInstance(): CommunityGroupsFragment {
            return CommunityGroupsFragment()
        }
    }

    /**
     * Filled only by the collectors in onViewCreated, so their items persist while the view is
     * torn down and rebuilt.
     */
    lateinit var adapterGroups: SimpleAdapterWithActor<Group, ItemCommunityGroupBinding>
    lateinit var adapterSuggested: SimpleAdapterWithActor<Group, ItemCommunityGroupBinding>
    private lateinit var adapterForUser: SimpleAdapterWithActor<Feed, ItemFeedBinding>

    private lateinit var binding: CommunityTabGroupsFragmentBinding
    /**
     * Both view models are scoped to the activity, so their state is shared with other fragments
     * of the same activity; the parent one supplies the actor handed to every adapter.
     */
    private val parentCommunityViewModel by activityViewModels<CommunityViewModel>()
    private val communityViewModel by activityViewModels<CommunityGroupsViewModel>()

    /**
     * Starts as USER_GROUPS, which matches the getUserGroups request made in onViewCreated.
     */
    private var currentGroupTypeSelected = GroupType.USER_GROUPS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 11 and 9 are the data-binding variable ids of the item layouts
        adapterGroups = SimpleAdapterWithActor<Group, ItemCommunityGroupBinding>(
            ArrayList(), R.layout.item_community_group,
            11, parentCommunityViewModel.actor
        )
        adapterForUser = SimpleAdapterWithActor<Feed, ItemFeedBinding>(
            ArrayList(), R.layout.item_feed,
            9, parentCommunityViewModel.actor
        )
        adapterSuggested = SimpleAdapterWithActor<Group, ItemCommunityGroupBinding>(
            ArrayList(), R.layout.item_community_group,
            11, parentCommunityViewModel.actor
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CommunityTabGroupsFragmentBinding.inflate(inflater).apply { lifecycleOwner = viewLifecycleOwner }

        // The listener also fires with isChecked false for the button being unchecked; those calls
        // match no branch, so only the newly checked button switches the list.
        binding.toggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            when {
                checkedId == R.id.btn_groups_for_you && isChecked -> {
                    switchAdapter(GroupType.FOR_USER)
                }
                checkedId == R.id.btn_groups_your_groups && isChecked -> {
                    switchAdapter(GroupType.USER_GROUPS)
                }
                checkedId == R.id.btn_groups_suggested && isChecked -> {
                    switchAdapter(GroupType.SUGGESTED)
                }
            }
        }

        // Choosing by the stored selection brings back the last chosen list when the view is
        // rebuilt while the fragment lives on.
        binding.recyclerview.adapter = getCurrentAdapter()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs in the view's scope, not the fragment's. The collectors write only to adapters
        // created in onCreate, never to the binding.
        viewLifecycleOwner.lifecycleScope.launch {
            // ERROR and LOADING leave the adapter unchanged, so it keeps showing its previous
            // items; on SUCCESS null elements are dropped and null data empties the list.
            communityViewModel.groupsUserState.collect { state ->
                when (state.status) {
                    Status.ERROR -> {}
                    Status.LOADING -> {}
                    Status.SUCCESS -> {
                        LOGD(TAG, "updating USER_GROUPS adapter")
                        adapterGroups.update(state.data?.filterNotNull() ?: ArrayList())
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            communityViewModel.groupsSuggestedState.collect { state ->
                when (state.status) {
                    Status.ERROR -> {}
                    Status.LOADING -> {}
                    Status.SUCCESS -> {
                        LOGD(TAG, "updating SUGGESTED adapter")
                        adapterSuggested.update(state.data?.filterNotNull() ?: ArrayList())
                    }
                }
            }
        }

        // Suggested groups are not fetched here; they are first requested when the SUGGESTED
        // button is checked.
        communityViewModel.getUserGroups()
    }

    /**
     * Stores the selection before attaching so getCurrentAdapter agrees after a view rebuild.
     * Selecting a group list requests fresh data every time, and the result reaches the already
     * attached adapter through the collectors rather than through this method.
     */
    private fun switchAdapter(groupType: GroupType) {
        currentGroupTypeSelected = groupType

        val adapter: SimpleAdapterWithActor<*, *> = when (groupType) {
            GroupType.FOR_USER -> {
                LOGD(TAG, "switching adapter to FOR_USER")
                adapterForUser
            }
            GroupType.USER_GROUPS -> {
                LOGD(TAG, "switching adapter to USER_GROUPS")
                communityViewModel.getUserGroups()
                adapterGroups
            }
            GroupType.SUGGESTED -> {
                LOGD(TAG, "switching adapter to SUGGESTED")
                communityViewModel.getSuggestedGroups()
                adapterSuggested
            }
        }
        binding.recyclerview.adapter = adapter
    }

    /**
     * Read only in onCreateView, after onCreate has created all three adapters.
     */
    private fun getCurrentAdapter(): SimpleAdapterWithActor<*, *> {
        return when (currentGroupTypeSelected) {
            GroupType.FOR_USER -> adapterForUser
            GroupType.USER_GROUPS -> adapterGroups
            GroupType.SUGGESTED -> adapterSuggested
        }
    }
}
