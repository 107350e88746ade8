/*
 * Builds the group manage tab by inflating its layout and attaching a RetrofitComposeAdapter built
 * from the "groupId" fragment argument to the recycler view.
 */
package no.melbetra.app.ui.community.group.tabs

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import no.melbetra.app.databinding.CommunityGroupDetailsTabManageFragmentBinding
import no.melbetra.app.utils.log.LogUtils

@AndroidEntryPoint(Fragment::class)
class CommunityGroupManageTabFragment : Hilt_CommunityGroupManageTabFragment() {

    private lateinit var binding: CommunityGroupDetailsTabManageFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CommunityGroupDetailsTabManageFragmentBinding.inflate(inflater)
        // This is null when the fragment has no arguments or lacks the key, and the value is
        // passed on unchanged.
        val groupId = arguments?.getString("groupId")
        binding.recyclerView.adapter = RetrofitComposeAdapter(groupId)
        return binding.root
    }

    companion object {
        private val TAG: String = LogUtils.makeLogTag(CommunityGroupMembersTabFragment::class.java)
    }

}
