/*
 * Shows a leaderboard list in a RecyclerView, fed by the CommunityViewModel shared across the
 * hosting activity. The toggle buttons send a filter choice to the view model, and the sort button
 * flips its sort direction. The view model answers by emitting new values on leaderboardState.
 * While the view exists, the fragment collects that state and swaps the adapter's rows to match.
 * Each view creation starts with a request for the length filter.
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
import no.melbetra.app.data.Leaderboard
import no.melbetra.app.data.Status
import no.melbetra.app.databinding.CommunityTabLeaderboardFragmentBinding
import no.melbetra.app.databinding.ItemLeaderboardBinding
import no.melbetra.app.ui.community.CommunityViewModel
import no.melbetra.app.ui.community.base.IFilterLeaderboard
import no.melbetra.app.utils.log.LogUtils

class CommunityLeaderboardFragment : Fragment() {

    /**
     * Scoped to the activity, so other fragments of the same activity share this filter, sort and
     * leaderboard state.
     */
    private val communityViewModel: CommunityViewModel by activityViewModels()

    private var binding: CommunityTabLeaderboardFragmentBinding? = null

    var adapter: SimpleAdapterWithActor<Leaderboard, ItemLeaderboardBinding>? = null

    companion object {
        private val TAG = LogUtils.makeLogTag(CommunityLeaderboardFragment::class.java)

        fun newInstance() = CommunityLeaderboardFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = CommunityTabLeaderboardFragmentBinding.inflate(inflater)

        binding.viewModel = communityViewModel

        // Only checked events act, so unchecking the previously selected button sends no extra
        // request.
        binding.toggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            when {
                checkedId == R.id.btn_variety && isChecked -> {
                    LogUtils.LOGD(TAG, "addOnButtonCheckedListener Leaderboard.Type.VARIETY")
                    communityViewModel.filterLeaderboardGlobal(IFilterLeaderboard.Filter.VARIETY)
                }
                checkedId == R.id.btn_catches_length && isChecked -> {
                    LogUtils.LOGD(TAG, "addOnButtonCheckedListener Leaderboard.Type.LARGEST")
                    communityViewModel.filterLeaderboardGlobal(IFilterLeaderboard.Filter.LENGTH)
                }
                checkedId == R.id.btn_catches_weight && isChecked -> {
                    LogUtils.LOGD(TAG, "addOnButtonCheckedListener Leaderboard.Type.LARGEST")
                    communityViewModel.filterLeaderboardGlobal(IFilterLeaderboard.Filter.WEIGHT)
                }
            }
        }

        binding.btnSort.setOnClickListener {
            // With no rows there is nothing to reorder, so the toggle is skipped.
            if ((adapter?.itemCount ?: 0) > 0) {
                communityViewModel.updateLeaderboardSortDirectionToggle()
            }
        }

        // Seeds the adapter with a copy of whatever list the state already holds, so a recreated
        // view shows the last rows at once; null becomes an empty list.
        var leaderList = communityViewModel.leaderboardState.value.data
        if (leaderList == null) {
            leaderList = arrayListOf()
        }

        adapter = SimpleAdapterWithActor(
            ArrayList(leaderList), R.layout.item_leaderboard, BR.leaderboard, communityViewModel.actor
        )

        binding.recyclerview.adapter = adapter

        this.binding = binding

        // Lets layout expressions bound to viewModel update with the view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection is cancelled when the view is destroyed. SUCCESS replaces the rows, LOADING
        // empties them, and ERROR leaves the current rows as they are.
        viewLifecycleOwner.lifecycleScope.launch {
            communityViewModel.leaderboardState.collect { response ->
                when (response.status) {
                    Status.SUCCESS -> {
                        LogUtils.LOGD(TAG, "SUCCESS, updating data: ${response.data.toString()}")
                        adapter?.update(response.data ?: arrayListOf())
                    }

                    Status.LOADING -> {
                        LogUtils.LOGD(TAG, "SUCCESS, loading new data: ${response.data.toString()}")
                        adapter?.update(arrayListOf())
                    }

                    Status.ERROR -> {
                    }
                }
            }
        }

        // Issued after the collector is launched, so the states this request produces reach the
        // adapter.
        communityViewModel.filterLeaderboardGlobal(IFilterLeaderboard.Filter.LENGTH)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment stops referencing the destroyed view.
        binding = null
    }
}
