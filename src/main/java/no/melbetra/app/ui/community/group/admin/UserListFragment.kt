/*
 * Builds the view of the manage-users list by inflating its data-binding layout and returning the
 * binding's root.
 */
package no.melbetra.app.ui.community.group.admin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import no.melbetra.app.R
import no.melbetra.app.databinding.CommunityGroupManageUsersListFragmentBinding

class UserListFragment : Fragment() {
    override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        val binding = DataBindingUtil.inflate<CommunityGroupManageUsersListFragmentBinding>(
            inflater, R.layout.community_group_manage_users_list_fragment, container, false
        )
        return binding.root
    }
}
