/*
 * Lets the user edit a community contest through the activity-scoped CommunityContestViewModel,
 * which the data-bound layout shares. After asking that model to load the contest named in the
 * arguments, it collects the actions the model emits. Depending on the action, it opens a date
 * range picker, a map picker, the system image picker or a bottom sheet of species classes, or it
 * pops back after a save. Picked values go back through the model's update methods. A second
 * collector fills the class list once MainViewModel delivers species, and it asks for a fetch when
 * none are cached.
 */
package no.melbetra.app.ui.community.contest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.datepicker.MaterialDatePicker
import no.melbetra.app.BR
import no.melbetra.app.MainViewModel
import no.melbetra.app.R
import no.melbetra.app.adapter.SimpleAdapterWithChannel
import no.melbetra.app.data.SpeciesSelectable
import no.melbetra.app.data.Status
import no.melbetra.app.databinding.BottomSheetContestClassesPickerBinding
import no.melbetra.app.databinding.CommunityContestEditFragmentBinding
import no.melbetra.app.databinding.ItemSpeciesPickerSelectableBinding
import no.melbetra.app.ui.community.exts.getContestId
import no.melbetra.app.ui.community.exts.getGroupId
import no.melbetra.app.utils.exts.showBottomSheetDialog
import no.melbetra.app.utils.log.LogUtils
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.widget.dialog.MapPickerDialog

class CommunityContestEditFragment : Fragment() {

    companion object {
        private val TAG = LogUtils.makeLogTag(CommunityContestEditFragment::class.java)
    }

    /**
     * Both models are scoped to the activity, so their state outlives this fragment; onDestroy
     * resets the contest for that reason.
     */
    private val viewModel: CommunityContestViewModel by activityViewModels()
    private val mainViewModel: MainViewModel by activityViewModels()

    private lateinit var mediaPicker: ActivityResultLauncher<PickVisualMediaRequest>

    /**
     * Holds the adapter of the latest class picker sheet and stays null until the first
     * ChangeContestClasses action.
     */
    var classesAdapter: SimpleAdapterWithChannel<SpeciesSelectable, ItemSpeciesPickerSelectableBinding>? =
        null
    var bottomSheetDialog: BottomSheetDialog? = null

    private var binding: CommunityContestEditFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The view lifecycle owner lets the layout's bindings follow observable data in the model
        // only while the view exists.
        binding = CommunityContestEditFragmentBinding.inflate(inflater)
        binding?.viewModel = viewModel
        binding?.lifecycleOwner = viewLifecycleOwner

        return binding?.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A picked image URI goes to the view model; a null URI means nothing was chosen and is
        // only logged.
        mediaPicker = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                LOGD(TAG, "Selected URI: $uri")

