/*
 * Lets an admin edit a group's member list. Picking a search result adds that user to the members
 * and filters them out of search; a member row's callback reverses both steps. The members are
 * loaded from the view model's groupUsers flow after fetchUsers is called. The save menu action
 * passes the current list back to that view model and closes the screen. Both adapters are created
 * in onCreateView, before the collectors in onViewCreated use them.
 */
package no.melbetra.app.ui.community.group.admin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import no.melbetra.app.BR
import no.melbetra.app.R
import no.melbetra.app.adapter.SimpleAdapterWithChannel
import no.melbetra.app.adapter.autocomplete.UserAutoCompleteAdapter
import no.melbetra.app.adapter.autocomplete.UserSearchResult
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.databinding.CommunityGroupManageUsersFragmentBinding
import no.melbetra.app.databinding.ItemUserManageBinding
import no.melbetra.app.ui.community.group.CommunityGroupEditViewModel
import no.melbetra.app.utils.log.LogUtils

class CommunityGroupManageUsersFragment : Fragment() {

  private var binding: CommunityGroupManageUsersFragmentBinding? = null

  /**
   * Scoped to the hosting activity, so the saved list outlives this fragment after it is popped.
   */
  private val viewModel: CommunityGroupEditViewModel by activityViewModels()

  /**
   * Held in fields so the member row callback and the search collector can keep both lists in
   * step; null until onCreateView runs.
   */
  @JvmField internal var usersAdapter: UserAutoCompleteAdapter? = null
  @JvmField internal var membersAdapter: SimpleAdapterWithChannel<DisplayUser, ItemUserManageBinding>? = null

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    val binding =
        DataBindingUtil.inflate<CommunityGroupManageUsersFragmentBinding>(
                inflater, R.layout.community_group_manage_users_fragment, container, false)

    binding.lifecycleOwner = viewLifecycleOwner

    binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }

    binding.autocompleteUsers.setAdapter(
        UserAutoCompleteAdapter(requireContext(), viewModel).also { usersAdapter = it })
    // 37 is the generated binding variable id for the item layout
    binding.recyclerview.adapter =
        SimpleAdapterWithChannel<DisplayUser, ItemUserManageBinding>(mutableListOf<DisplayUser>(), R.layout.item_user_manage, BR.user, callback = {
                user ->
              usersAdapter?.filterOutRemove(user)
              membersAdapter?.remove(user)
            })
            .also { membersAdapter = it }

    // Uses the title argument when one is given; otherwise it uses the manage-members string.
    binding.title =
        arguments?.getString(
            "title", resources.getString(R.string.community_group_manage_members))

    // manage menu items
    binding.toolbar.setOnMenuItemClickListener { item ->
      when (item.itemId) {
        R.id.action_save -> {
          LogUtils.LOGD(TAG, "save clicked")
          // If the members adapter is null, an empty list is saved.
          viewModel.saveUsersManaged(membersAdapter?.list ?: mutableListOf())
          // Popping right after saving keeps the change, because the view model belongs to the
          // activity.
          findNavController().popBackStack()
          true
        }
        else -> false
      }
    }

    this.binding = binding

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // collect user search actions
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {

      // handle actions in search
      viewModel.actionFlowUserSearch.collect { action ->
        LogUtils.LOGD(TAG, "actionFlowUserSearch")
        // The start, end and error states of a search change nothing here; only a selection
        // updates the lists.
        when (action) {
          UserSearchResult.StateSearchingEnd -> {}
          UserSearchResult.StateSearchingError -> {}
          UserSearchResult.StateSearchingStart -> {}
          is UserSearchResult.UserSelected -> {
            // The chosen user joins the members and goes to filterOutAdd, which the row callback
            // undoes with filterOutRemove.
            membersAdapter?.add(action.user)
            usersAdapter?.filterOutAdd(action.user)
          }
        }
      }
    }

    // collect users changes
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {

      // handle group users fetch
      viewModel.groupUsers.collect { users ->
        // update list of users
        membersAdapter?.update(users.data ?: mutableListOf())
        // Each fetched member is also filtered out of search; null data gives an empty member list
        // and filters nothing.
        users.data?.forEach { usersAdapter?.filterOutAdd(it) }
      }
    }

    // Starts the load whose result reaches the groupUsers collector launched above.
    viewModel.fetchUsers()
  }

  companion object {
    @JvmField internal val TAG = LogUtils.makeLogTag(CommunityGroupManageUsersFragment::class.java)
  }
}
