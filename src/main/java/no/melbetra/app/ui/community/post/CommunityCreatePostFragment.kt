/*
 * Builds the screen for writing a community post, which can target a group, a contest or a shared
 * catch named in the fragment arguments. The post view model emits one-off actions (pick image,
 * pick catch, error, success, validation error), and the fragment turns each into a picker, a
 * dialog or a return to the previous screen. Three collectors run only while the view is STARTED.
 * The catch collector refreshes the picker list and, when a catch id was passed, fills in a catch
 * post. The group collector fills the dropdown, with a public entry at position 0. onViewCreated
 * starts these collectors before it asks for groups and catches, so the first results are not
 * missed.
 */
package no.melbetra.app.ui.community.post

import androidx.fragment.app.Fragment
import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import no.melbetra.app.BR
import no.melbetra.app.R
import no.melbetra.app.adapter.SimpleAdapterWithChannel
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.Catch
import no.melbetra.app.data.models.Group
import no.melbetra.app.databinding.BottomSheetCatchPickerBinding
import no.melbetra.app.databinding.CommunityPostCreateFragmentBinding
import no.melbetra.app.databinding.ItemCatchPickerBinding
import no.melbetra.app.ui.profile.ProfileViewModel
import no.melbetra.app.utils.exts.isAllPermissionsGranted
import no.melbetra.app.utils.exts.showBottomSheetDialog
import no.melbetra.app.utils.handleError
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.makeLogTag
import com.google.android.material.bottomsheet.BottomSheetDialog

@AndroidEntryPoint(Fragment::class)
class CommunityCreatePostFragment : Hilt_CommunityCreatePostFragment() {

    /**
     * Scoped to this fragment, so post state is dropped when the fragment is destroyed.
     * profileViewModel is scoped to the activity and so shares its catch state with other screens
     * there.
     */
    private val viewModel: CommunityPostViewModel by viewModels()
    private val profileViewModel: ProfileViewModel by activityViewModels()

    /**
     * Read from the arguments on each access rather than cached, and null when the arguments or
     * the key are absent.
     */
    private val groupId: String? get() = arguments?.getString("groupId")
    private val contestId: String? get() = arguments?.getString("contestId")
    private val catchId: String? get() = arguments?.getString("catchId")
    /**
     * Passed unchanged to getCatches and may be null.
     */
    private val contestClasses get() = arguments?.getStringArrayList("contestClasses")

    lateinit var binding: CommunityPostCreateFragmentBinding

    private lateinit var mediaPicker: ActivityResultLauncher<PickVisualMediaRequest>
    private lateinit var permissionsRequest: ActivityResultLauncher<Array<String>>

