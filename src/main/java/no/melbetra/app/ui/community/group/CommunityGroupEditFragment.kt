/*
 * Edits a community group: a toolbar with a delete action, a fixed satellite map preview with one
 * marker, and layout bindings driven by two activity-scoped view models. Once the view exists, it
 * asks the edit view model to load the group named by the "id" argument. It then collects two
 * flows while the view is at least started. One carries one-off actions that navigate, open the
 * location or photo picker, or report save and delete results. The other carries the selected
 * location, which moves the camera and redraws the marker; picker results go back through
 * updateLocation and updateImage rather than touching the map directly.
 */
package no.melbetra.app.ui.community.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.logo.logo

import kotlinx.coroutines.launch

import no.melbetra.app.R
import no.melbetra.app.databinding.CommunityGroupEditFragmentBinding
import no.melbetra.app.ui.community.contest.CommunityContestViewModel
import no.melbetra.app.utils.handleError
import no.melbetra.app.utils.exts.bitmapFromDrawableRes
import no.melbetra.app.utils.log.LogUtils
import no.melbetra.app.widget.dialog.MapPickerDialog

class CommunityGroupEditFragment : Fragment() {

    companion object {
        private val TAG = LogUtils.makeLogTag(
            CommunityGroupEditFragment::class.java
        )
        /**
         * The id is stored under the "id" key that getGroupId reads; a null id is stored as well,
         * and then onViewCreated adds no delete menu.
         */
        fun newInstance(id: String?): CommunityGroupEditFragment {
            val fragment = CommunityGroupEditFragment()
            val args = Bundle()
            args.putString("id", id)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Both are activity-scoped, so values set here, such as selectedManagementType, are seen by
     * other fragments that request the same activity-scoped instances.
     */
    private val viewModel: CommunityGroupEditViewModel by activityViewModels()
    private val contestViewModel: CommunityContestViewModel by activityViewModels()
    /**
     * Set in onCreateView and cleared in onDestroyView, so the field holds no view hierarchy once
     * the fragment's view is gone.
     */
    private var binding: CommunityGroupEditFragmentBinding? = null
    private lateinit var _toolbar: MaterialToolbar
    private lateinit var mapView: MapView
    /**
     * Assigned in onViewCreated, so showPhotoPicker works only after that has run.
     */
    private lateinit var mediaPicker: ActivityResultLauncher<PickVisualMediaRequest>
    /**
     * Created from the map's annotation plugin in onViewCreated; the location collector clears and
     * refills it.
     */
    lateinit var annotationManager: PointAnnotationManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This local shadows the field and is copied into it below, after the bindings are wired.
        val binding = CommunityGroupEditFragmentBinding.inflate(inflater)
        mapView = binding.mapview
        binding.viewModel = viewModel
        binding.contestViewModel = contestViewModel
        // Using the view lifecycle rather than the fragment's stops layout observers when the view
        // is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        _toolbar = binding.toolbar
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val id = getGroupId()
        // The delete action exists only for a non-empty id; the click listener below is still set
        // and returns false for any other item.
        if(!id.isNullOrEmpty()) {
            _toolbar.inflateMenu(R.menu.menu_group_edit)
        }

        _toolbar.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.action_delete) {
                // Only asks for confirmation; the outcome of deleteGroup arrives later as
                // GroupDeleteSuccess on actionFlow.
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.community_group_delete_title)
                    .setMessage(R.string.community_group_delete_message)
                    .setPositiveButton(R.string.delete) { _, _ -> viewModel.deleteGroup() }
                    .setNegativeButton(R.string.cancel) { _, _ -> }
                    .show()
                true
            } else {
                false
            }
        }

        _toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        // The map is a fixed preview, with decorations hidden and all gestures off, so the
        // location changes only through the picker dialog.
        mapView.compass.enabled = false
        mapView.attribution.enabled = false
        mapView.logo.enabled = false

        with(mapView.gestures) {
            scrollEnabled = false
            rotateEnabled = false
            pinchToZoomEnabled = false
            pitchEnabled = false
        }

        annotationManager= mapView.annotations.createPointAnnotationManager()

        // The style loads asynchronously, and the icon is registered under "catch_marker", the
        // same name the marker annotation refers to; the non-null assertion throws if the drawable
        // yields no bitmap.
        mapView.mapboxMap.loadStyle("mapbox://styles/mapbox/satellite-v9") { style ->
            val bitmap = requireContext().bitmapFromDrawableRes(R.drawable.marker_map)
            style.addImage("catch_marker", bitmap!!)
        }
        

        // Photo Picker
        mediaPicker = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            uri?.let {
                // A null uri, for example when the picker is dismissed, is only logged, so the
                // view model sees only real selections.
                LogUtils.LOGD(TAG, "Selected URI: $it")
                viewModel.updateImage(it)
            } ?: LogUtils.LOGD( TAG, "No media selected")
        }


        // The same possibly-null id is passed on.
        viewModel.fetchGroup(getGroupId())

        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view stops and restarts it on start,
            // so actions are not handled while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.actionFlow.collect { action ->
                    when (action) {
                        is GroupAction.ManageAdmins -> {
                            findNavController().navigate(R.id.action_from_community_group_create_to_manage_users)
                            // Both actions open the same destination; this field is what tells
                            // admins and members apart there.
                            viewModel.selectedManagementType = CommunityGroupEditViewModel.ManagementType.ADMIN
                        }

                        is GroupAction.ManageUsers -> {
                            findNavController().navigate(R.id.action_from_community_group_create_to_manage_users)
                            viewModel.selectedManagementType = CommunityGroupEditViewModel.ManagementType.MEMBER
                        }

                        is GroupAction.ChangeLocation -> {
                            showMapLocationPicker()
                        }

                        is GroupAction.SelectImage -> {
                            showPhotoPicker()
                        }

                        is GroupAction.SaveGroupSuccess -> {
                            // Contest state is reset before leaving after a successful save.
                            contestViewModel.resetContest()
                            findNavController().popBackStack()
                        }

                        is GroupAction.GroupDeleteSuccess -> {
                            Toast.makeText(requireContext(), "Group deleted", Toast.LENGTH_SHORT).show()
                            // Pops back to navigation_groups without removing it (inclusive
                            // false), dropping every screen above it.
                            findNavController().popBackStack(R.id.navigation_groups, false)
                        }

                        is GroupAction.SaveGroupError -> {
                            requireContext().handleError(action.code)
                        }

                        is GroupAction.ContestAdd -> {
                            findNavController().navigate(R.id.action_from_profile_toCreateContest)
                        }
                        is GroupAction.ContestRemove -> {
                            contestViewModel.resetContest()
                        }
                    }
                }
            }
        }

        val mapboxMap = mapView.mapboxMap

        // Observe selected location and move marker
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // For each non-null point, the camera centers on it at zoom 16 and the marker is
                // redrawn. deleteAll before create keeps exactly one marker; a null emission
                // leaves the previous camera and marker in place.
                viewModel.selectedLocation.collect { point ->
                    point?.let {
                        val cameraOptions = CameraOptions.Builder()
                            .center(it)
                            .zoom(16.0)
                            .build()

                        mapboxMap.setCamera(cameraOptions)

                        annotationManager.deleteAll()

                        annotationManager.create(
                            PointAnnotationOptions()
                                .withPoint(it)
                                .withIconImage("catch_marker")
                                .withIconSize(1.3)
                        )
                    }
                }
            }
        }
    }

    fun showMapLocationPicker() {
        // The dialog starts at the current location, which may be null; the map moves only if
        // updateLocation produces a new selectedLocation value.
        val dialog = MapPickerDialog(viewModel.selectedLocation.value) { selectedLocation ->
            LogUtils.LOGD(TAG, "selected location .... $selectedLocation")
            viewModel.updateLocation(selectedLocation)
        }
        dialog.show(requireActivity().supportFragmentManager, "MAP_PICKER")
    }

    fun showPhotoPicker() {
        // ImageOnly limits the picker to images; the chosen uri is delivered to the callback
        // registered in onViewCreated.
        mediaPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun getGroupId(): String? {
        // Returns null when the fragment has no arguments or no "id" entry.
        return arguments?.getString("id")
    }

}
