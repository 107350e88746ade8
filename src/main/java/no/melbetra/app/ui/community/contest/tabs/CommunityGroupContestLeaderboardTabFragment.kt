/*
 * Shows a contest leaderboard in a list and lets the user narrow it with a measure toggle, a sort
 * button and a species picker built from the contest's classes. User input goes to the shared
 * CommunityContestViewModel through filterLeaderboardContest and
 * updateLeaderboardSortDirectionToggle. The results come back through
 * groupMembersLeaderboardState, which onViewCreated collects and pushes into the list adapter.
 * When contestState succeeds with classes, initClassesAdapter collects the species from
 * MainViewModel, keeps those whose id appears in the classes, fills the autocomplete and
 * preselects the first one. onCreateView must run before these collectors start, because they use
 * binding and adapter.
 */
package no.melbetra.app.ui.community.contest.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import no.melbetra.app.BR
import no.melbetra.app.MainViewModel
import no.melbetra.app.R
import no.melbetra.app.adapter.SimpleAdapterWithChannel
import no.melbetra.app.adapter.SimpleListAdapterWithCallback
import no.melbetra.app.adapter.autocomplete.SpeciesClassesAutoCompleteAdapter
import no.melbetra.app.data.Leaderboard
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.Species
import no.melbetra.app.databinding.CommunityContestDetailsTabLeaderboardFragmentBinding
import no.melbetra.app.databinding.ItemLeaderboardCommunityGroupBinding
import no.melbetra.app.databinding.ItemSpeciesPickerBinding
import no.melbetra.app.ui.community.base.IFilterLeaderboard
import no.melbetra.app.ui.community.contest.CommunityContestViewModel
import no.melbetra.app.utils.exts.capitalize
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.makeLogTag

class CommunityGroupContestLeaderboardTabFragment : Fragment() {
    /**
     * Scoped to the activity, so this tab and the activity's other fragments share one instance
     * and its filter state.
     */
    private val viewModel: CommunityContestViewModel by activityViewModels()
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Stays null until onCreateView assigns it, which is why the collectors reach it with ?.
     */
    private var adapter: SimpleAdapterWithChannel<Leaderboard, ItemLeaderboardCommunityGroupBinding>? =
        null
    private lateinit var adapterClasses: SimpleListAdapterWithCallback<Species, ItemSpeciesPickerBinding>
    private lateinit var binding: CommunityContestDetailsTabLeaderboardFragmentBinding
    /**
     * Holds the species collector, so a repeated contest SUCCESS replaces the old collector
     * instead of adding a second one.
     */
    private var speciesJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CommunityContestDetailsTabLeaderboardFragmentBinding.inflate(inflater)

        // The listener fires both when a button is checked and when it is unchecked. Only the
        // checked event of a known button runs a filter, so switching from length to weight
        // triggers just the weight filter.
        binding.toggleGroup.addOnButtonCheckedListener { group, checkedId, isChecked ->
            if (checkedId == R.id.btn_length && isChecked) {
                LOGD(TAG, "addOnButtonCheckedListener Leaderboard.Type.LENGTH")
                viewModel.filterLeaderboardContest(
                    IFilterLeaderboard.Filter.LENGTH,
                    onCurrentSpecie = true
                )
            } else if (checkedId == R.id.btn_weight && isChecked) {
                LOGD(TAG, "addOnButtonCheckedListener Leaderboard.Type.WEIGHT")
                viewModel.filterLeaderboardContest(
                    IFilterLeaderboard.Filter.WEIGHT,
                    onCurrentSpecie = true
                )
            } else if (checkedId == R.id.btn_total && isChecked) {
                LOGD(TAG, "addOnButtonCheckedListener Leaderboard.Type.TOTAL")
                viewModel.filterLeaderboardContest(
                    IFilterLeaderboard.Filter.VARIETY_TOP_3,
                    onCurrentSpecie = true
                )
            }
        }
        // Each click asks the view model to flip the sort direction. The new order arrives through
        // the leaderboard state collected below.
        binding.btnSort.setOnClickListener {
            viewModel.updateLeaderboardSortDirectionToggle()
        }

        // Seeds the list with any leaderboard data the shared view model already holds, or with an
        // empty list. A recreated view therefore shows the last result before the collector emits.
        adapter = SimpleAdapterWithChannel<Leaderboard, ItemLeaderboardCommunityGroupBinding>(
            (viewModel.groupMembersLeaderboardState.value.data
                ?: mutableListOf()) as MutableList<Leaderboard>,
            R.layout.item_leaderboard,
            BR.leaderboard, // data binding variable id for the item layout
            callback = {
                //NOOP
            }
        )