                viewModel.updateImage(uri)
            } else {
                LOGD(TAG, "No media selected")
            }
        }

        val contestId = arguments.getContestId()

        // The group id is null when the fragment has no arguments.
        viewModel.fetchContest(contestId, arguments?.getGroupId())

        // Collection is suspended while the fragment is below STARTED, so no picker is shown to a
        // stopped screen.
        lifecycleScope.launchWhenStarted {
            viewModel.actionFlow.collect { action ->
                LOGD(TAG, " ÆLASMDLÆ ÆMASLDM ÆLADS LØASMDLØ ASMDLAD")
                when (action) {
                    is ContestAction.ChangeContestDuration -> {
                        showDateRangePicker()
                    }

                    is ContestAction.ChangeLocation -> {
                        showMapLocationPicker()
                    }

                    is ContestAction.SelectImage -> {
                        showPhotoPicker()
                    }

                    is ContestAction.ChangeContestClasses -> {
                        val binding =
                            BottomSheetContestClassesPickerBinding.inflate(
                                LayoutInflater.from(
                                    requireContext()
                                )
                            )
                        // A species starts checked when its name is in the selected classes, or
                        // always when that set is null; a null name is looked up as the empty
                        // string. With no species data the list is empty.
                        val list: List<SpeciesSelectable> = mainViewModel.speciesState.value.data?.map {

                            val checked = viewModel.observableSpeciesClassesSelected.get()?.contains(it.getName() ?: "") ?: true

                            SpeciesSelectable(
                               checked,
                                it
                            )
                        }
                            ?.sortedBy { it.species.getName() }
                            ?: arrayListOf()
                        // Tapping a row only flips its checked flag in place; the selection
                        // reaches the view model when the sheet is dismissed.
                        classesAdapter = SimpleAdapterWithChannel(
                            ArrayList(list),
                            R.layout.item_species_picker_selectable,
                            // data binding variable id of the item
                            BR.species,
                            callback = {
                                it.checked = !it.checked
                            }
                        )
                        binding.recyclerView.adapter = classesAdapter


                        bottomSheetDialog = showBottomSheetDialog(
                            binding,
                            resources.getString(R.string.community_group_contest_classes_header),
                            true
                        )

                        // The adapter's list, with every toggle made in the sheet, is handed over
                        // in one call.
                        bottomSheetDialog?.setOnDismissListener {
                            viewModel.updateSelectedClasses(classesAdapter?.list)
                        }
                    }

                    is ContestAction.SaveSuccess -> {
                        findNavController().popBackStack()
                    }

                    is ContestAction.SaveTempSuccess -> {
                        findNavController().popBackStack()
                    }

                    else -> {}
                }
            }
        }

        // Fills the sheet when species arrive after it opened. An adapter that already has rows is
        // left alone, so toggles are not overwritten. Before any sheet exists classesAdapter is
        // null and nothing changes.
        lifecycleScope.launchWhenStarted {
            mainViewModel.speciesState.collect {
                when (it.status) {
                    Status.SUCCESS -> {
                        if ((classesAdapter?.itemCount ?: 0) == 0) {
                            val list: List<SpeciesSelectable> = it.data?.map {
                                SpeciesSelectable(
                                    viewModel.observableSpeciesClassesSelected.get()?.contains(it.getName() ?: "") ?: true,
                                    it
                                )
                            }
                                ?.sortedBy { it.species.getName() } ?: arrayListOf()

                            classesAdapter?.change(list)
                        }
                    }

                    Status.ERROR -> {}
                    Status.LOADING -> {}
                }
            }
        }

        // Species are fetched only when the cached data is null or empty.
        if (mainViewModel.speciesState.value.data.isNullOrEmpty()) {
            mainViewModel.fetchSpecies()
        }
    }

    private fun showDateRangePicker() {
        val picker = MaterialDatePicker.Builder.dateRangePicker()
            .setTitleText(R.string.community_group_contest_duration_title)
            .build()

        // The start and end of the chosen range are passed on unchanged.
        picker.addOnPositiveButtonClickListener { dateRange ->
            viewModel.updateDateRange(dateRange.first, dateRange.second)
        }

        picker.show(requireActivity().supportFragmentManager, "DATE_RANGE_PICKER")
    }

    private fun showMapLocationPicker() {
        // The picker starts at the currently selected location, and the chosen one is sent to
        // updateLocation.
        val picker = MapPickerDialog(viewModel.selectedLocation.value){ selectedLocation ->
            LogUtils.LOGD(TAG, "selected location .... " + selectedLocation)

            viewModel.updateLocation(selectedLocation)
        }

        picker.show(requireActivity().supportFragmentManager, "MAP_PICKER")
    }

    private fun showPhotoPicker() {
        // Restricts the picker to images; the result arrives in the callback registered in
        // onViewCreated.
        mediaPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    override fun onDestroy() {

        // The model outlives this fragment, so the contest is cleared here to keep the next edit
        // screen from starting with stale data.
        viewModel.resetContest()

        super.onDestroy()
    }
}
