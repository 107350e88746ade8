/*
 * Shows a group's members as a clickable list inside a tab. It shares the activity-scoped
 * CommunityGroupViewModel with the other group tabs. onCreateView inflates the binding and creates
 * the adapter. onViewCreated then collects groupMembersState into that adapter, so the adapter
 * must already exist by then. Tapping a member opens that user's details, and tearing down the
 * view calls clear on the shared view model.
 */
package no.melbetra.app.ui.community.group.tabs

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import dagger.hilt.android.AndroidEntryPoint

import no.melbetra.app.BR
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.R
import no.melbetra.app.adapter.SimpleAdapterWithChannel
import no.melbetra.app.data.models.User
import no.melbetra.app.databinding.CommunityGroupDetailsTabMembersFragmentBinding
import no.melbetra.app.databinding.ItemUserCommunityGroupBinding
import no.melbetra.app.ui.community.group.CommunityGroupViewModel
import no.melbetra.app.utils.log.LogUtils

@AndroidEntryPoint(Fragment::class)
class CommunityGroupMembersTabFragment : Hilt_CommunityGroupMembersTabFragment() {
    private var binding: CommunityGroupDetailsTabMembersFragmentBinding? = null
    private val groupDetailViewModel: CommunityGroupViewModel by activityViewModels()
    private var membersAdapter: SimpleAdapterWithChannel<User, ItemUserCommunityGroupBinding>? =
        null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val userTabFragmentBinding =
            CommunityGroupDetailsTabMembersFragmentBinding.inflate(inflater)
        userTabFragmentBinding.viewModel = groupDetailViewModel
        // The adapter starts with an empty list and is filled later by the state collector. The
        // click callback navigates only when the user's id is neither null nor empty, so members
        // without an id do nothing when tapped.
        membersAdapter = SimpleAdapterWithChannel(
            ArrayList(),
            R.layout.item_user_community_group,
            BR.user,
            callback = {
            val id = it.id
            if (!id.isNullOrEmpty()) {
                findNavController().navigate(MainNavGraphDirections.actionToUserDetails(id))
            }
        })
        userTabFragmentBinding.recyclerView.adapter = membersAdapter
        // Ties binding observation to the view's lifecycle rather than the fragment's, so bindings
        // stop when the view is destroyed.
        userTabFragmentBinding.lifecycleOwner = viewLifecycleOwner
        binding = userTabFragmentBinding
        return userTabFragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection runs in the view lifecycle scope, pauses while the view is below STARTED, and
        // is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            groupDetailViewModel.groupMembersState.collect { state ->
                LogUtils.LOGD(TAG, "group members: ${state.data}")
                // A null data list becomes an empty one, which clears the shown members. The !!
                // relies on onCreateView having set the adapter.
                membersAdapter!!.update(state.data ?: ArrayList())
            }
        }
    }

    override fun onDestroyView() {
        // Runs on the activity-scoped view model each time this view is torn down, not only when
        // the fragment is finished.
        groupDetailViewModel.clear()
        super.onDestroyView()
    }

    companion object {
        private val TAG = LogUtils.makeLogTag(CommunityGroupMembersTabFragment::class.java)
    }
}
