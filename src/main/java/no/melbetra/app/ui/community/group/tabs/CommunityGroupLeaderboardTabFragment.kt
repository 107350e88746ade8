/*
 * Shows a community group's leaderboard in a recycler view, with data taken from the
 * activity-scoped CommunityGroupViewModel shared with the other group tabs. The toggle buttons ask
 * the view model for either the variety or the largest leaderboard, and the sort button flips the
 * sort direction there. The adapter starts with whatever the state flow already holds. It is then
 * refreshed on each SUCCESS emission collected while the view is started. Tapping a row with a
 * user id opens that user's details.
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
import no.melbetra.app.data.Leaderboard
import no.melbetra.app.data.Status
import no.melbetra.app.databinding.CommunityGroupDetailsTabLeaderboardFragmentBinding
import no.melbetra.app.databinding.ItemLeaderboardCommunityGroupBinding
import no.melbetra.app.ui.community.group.CommunityGroupViewModel
import no.melbetra.app.utils.log.LogUtils

@AndroidEntryPoint(Fragment::class)
class CommunityGroupLeaderboardTabFragment : Hilt_CommunityGroupLeaderboardTabFragment() {

    private lateinit var binding: CommunityGroupDetailsTabLeaderboardFragmentBinding
    private var adapter: SimpleAdapterWithChannel<Leaderboard, ItemLeaderboardCommunityGroupBinding>? = null
    private val viewModel: CommunityGroupViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CommunityGroupDetailsTabLeaderboardFragmentBinding.inflate(inflater)
        // This listener is also called when a button becomes unchecked. The isChecked guard means
        // only the newly checked button requests a leaderboard, and any other id is ignored.
        binding.toggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (checkedId == R.id.btn_variety && isChecked) {
                LogUtils.LOGD(TAG, "addOnButtonCheckedListener Leaderboard.Type.VARIETY")
                viewModel.getPostLeaderboard(Leaderboard.Type.VARIETY)
            } else if (checkedId == R.id.btn_catches && isChecked) {
                LogUtils.LOGD(TAG, "addOnButtonCheckedListener Leaderboard.Type.LARGEST")
                viewModel.getPostLeaderboard(Leaderboard.Type.LARGEST)
            }
        }
        binding.btnSort.setOnClickListener {
            viewModel.updateLeaderboardSortDirectionToggle()
        }
        // The adapter is seeded with a copy of the current state data, or an empty list when that
        // data is null, so rows already loaded appear before the collector emits.
        val leaderboardAdapter = SimpleAdapterWithChannel<Leaderboard, ItemLeaderboardCommunityGroupBinding>(
            ArrayList(viewModel.groupMembersLeaderboardState.value.data ?: arrayListOf()),
            R.layout.item_leaderboard,
            BR.leaderboard,
            callback = { leaderboard ->
            if (!leaderboard.user?.id.isNullOrEmpty()) {
                findNavController().navigate(
                    MainNavGraphDirections.actionToUserDetails(
                        leaderboard.user?.id!!
                    )
                )
            }
        })
        // The adapter is kept in a field so the collector started in onViewCreated can push new
        // lists into it.
        adapter = leaderboardAdapter
        binding.recyclerview.adapter = leaderboardAdapter
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection pauses while the view is below STARTED and ends with the view lifecycle, so
        // updates are never sent to a destroyed view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.groupMembersLeaderboardState.collect {
                when(it.status) {
                    Status.SUCCESS -> {
                        // Each success replaces the adapter contents with a fresh copy of the
                        // list, while LOADING and ERROR leave the current rows on screen.
                        adapter?.update(ArrayList(it.data))
                    }
                    Status.LOADING -> {

                    }
                    Status.ERROR -> {

                    }
                }
            }
        }
    }

    companion object {
        private val TAG: String = LogUtils.makeLogTag(CommunityGroupLeaderboardTabFragment::class.java)
    }

}
