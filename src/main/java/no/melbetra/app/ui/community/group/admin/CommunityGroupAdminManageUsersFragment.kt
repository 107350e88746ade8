/*
 * Shows a screen where a group's members or admins are managed, using an autocomplete field to
 * pick users and a list of current users who can be removed. onCreateView wires both adapters and
 * the toolbar, and onViewCreated starts four collectors on the view model's flows, then reads the
 * fragment arguments. Control runs from fetchGroup, through groupState reporting success, to
 * fetchUsers; the groupUsers collector fills the member list. Picking a user invites them, and
 * removing one calls removeUser. Both paths update the member list and the autocomplete adapter
 * together, so the two stay in step.
 */
package no.melbetra.app.ui.community.group.admin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import no.melbetra.app.BR
import no.melbetra.app.R
import no.melbetra.app.adapter.SimpleAdapterWithChannel
import no.melbetra.app.adapter.autocomplete.UserAutoCompleteAdapter
import no.melbetra.app.adapter.autocomplete.UserSearchResult
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.databinding.CommunityGroupManageUsersFragmentBinding
import no.melbetra.app.databinding.ItemUserManageBinding
import no.melbetra.app.ui.community.group.CommunityGroupEditViewModel
import no.melbetra.app.ui.community.group.GroupAction
import no.melbetra.app.utils.log.LogUtils

class CommunityGroupAdminManageUsersFragment : Fragment() {

    private lateinit var binding: CommunityGroupManageUsersFragmentBinding

    /**
     * Scoped to this fragment by viewModels(), so the adapters and collectors below all work on
     * one instance.
     */
    private val viewModel: CommunityGroupEditViewModel by viewModels()

    companion object {
        private val TAG = LogUtils.makeLogTag(CommunityGroupAdminManageUsersFragment::class.java)
    }    private var usersAdapter: UserAutoCompleteAdapter? = null

    private var membersAdapter: SimpleAdapterWithChannel<DisplayUser, ItemUserManageBinding>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The local binding shadows the field, which is only assigned at the end of this method.
        val binding = CommunityGroupManageUsersFragmentBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner

        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        binding.autocompleteUsers.apply {
            // The view model is passed in, and selections come back through
            // viewModel.actionFlowUserSearch rather than a listener here.
            usersAdapter = UserAutoCompleteAdapter(
                requireContext(),
                viewModel
            )

            setAdapter(usersAdapter)
        }

        binding.recyclerview.apply {
            // The row callback undoes a selection in three places: the autocomplete filter, the
            // visible list and the view model.
            membersAdapter = SimpleAdapterWithChannel(
                arrayListOf(),
                R.layout.item_user_manage,
                BR.user,
                callback = { item ->
                usersAdapter?.filterOutRemove(item)
                membersAdapter?.remove(item)
                viewModel.removeUser(item)
            })
            adapter = membersAdapter
        }

        binding.toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.action_save -> {
                    LogUtils.LOGD(TAG, "save clicked")
                    // Save only logs and closes the screen; invites and removals were already sent
                    // to the view model as they happened.
                    findNavController().popBackStack()
                    true
                }
                else -> false
            }
        }

        // Stored here so the collectors in onViewCreated can reach binding.root.
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each launchWhenStarted block suspends its collection while the fragment is below STARTED
        // and resumes it when the fragment starts again.
        lifecycleScope.launchWhenStarted {
            viewModel.actionFlowUserSearch.collect {
                LogUtils.LOGD(TAG, "actionFlowUserSearch")
                when (it) {
                    UserSearchResult.StateSearchingEnd -> {
                    }
                    UserSearchResult.StateSearchingError -> {
                    }
                    UserSearchResult.StateSearchingStart -> {
                    }
                    is UserSearchResult.UserSelected -> {
                        // A picked user is invited, shown in the list and passed to filterOutAdd,
                        // mirroring the removal callback.
                        viewModel.inviteUser(it.user)

                        membersAdapter?.add(it.user)
                        usersAdapter?.filterOutAdd(it.user)
                    }
                }
            }
        }
        
        lifecycleScope.launchWhenStarted {
            viewModel.groupUsers.collect { result ->
                LogUtils.LOGD(TAG, "fetched users: ${result.data?.map { it.userName }}")

                // A null result.data clears the list to empty rather than leaving old rows.
                membersAdapter?.update(result?.data ?: arrayListOf())
                // Every fetched member is passed to filterOutAdd, the same call made for a newly
                // picked user.
                result.data?.forEach {
                    usersAdapter?.filterOutAdd(it)
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.groupState.collect { result ->
                when (result.status) {
                    Status.SUCCESS -> {
                        // Users are requested only after the group itself has loaded successfully.
                        viewModel.fetchUsers()
                    }
                    Status.ERROR -> {

                    }
                    Status.LOADING -> {

                    }
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.actionFlow.collect {
                when (it) {
                    is GroupAction.MemberInvited -> {
                        // Inside with, the root view anchors the Snackbar and its context resolves
                        // the colours.
                        with (binding.root) {
                            Snackbar.make(this, "User invited", Snackbar.LENGTH_SHORT)
                                .setBackgroundTint(ContextCompat.getColor(context, R.color.orange_main))
                                .setTextColor(ContextCompat.getColor(context, R.color.white))
                                .show()
                        }
                    }
                    is GroupAction.MemberRevoked -> {
                        with (binding.root) {
                            Snackbar.make(this, "User invite revoked", Snackbar.LENGTH_SHORT)
                                .setBackgroundTint(ContextCompat.getColor(context, R.color.orange_main))
                                .setTextColor(ContextCompat.getColor(context, R.color.white))
                                .show()
                        }
                    }
                    is GroupAction.MemberRevokedErrorServer -> {
                        // A server failure on revoke gets a blocking dialog, while success only
                        // gets a Snackbar.
                        MaterialAlertDialogBuilder(requireContext())
                            .setTitle("Server error")
                            .setMessage("An error occurred on our server. Error awaiting fix, cannot remove members from Group")
                            .setPositiveButton(R.string.ok) { _, _ -> }
                            .show()
                    }
                    else -> {

                    }
                }
            }
        }

        try {
            // A missing "type" key gives "MEMBER", but if there are no arguments at all, the !!
            // throws and the catch below applies.
            val viewType =
                arguments?.getString("type", "MEMBER")!!
            // valueOf throws for a name that is not a constant, for example "foo", which also
            // lands in the catch.
            val androidType = CommunityGroupEditViewModel.ManagementType.valueOf(viewType)
            viewModel.selectedManagementType = androidType
            binding.title = with(androidType) {
                when (this) {
                    // Only MEMBER gets the members title; every other constant shows the admins
                    // title.
                    CommunityGroupEditViewModel.ManagementType.MEMBER -> resources.getString(R.string.community_group_manage_members)
                    else -> resources.getString(R.string.community_group_manage_admins)
                }
            }
        }
        catch (e: Exception) {
            // Any failure while reading the type falls back to member management with the matching
            // title.
            viewModel.selectedManagementType = CommunityGroupEditViewModel.ManagementType.MEMBER
            binding.title = resources.getString(R.string.community_group_manage_members)
        }

        // Runs after selectedManagementType is set; a missing "groupId" passes null to fetchGroup.
        viewModel.fetchGroup(arguments?.getString("groupId"))
    }
}