        binding.recyclerview.adapter = adapter
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collects only while the view is started. LOADING clears the list, SUCCESS replaces it
        // with the data (or an empty list when the data is null), and ERROR leaves the current
        // rows in place.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.groupMembersLeaderboardState.collect { state ->
                when (state.status) {
                    Status.LOADING -> {
                        LOGD(TAG, "SUCCESS, loading new data: ${state.data}")
                        adapter?.update(mutableListOf())
                    }
                    Status.SUCCESS -> adapter?.update(state.data ?: mutableListOf())
                    Status.ERROR -> {}
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.contestState.collect { state ->
                when (state.status) {
                    Status.LOADING -> {}
                    Status.SUCCESS -> {
                        // The condition is true only when classes is non-null and has at least one
                        // entry. Otherwise the class filter input is hidden.
                        if (state.data?.classes.isNullOrEmpty().not()) {
                            initClassesAdapter(state.data?.classes.orEmpty())
                        } else {
                            binding.inputFilterClasses.visibility = View.GONE
                        }
                    }
                    Status.ERROR -> {}
                }
            }
        }

        // Runs on every view creation. Unlike the toggle listener, it leaves onCurrentSpecie
        // unset, so the view model's default for that parameter applies.
        viewModel.filterLeaderboardContest(IFilterLeaderboard.Filter.LENGTH)
    }

    /**
     * Hides the filter when classes is empty. Otherwise it restarts the species collection for the
     * new classes, cancelling the previous job first.
     */
    fun initClassesAdapter(classes: List<String>) {
        if (classes.isEmpty()) {
            binding.inputFilterClasses.visibility = View.GONE
        } else {
            binding.inputFilterClasses.visibility = View.VISIBLE
            speciesJob?.cancel()
            // Uses plain launch, so this collector keeps running until the view lifecycle ends or
            // speciesJob is cancelled.
            speciesJob = viewLifecycleOwner.lifecycleScope.launch {
                mainViewModel.speciesState.collect { state ->
                    when (state.status) {
                        Status.LOADING -> {}
                        Status.SUCCESS -> {
                            val mutableList: ArrayList<Species> =
                                arrayListOf<no.melbetra.app.data.models.Species>()
                            state.data?.forEach {
                                // A species with a null id is compared as "". For example, with
                                // classes ["a","b"] and species ids a, c and null, only a is kept.
                                if (classes.contains(it.id ?: "")) {
                                    mutableList.add(it)
                                }
                            }
                            LOGD(TAG, "species in classes: ${mutableList.map { it.getName() }}")
                            // Each species SUCCESS builds a fresh adapter from the filtered list,
                            // and the click callback captures that list's items.
                            binding.autocompleteFilterClasses.setAdapter(
                                SpeciesClassesAutoCompleteAdapter(
                                    requireContext(),
                                    mutableList,
                                    {
                                        //onSpeciesClicked
                                        binding.autocompleteFilterClasses.dismissDropDown()
                                        // Writes the formatted label with the capitalized name
                                        // into the field, so the field shows the current selection
                                        // rather than the typed query.
                                        binding.autocompleteFilterClasses.setText(
                                            String.format(
                                                getString(R.string.community_contest_show_results_for_selected_species),
                                                it.getName().capitalize()
                                            )
                                        )

                                        // Filters by the picked species only, with no measure
                                        // passed in this call.
                                        viewModel.filterLeaderboardContest(species = it)
                                    }
                                )
                            )
                            // Preselect the first species of the contest classes
                            if (mutableList.isNotEmpty()) {
                                binding.autocompleteFilterClasses.setText(
                                    String.format(
                                        getString(R.string.community_contest_show_results_for_selected_species),
                                        mutableList.first().getName().capitalize()
                                    )
                                )
                                // Runs on every species SUCCESS emission, so the leaderboard
                                // returns to the first matching species each time that state
                                // succeeds again.
                                viewModel.filterLeaderboardContest(species = mutableList.first())
                            }
                        }
                        Status.ERROR -> {}
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Log tag used by the LOGD calls above.
         */
        internal val TAG = makeLogTag(CommunityGroupContestLeaderboardTabFragment::class.java)
    }
}
