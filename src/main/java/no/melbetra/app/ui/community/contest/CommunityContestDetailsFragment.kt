/*
 * Shows one contest's screen, with a registrations tab, a leaderboard tab, a bottom sheet listing
 * the contest's species and a speed-dial button for registering catches. The view models are
 * scoped to the activity, so the contest and species state outlive this view. On view creation the
 * contest is fetched from the fragment arguments. When the contest loads, the pager is built once,
 * species are requested and the speed dial is set up. Species results are filtered against the
 * loaded contest's classes and fed to the bottom-sheet adapter.
 */
package no.melbetra.app.ui.community.contest

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayoutMediator
import no.melbetra.app.BR
import no.melbetra.app.MainViewModel
import no.melbetra.app.R
import no.melbetra.app.adapter.SimpleAdapterWithChannel
import no.melbetra.app.adapter.SimplePageAdapter
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.Species
import no.melbetra.app.databinding.BottomSheetCommunityContestDetailsBinding
import no.melbetra.app.databinding.CommunityContestDetailsFragmentBinding
import no.melbetra.app.databinding.ItemCommunityContestClassSpeciesBinding
import no.melbetra.app.ui.community.contest.tabs.CommunityGroupContestLeaderboardTabFragment
import no.melbetra.app.ui.community.contest.tabs.CommunityGroupContestRegistrationsTabFragment
import no.melbetra.app.ui.community.exts.getContestId
import no.melbetra.app.ui.community.exts.getGroupId
import no.melbetra.app.ui.community.group.CommunityGroupViewModel
import no.melbetra.app.utils.exts.showBottomSheetDialog
import no.melbetra.app.utils.log.LogUtils
import no.melbetra.app.widget.fab_dial.color
import no.melbetra.app.widget.fab_dial.colorAt
import no.melbetra.app.widget.fab_dial.drawableAt
import no.melbetra.app.widget.fab_dial.setOnSpeedDialClickListener
import no.melbetra.app.widget.fab_dial.withTint

class CommunityContestDetailsFragment : Fragment() {

    enum class ViewType {
        CONTEST, GROUP
    }

    private val viewModel by activityViewModels<CommunityContestViewModel>()
    private val mainViewModel by activityViewModels<MainViewModel>()
    private val groupViewModel by activityViewModels<CommunityGroupViewModel>()

    /**
     * Starts empty and is filled only by the species collector; it binds each item through
     * BR.species, and its click handler does nothing.
     */
    private val classesAdapter =
        SimpleAdapterWithChannel<Species, ItemCommunityContestClassSpeciesBinding>(
            arrayListOf(), R.layout.item_community_contest_class_species, BR.species, {})

    /**
     * Only each page's title is read, by the TabLayoutMediator, indexed by tab position, so its
     * order must match the addFragment order in the pager setup.
     */
    private val pagesContest by lazy {
        arrayListOf<SimplePageAdapter.PageWrapper>().apply {
            add(
                SimplePageAdapter.PageWrapper(
                    resources.getString(R.string.community_group_details_tab_registrations),
                    CommunityGroupContestRegistrationsTabFragment()
                )
            )
            add(
                SimplePageAdapter.PageWrapper(
                    resources.getString(R.string.community_group_details_tab_leaderboard),
                    CommunityGroupContestLeaderboardTabFragment()
                )
            )
        }
    }