    /**
     * Kept so that updateCatch can dismiss the sheet after a pick. It is null until the catch
     * picker is first shown.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null

    /**
     * Created in showCatchPicker. Before that it is null, so catch lists that arrive earlier are
     * skipped by the safe call in the collector.
     */
    var catchesAdapter: SimpleAdapterWithChannel<Catch, ItemCatchPickerBinding>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id comes from the current Firebase user and is null when nobody is signed in.
        // Setting it in onCreate puts it in place before onViewCreated may call getCatches.
        profileViewModel.updateUserId(firebaseAuth.currentUser?.uid)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding =
            CommunityPostCreateFragmentBinding.inflate(inflater).apply {
                this.viewModel = this@CommunityCreatePostFragment.viewModel
                // An empty string counts as absent, so a contestId of "" gives isPostContest
                // false.
                this.isPostContest = !contestId.isNullOrEmpty()
                this.isPostToSet = !groupId.isNullOrEmpty()

                // Only switching on pulls in the catch image. Switching off does nothing here,
                // which matters because the gallery result sets the switch off in code.
                switchCatchImage.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        this@CommunityCreatePostFragment.viewModel.updateImageFromCatch()
                    }
                }

                // Position 0 is the public entry that the groups collector puts first, so position
                // n maps to the (n-1)th loaded group.
                autocompleteGroups.setOnItemClickListener { _, _, position, _ ->
                    LOGD("app__", "item clicked - selected position:: $position")
                    this@CommunityCreatePostFragment.viewModel.updateSelectedGroup(position)
                }

                toolbar.setNavigationOnClickListener {
                    findNavController().popBackStack()
                }

                // Lets the binding follow the view's lifecycle, so bound values stop updating once
                // the view is destroyed.
                lifecycleOwner = viewLifecycleOwner
            }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts it
        // when the view returns, so actions are handled only while the screen is visible.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.actionFlow.collect { action ->
                    when (action) {
                        is PostAction.SelectImage -> showPhotoPicker()
                        is PostAction.SelectCatch -> showCatchPicker()
                        is PostAction.PostCreateError -> MaterialAlertDialogBuilder(requireContext())
                            .setTitle(R.string.create_post_error_title)
                            .setMessage(R.string.create_post_error_message)
                            .setPositiveButton(R.string.ok) { _, _ -> }
                            .show()
                        is PostAction.PostCreateSuccess -> findNavController().popBackStack()
                        is PostAction.PostCreateValidationError -> requireContext().handleError(action.error)
                    }
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                profileViewModel.catchState.collect { state ->
                    when (state.status) {
                        Status.SUCCESS -> {
                            LOGD(TAG, "received catches, size: ${state.data?.size}")
                            state.data?.let { catchesAdapter?.update(it) }
                            // Runs on every SUCCESS emission, so a later refresh of the catch list
                            // calls setCatchPost again for the same shared catch.
                            if (!catchId.isNullOrEmpty()) {
                                LOGD(TAG, "catch is shared")
                                state.data?.let { data ->
                                    val catch = data.find { it.id == catchId }
                                    catch?.let {
                                        // The species name fills the default title. For example,
                                        // species "Cod" gives the title string formatted with
                                        // "Cod". A missing species or name gives "".
                                        val species = it.species?.getName() ?: ""
                                        val title = getString(R.string.community_group_contest_default_title, species)
                                        viewModel.setCatchPost(it, title)
                                    }
                                }
                            }
                        }
                        // Failed and in-progress catch loads leave the screen unchanged.
                        Status.ERROR -> {}
                        Status.LOADING -> {}
                    }
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.groupsState.collect { state ->
                    when (state.status) {
                        Status.SUCCESS -> {
                            // A null or empty list leaves the dropdown untouched, so even the
                            // public entry is not added.
                            if (state.data.isNullOrEmpty()) return@collect

                            LOGD(TAG, "viewModel.groupsState.collect SUCCESS - size: ${state.data?.size}")

                            // itemsNames and items stay parallel. Index 0 is the public label and
                            // index i+1 is data[i], so a dropdown position indexes both lists.
                            val itemsNames = arrayListOf(resources.getString(R.string.public_group))
                            state.data?.forEach { item ->
                                itemsNames.add(item.name ?: "")
                            }

                            val items = arrayListOf(
                                Group(name = resources.getString(R.string.public_group), isPublic = true)
                            )

                            state.data?.let { items.addAll(it) }

                            binding.autocompleteGroups.setSimpleItems(itemsNames.toTypedArray())

                            // Defaults to the public entry. If groupId equals the id of data[1],
                            // the loop stops at index 2 and selects that group's name.
                            var name: String = itemsNames.first()
                            // default pos should be 0
                            var position: Int = 0
                            for ((index, item) in items.withIndex()) {
                                if (item.id == groupId) {
                                    name = item.name ?: ""
                                    position = index
                                    break
                                }
                            }

                            // filter is false, so setting the text does not narrow the dropdown
                            // suggestions.
                            binding.autocompleteGroups.setText(name, false)

                            // Needed because setText does not trigger the item click listener, so
                            // the view model would otherwise never learn the initial group.
                            viewModel.updateSelectedGroup(position)

                            LOGD("app_CommunityPost", "initial selected position dropdown: $position - name: $name - items: $itemsNames")
                        }
                        Status.ERROR -> {}
                        Status.LOADING -> {}
                    }
                }
            }
        }

        // The picker returns null when the user backs out without choosing.
        mediaPicker = registerForActivityResult(PickVisualMedia()) { uri ->
            if (uri != null) {
                // Grant read permission for image selected
                val flag: Int = Intent.FLAG_GRANT_READ_URI_PERMISSION

                // A persistable grant keeps the URI readable beyond this activity's lifetime, for
                // example while the post is uploaded later.
                requireActivity().contentResolver.takePersistableUriPermission(uri, flag)

                LOGD(TAG, "Selected URI: $uri")

                viewModel.updateImage(uri)

                // The gallery image replaces the catch image. The switch listener ignores the
                // false state, so this does not call updateImageFromCatch.
                binding.switchCatchImage.isChecked = false
            } else {
                LOGD(TAG, "No media selected")
            }
        }

        permissionsRequest = permissionsRequest()

        // Results arrive through the groupsState collector started above.
        viewModel.getUserGroups()

        // Raw arguments are passed on, nulls included.
        viewModel.setPostShareData(groupId, contestId, catchId)

        if (!catchId.isNullOrEmpty()) {
            // only get catches if a catch is shared
            profileViewModel.getCatches(contestClasses)
        }
    }

    private fun showPhotoPicker() {
        mediaPicker.launch(PickVisualMediaRequest(ImageOnly))
    }

    private fun showCatchPicker() {
        // Refreshes the catches. The adapter starts from the post view model's current catch list,
        // and the profile collector replaces it when new data arrives.
        profileViewModel.getCatches(contestClasses)
        val bottomSheetBinding
            = BottomSheetCatchPickerBinding.inflate(LayoutInflater.from(requireContext()))
        bottomSheetBinding.apply {
            lifecycleOwner = viewLifecycleOwner
            // An empty list is used while no catches are loaded yet.
            val items = this@CommunityCreatePostFragment.viewModel.catchState.value.data ?: arrayListOf()
            catchesAdapter = SimpleAdapterWithChannel(items, R.layout.item_catch_picker, BR.item, callback = { item ->
                updateCatch(item)
            })
            recyclerView.adapter = catchesAdapter
        }
        bottomSheetDialog = showBottomSheetDialog(
            bottomSheetBinding,
            getString(R.string.catch_picker_title),
            true,
        )
    }

    /**
     * Called from the adapter's item callback. It records the choice first and then closes the
     * sheet.
     */
    private fun updateCatch(catch: Catch) {
        viewModel.updateSelectedCatch(catch)
        bottomSheetDialog?.dismiss()
    }

    private fun permissionsRequest(): ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            if (isAllPermissionsGranted(PERMISSIONS)) {
                LOGD(TAG, "permission granted")
            } else {
                LOGD(TAG, "permission not granted")
            }
        }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {}


    companion object {
        /**
         * Log tag shared by the LOGD calls in this class.
         */
        val TAG = makeLogTag(CommunityCreatePostFragment::class.java)
        /**
         * Holds the legacy storage permission next to the newer media permissions, because which
         * of them applies depends on the Android version.
         */
        private val PERMISSIONS =
            listOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.ACCESS_MEDIA_LOCATION
            ).toTypedArray()
    }


}