    private lateinit var binding: CommunityContestDetailsFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CommunityContestDetailsFragmentBinding.inflate(inflater).apply {
            viewModel = this@CommunityContestDetailsFragment.viewModel
            toolbar.setNavigationOnClickListener {
                findNavController().popBackStack()
            }
            // The contest is read when the button is clicked, not when the view is created, so the
            // sheet shows whatever state is current and may get null before loading finishes.
            detailsContest.setOnClickListener {
                val content = BottomSheetCommunityContestDetailsBinding.inflate(inflater).apply {
                    contest = this@CommunityContestDetailsFragment.viewModel.contestState.value.data
                    recyclerView.adapter = classesAdapter
                }
                this@CommunityContestDetailsFragment.showBottomSheetDialog(content, "", false, true, true)
            }
            // Setting the lifecycle owner lets the layout's data-binding expressions refresh as
            // the view model changes, scoped to the view rather than the fragment.
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both IDs come from this fragment's arguments; the collectors below only react to the
        // state this call produces.
        viewModel.fetchContest(arguments.getContestId(), arguments.getGroupId())
        // launchWhenStarted pauses collection while the view is below STARTED and cancels it when
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            mainViewModel.speciesState.collect { speciesApiState ->
                when (speciesApiState.status) {
                    Status.SUCCESS -> {
                        // Only the species that belong to the contest's classes are listed
                        viewModel.contestState.value.data?.classes?.let { classes ->
                            if (classes.isNotEmpty()) {
                                var contestSpecieses = listOf<Species>()
                                speciesApiState.data?.forEach { species ->
                                    if (classes.contains(species.id)) {
                                        // plus returns a new list each time, so the result is
                                        // rebuilt on every match rather than changed in place.
                                        contestSpecieses = contestSpecieses.plus(species)
                                    }
                                }
                                LogUtils.LOGD(TAG, "classes: $contestSpecieses")
                                classesAdapter.update(contestSpecieses)
                            }
                        }
                    }
                    Status.ERROR -> {
                    }
                    Status.LOADING -> {
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.contestState.collect { contestUiState ->
                when (contestUiState.status) {
                    Status.SUCCESS -> {
                        // Pages are built only when the pager has no adapter or an empty one, so
                        // later SUCCESS emissions do not recreate the tab fragments or attach a
                        // second mediator.
                        if ((binding.vpPages.adapter?.itemCount ?: 0) < 1) {
                            binding.vpPages.adapter =
                                SimplePageAdapter(this@CommunityContestDetailsFragment).apply {
                                    addFragment(
                                        CommunityGroupContestRegistrationsTabFragment(),
                                        resources.getString(R.string.community_group_details_tab_registrations)
                                    )
                                    addFragment(
                                        CommunityGroupContestLeaderboardTabFragment(),
                                        resources.getString(R.string.community_group_details_tab_leaderboard)
                                    )
                                }
                            TabLayoutMediator(
                                binding.tlPages,
                                binding.vpPages,
                                TabLayoutMediator.TabConfigurationStrategy { tab, pos ->
                                    tab.text = pagesContest[pos].title
                                }).attach()
                        }

                        // Species are requested only once the contest has loaded, so the species
                        // collector has contest classes to filter against.
                        mainViewModel.fetchSpecies()

                        // A null allowHistoric counts as false, which leaves only the scan entry
                        // in the speed dial.
                        binding.fabDial.contest(contestUiState.data?.allowHistoric ?: false)
                    }
                    Status.ERROR -> {
                    }
                    Status.LOADING -> {
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Contest state lives in the activity-scoped view model and outlives this view, so it is
        // reset whenever the view is torn down.
        viewModel.resetContest()
    }

    /**
     * A member extension, so the receiver is the button while viewModel and findNavController
     * still come from the fragment. Click positions follow the order in speedDialItemsGroup: 0 is
     * scan, and 1 exists only when historicAllowed is true.
     */
    fun FloatingActionButton.contest(historicAllowed: Boolean) {
        setOnSpeedDialClickListener(speedDialItemsGroup(historicAllowed),
            { _, pos ->
                when (pos) {
                    0 -> { //scan catch
                        // Navigating only from this destination means a second tap after the
                        // screen has already changed is ignored; NavController would otherwise
                        // fail to resolve the action from another destination.
                        if (findNavController().currentDestination?.id == R.id.navigation_contest_details) {
                            // The bundle values may be null when the contest has not loaded.
                            // Single-top launch with restoreState off keeps repeated taps from
                            // stacking scan screens or bringing back saved state.
                            findNavController().navigate(
                                R.id.action_from_community_contest_details_to_scan, bundleOf(
                                    "groupId" to viewModel.contestState.value.data?.groupId,
                                    "contestId" to viewModel.contestState.value.data?.id,
                                    "contestClasses" to (viewModel.contestState.value.data?.classes ?: null)
                                ),
                                NavOptions.Builder().setRestoreState(false).setLaunchSingleTop(true)
                                    .build(),
                            )
                        }
                    }
                    1 -> { //create catch
                        // These locals are only logged; the bundle below reads the same values
                        // again from the current state.
                        val groupId = viewModel.contestState.value.data?.groupId
                        val contestId = viewModel.contestState.value.data?.id
                        val classes = viewModel.contestState.value.data?.classes
                        LogUtils.LOGD(TAG, "groupId: $groupId, contestId: $contestId, classes: $classes")
                        if (findNavController().currentDestination?.id == R.id.navigation_contest_details) {
                            findNavController().navigate(
                                R.id.action_from_community_contest_details_to_create_post, bundleOf(
                                    "groupId" to viewModel.contestState.value.data?.groupId,
                                    "contestId" to viewModel.contestState.value.data?.id,
                                    "contestClasses" to (viewModel.contestState.value.data?.classes ?: null)
                                )
                            )
                        }
                    }
                }
            }, com.google.android.material.R.style.TextAppearance_Material3_LabelMedium
        )
    }

    /**
     * Returns label and icon pairs whose list index is the click position used in contest. The
     * scan entry is always first, and the create entry is added second only when historicAllowed
     * is true. Labels and icons share the same orange tint.
     */
    private fun speedDialItemsGroup(historicAllowed: Boolean) = ArrayList<Pair<CharSequence, Drawable>>().apply {
        val iconTint = requireActivity().colorAt(R.color.orange_main)
        add(
            getString(R.string.contest_register_catch_from_scan).color(iconTint) to requireActivity().drawableAt(R.drawable.ic_24_scan)
                .withTint(iconTint)
        )

        if (historicAllowed) {
            add(
                getString(R.string.contest_register_catch).color(iconTint) to requireActivity().drawableAt(R.drawable.ic_24_create_post)
                    .withTint(iconTint)
            )
        }
    }

    companion object {
        /**
         * The log tag is derived from this class and used by the debug log calls for species
         * classes and navigation arguments.
         */
        private val TAG = LogUtils.makeLogTag(CommunityContestDetailsFragment::class.java)
    }
}
