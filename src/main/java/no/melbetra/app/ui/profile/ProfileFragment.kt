/*
 * Shows a user's profile: a header that shrinks as the app bar collapses, three tabs, a favourite
 * species list, a level badge, and a bottom sheet for editing the profile. Profile, location
 * search and gamification state live in view models shared with the activity, and two collectors
 * redraw the screen from user and gamification updates. editProfile builds the edit sheet. Its
 * location field opens a Compose picker by way of three fields (showPicker, queryForPicker,
 * deliverLocation) that View code writes and the composition reads. Photo changes come from either
 * the camera or the photo picker and end in profileViewModel.updateImage.
 */
package no.melbetra.app.ui.profile

import androidx.fragment.app.Fragment
import android.animation.ObjectAnimator
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import no.melbetra.app.BR
import no.melbetra.app.R
import no.melbetra.app.adapter.SimpleAdapter
import no.melbetra.app.adapter.SimpleAdapterWithActor
import no.melbetra.app.adapter.SimplePageAdapter
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.Status
import no.melbetra.app.data.enums.FormsScreenType
import no.melbetra.app.data.enums.GenderType
import no.melbetra.app.data.models.Comment
import no.melbetra.app.data.models.Location
import no.melbetra.app.data.models.Species
import no.melbetra.app.data.models.User
import no.melbetra.app.databinding.ItemCommentBinding
import no.melbetra.app.databinding.ItemSpeciesSimpleCardBinding
import no.melbetra.app.databinding.ProfileEditBottomSheetBinding
import no.melbetra.app.databinding.ProfileFragmentBinding
import no.melbetra.app.databinding.bindLoadImageWithGlide
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.community.CommentViewModel
import no.melbetra.app.ui.compose.components.PickLocationBottomSheet
import no.melbetra.app.ui.compose.components.gamification.GamificationState
import no.melbetra.app.ui.compose.components.gamification.GamificationViewModel
import no.melbetra.app.ui.compose.components.search.LocationSearchViewModel
import no.melbetra.app.ui.profile.tabs.ProfileAchievementsTabFragment
import no.melbetra.app.ui.profile.tabs.ProfileAction
import no.melbetra.app.ui.profile.tabs.ProfileCatchesTabFragment
import no.melbetra.app.ui.profile.tabs.ProfilePostsTabFragment
import no.melbetra.app.ui.scan.shared.common.CameraPermissionHelper
import no.melbetra.app.utils.analytics.TrackUtils
import no.melbetra.app.utils.exts.createTempFile
import no.melbetra.app.utils.exts.showBottomSheetDialog
import no.melbetra.app.utils.log.LogUtils

/**
 * Because the annotation names the base class, the fragment must extend the generated
 * Hilt_ProfileFragment, which performs the injection.
 */
@AndroidEntryPoint(Fragment::class)
class ProfileFragment : Hilt_ProfileFragment() {

    companion object {
        val TAG = LogUtils.makeLogTag(ProfileFragment::class.java)

        /**
         * No arguments are set here, so a fragment made this way falls back to the signed-in
         * user's id in onViewCreated.
         */
        fun newInstance() = ProfileFragment()
    }

    /**
     * Assigned in onCreateView and used by every later step, so nothing that touches it may run
     * before the view is created.
     */
    internal lateinit var binding: ProfileFragmentBinding
    /**
     * The dialog that currently shows the edit sheet; Cancel and Save dismiss it through this
     * reference.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Set by editProfile. AddressUpdated actions write the chosen label into its location field
     * only while this is non-null.
     */
    private var profileBottomSheetBinding: ProfileEditBottomSheetBinding? = null

    internal val profileViewModel: ProfileViewModel by activityViewModels()
    /**
     * This is the only view model scoped to this fragment; the other three are shared with the
     * activity.
     */
    internal val commentViewModel: CommentViewModel by viewModels()
    private val locationSearchViewModel by activityViewModels<LocationSearchViewModel>()
    internal val gamificationViewModel: GamificationViewModel by activityViewModels()

    /**
     * Replaced with the freshly inflated sheet's Compose view each time editProfile builds a
     * sheet.
     */
    private lateinit var pickerComposeView: ComposeView

    /**
     * Must be assigned before updateComments runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var commentsAdapter: SimpleAdapterWithActor<Comment, ItemCommentBinding>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ProfileFragmentBinding.inflate(inflater).apply {
            viewModel = profileViewModel
            // The ratio is 1 while the bar sits at y = 0 and falls as y goes negative. With
            // totalScrollRange 400 the divisor is the integer 200, so y = -100 gives 0.5 and y =
            // -200 gives 0.
            appBar.addOnOffsetChangedListener { appBarLayout, offset ->
                val scaleRatio = 1 + (appBarLayout.y / (appBarLayout.totalScrollRange / 2))
                if (scaleRatio >= 0) {
                    // Zero-duration animators apply the scale at once on every offset change.
                    val animationX = ObjectAnimator.ofFloat(profile, "scaleX", scaleRatio)
                    val animationY = ObjectAnimator.ofFloat(profile, "scaleY", scaleRatio)
                    animationX.duration = 0
                    animationY.duration = 0
                    animationX.start()
                    animationY.start()
                } else {
                    // Once the ratio drops below zero, the scale is pinned at 0 so the avatar is
                    // never drawn mirrored by a negative scale.
                    val animationX = ObjectAnimator.ofFloat(profile, "scaleX", 0f)
                    val animationY = ObjectAnimator.ofFloat(profile, "scaleY", 0f)
                    animationX.duration = 0
                    animationY.duration = 0
                    animationX.start()
                    animationY.start()
                }
            }
        }
        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            // The tab order here must match pagesAccount, because the mediator takes titles from
            // that list by position.
            vpPages.adapter =
                SimplePageAdapter(this@ProfileFragment).apply {
                    addFragment(ProfileCatchesTabFragment(), resources.getString(R.string.profile_tab_catches))
                    addFragment(ProfilePostsTabFragment(), resources.getString(R.string.profile_tab_posts))
                    addFragment(ProfileAchievementsTabFragment(), resources.getString(R.string.profile_tab_achievements))
                }
            // Tab titles come from pagesAccount, whose fragment instances are separate from the
            // ones added to the adapter and are used only for their titles.
            TabLayoutMediator(tlPages, vpPages) { tab, position ->
                tab.text = pagesAccount[position].title
            }.attach()
            profile.setOnClickListener {
                editProfile()
            }
            // The interests button and the button bar are enabled and shown here for every
            // profile, whatever the state of the user.
            updateInterestsButton.isEnabled = true
            buttonBar.visibility = View.VISIBLE

            catchMapButton.setOnClickListener {
                findNavController().navigate(R.id.action_from_profile_to_catches_map)
            }
        }

        // Returning true marks the menu item as handled; any other item is left to the default
        // handling.
        binding.toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.action_account -> {
                    findNavController().navigate(R.id.action_from_profile_to_account)
                    true
                }
                R.id.action_edit_profile -> {
                    editProfile()
                    true
                }
                else -> false
            }
        }

        // Opens the interests form in its update mode rather than in a first-time setup mode.
        binding.updateInterestsButton.setOnClickListener {
            findNavController()
                .navigate(
                    ProfileFragmentDirections.actionFromProfileToUpdateInterests(
                        FormsScreenType.INTERESTS_UPDATE,
                    ),
                )
        }

        return binding.root
    }

    /**
     * Draws the badge only when both the level list and the user's catch levels are present;
     * otherwise the badge's visibility stays as it was. Both collectors call this, so whichever
     * data arrives second fills the badge in. If the user arrives while allLevels is still empty,
     * the later gamification emission calls this again and the default argument reads the stored
     * user's levels.
     */
    internal fun updateUserLevels(
        gamificationState: GamificationState,
        catchLevels: User.CatchLevels? = profileViewModel.userState.value?.data?.catchLevels,
    ) {
        if (gamificationState.allLevels.isNotEmpty() && catchLevels != null) {
            val userLevel = gamificationViewModel.getLevel(catchLevels.level, catchLevels.title)

            // A level that getLevel cannot match hides the whole badge group.
            if (userLevel != null) {
                binding.levelGroup.visibility = View.VISIBLE
                bindLoadImageWithGlide(binding.levelImage, userLevel.image, false, false)
                binding.levelValue.text = userLevel.levelKey
            } else {
                binding.levelGroup.visibility = View.GONE
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        TrackUtils.trackScreen("profile", "ProfileFragment")

        /**
         * Starts collecting/flowing data from viewmodel and initial setup
         */
        lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again from the latest
            // state when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                profileViewModel.userState.collect {
                    // Data is checked before status, so a state that carries a user is drawn even
                    // while its status says loading or error.
                    if (it.data != null) {
                        binding.stateText.visibility = View.GONE
                        // An empty URL is passed on when the profile has no image.
                        bindLoadImageWithGlide(binding.profileImage, it.data.profile?.imageUrl ?: "", false, false)

                        val favouriteSpecies = it.data.catchInterests?.species

                        // A new adapter is built on every emission, replacing the old list
                        // outright.
                        if (!favouriteSpecies.isNullOrEmpty()) {
                            binding.cardNoInterests.visibility = View.GONE
                            binding.cardFavouriteSpecies.visibility = View.VISIBLE
                            val adapter =
                                SimpleAdapter<Species, ItemSpeciesSimpleCardBinding>(
                                    favouriteSpecies.toMutableList(), R.layout.item_species_simple_card, BR.species)
                            binding.rvFavouriteSpecies.adapter = adapter
                        } else {
                            binding.cardNoInterests.visibility = View.VISIBLE
                            binding.cardFavouriteSpecies.visibility = View.GONE
                        }
                        // The emitted user's levels are passed explicitly, so the badge matches
                        // this emission.
                        updateUserLevels(gamificationViewModel.gamificationState.value, it.data.catchLevels)
                    } else if (it.status == Status.LOADING) {
                        binding.stateText.visibility = View.VISIBLE
                        binding.stateText.text = resources.getString(R.string.loading)
                    } else if (it.status == Status.ERROR) {
                        // With no data and an error, the state's message is shown in place of the
                        // loading text.
                        binding.stateText.visibility = View.VISIBLE
                        binding.stateText.text = it.message
                    }
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                gamificationViewModel.gamificationState.collect {
                    // Only the gamification state is passed; catch levels default to the stored
                    // user's value.
                    updateUserLevels(it)
                }
            }
        }

        // Unlike the collectors above, this one is tied only to the view's lifetime and keeps
        // collecting while the view is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            profileViewModel.actionFlow.collect {
                when (it) {
                    is ProfileAction.AddressUpdated -> {
                        // Only AddressUpdated is handled, and only while an edit sheet has been
                        // built.
                        profileBottomSheetBinding?.let { profileBottomSheet ->
                            profileBottomSheet.autocompletePlaces.setText(it.label)
                            // Moves the cursor to the end of the new label, then drops focus so
                            // the field stops editing.
                            profileBottomSheet.autocompletePlaces.setSelection(it.label.length)
                            profileBottomSheet.autocompletePlaces.clearFocus()
                        }
                    }
                    else -> { }
                }
            }
        }

        // Registered here, so showPhotoPicker relies on onViewCreated having run first.
        mediaPicker =
            registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
                if (uri != null) {
                    LogUtils.LOGD(TAG, "Selected URI: $uri")
                    // A chosen image goes to the same updateImage call that the camera path uses.
                    profileViewModel.updateImage(uri)
                } else {
                    LogUtils.LOGD(TAG, "No media selected")
                }
            }

        // get user id that was passed in from the navigation call.
        val userId = arguments?.getString("userId") ?: firebaseAuth.currentUser?.uid
        // The id comes from the "userId" argument, or else from the signed-in user. It is null
        // when neither exists and is passed on as is.
        profileViewModel.getUser(userId)
    }

    /**
     * Written by takeImage just before the camera starts, and read back when the result arrives.
     */
    private var latestTmpUri: Uri? = null

    /**
     * Registered as a property initializer, so the launcher exists before the fragment is created.
     */
    private val takeImageResult =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
            if (isSuccess) {
                // A failed or cancelled capture leaves the profile image unchanged.
                latestTmpUri?.let { profileViewModel.updateImage(it) }
            }
        }

    /**
     * Built on first access from the tab mediator, which reads the titles from it.
     */
    private val pagesAccount: ArrayList<SimplePageAdapter.PageWrapper> by lazy {
        arrayListOf(
            SimplePageAdapter.PageWrapper(resources.getString(R.string.profile_tab_catches), ProfileCatchesTabFragment()),
            SimplePageAdapter.PageWrapper(resources.getString(R.string.profile_tab_posts), ProfilePostsTabFragment()),
            SimplePageAdapter.PageWrapper(resources.getString(R.string.profile_tab_achievements), ProfileAchievementsTabFragment()),
        )
    }

    /**
     * Returns null while an edit is already in progress, so a second tap cannot open a second
     * sheet. Otherwise it builds a new sheet, marks the edit as started and returns the sheet's
     * binding.
     */
    internal fun editProfile(): ProfileEditBottomSheetBinding? {
        if (profileViewModel.isEditProfile) {
            return null
        } else {
            TrackUtils.trackScreen("profile_edit", "ProfileFragment")
            val profileBottomSheetBinding = ProfileEditBottomSheetBinding.inflate(layoutInflater)
            // The composition gets the view's lifecycle and this fragment as its
            // ViewModelStoreOwner, so any view model it looks up resolves against the fragment.
            pickerComposeView =
                profileBottomSheetBinding.searchLocationSheet.also {
                    it.setContent {
                        CompositionLocalProvider(
                            LocalLifecycleOwner provides this@ProfileFragment.viewLifecycleOwner,
                            LocalViewModelStoreOwner provides this@ProfileFragment
                        ) {
                            MelbetraTheme(false) {
                                // With skipPartiallyExpanded the sheet is either hidden or fully
                                // expanded.
                                val locationPickerSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                                // Reading the state's value inside composition makes the sheet
                                // recompose whenever showPickLocationBottomSheet sets a new query.
                                val query = queryForPicker.value
                                // Remembered once per fragment. The lambda reads deliverLocation
                                // when it runs, so it always calls the callback that was set most
                                // recently.
                                val pickLocation =
                                    remember(this@ProfileFragment) {
                                        { location: Location ->
                                            locationSearchViewModel.updatePopularity(location.documentPath)
                                            deliverLocation.invoke(location)
                                        }
                                    }
                                PickLocationBottomSheet(
                                    sheetState = locationPickerSheetState,
                                    locationSearchViewModel = locationSearchViewModel,
                                    searchQuery = query,
                                    onLocationSelected = pickLocation,
                                )
                                // Whenever the sheet settles hidden, which includes a swipe away
                                // and the first composition, the picker state is reset and the
                                // callback becomes a no-op. A later hide therefore cannot send a
                                // location to an old field.
                                LaunchedEffect(locationPickerSheetState.currentValue) {
                                    if (locationPickerSheetState.isVisible.not()) {
                                        showPicker.value = false
                                        queryForPicker.value = ""
                                        deliverLocation = { }
                                    }
                                }
                                // showPicker drives the sheet in both directions: setting it true
                                // shows the sheet, and false, set from above, hides it.
                                LaunchedEffect(showPicker.value) {
                                    if (showPicker.value) {
                                        locationPickerSheetState.show()
                                    } else {
                                        locationPickerSheetState.hide()
                                    }
                                }
                            }
                        }
                    }
                }
            // Marks the edit as in progress. It stays so until editCanceled, which Cancel, Save or
            // the dismiss listener calls.
            profileViewModel.setEditProfile()
            // Kept so that AddressUpdated actions can reach this sheet's location field.
            this.profileBottomSheetBinding = profileBottomSheetBinding
            profileBottomSheetBinding.apply {
                lifecycleOwner = viewLifecycleOwner
                viewModel = profileViewModel
                inputEmail.visibility = View.GONE
                btnChangePhoto.setOnClickListener {
                    showImageSelectDialog()
                }
                // Clicking or focusing opens the picker only while the field is empty. A field
                // that already holds text needs the search action instead.
                autocompletePlaces.setOnClickListener {
                    if (autocompletePlaces.text.toString().isEmpty()) {
                        showPickLocationBottomSheet { onSelectedLocation(it, autocompletePlaces) }
                    }
                }
                autocompletePlaces.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus && autocompletePlaces.text.toString().isEmpty()) {
                        showPickLocationBottomSheet { onSelectedLocation(it, autocompletePlaces) }
                    }
                }
                var placesText = autocompletePlaces.text.toString()
                autocompletePlaces.addTextChangedListener(
                    object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int,
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int,
                        ) {
                            if (!s.isNullOrBlank()) {
                                if (s.toString() != placesText) {
                                    placesText = s.toString()
                                }
                            }
                        }

                        override fun afterTextChanged(s: Editable?) {
                        }
                    },
                )
                // The search key opens the picker pre-filled with the field's current text.
                autocompletePlaces.setOnEditorActionListener { v, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        showPickLocationBottomSheet(v.text.toString()) { onSelectedLocation(it, autocompletePlaces) }
                        true
                    } else {
                        false
                    }
                }
                imgProfile.setOnClickListener {
                    showImageSelectDialog()
                }
                // Set gender value
                val gender =
                    profileViewModel.userState.value
                        ?.data
                        ?.profile
                        ?.gender ?: ""
                // A stored gender is matched by its remote name and falls back to UNDISCLOSED when
                // no entry matches. An empty value leaves the field untouched.
                if (gender.isNotEmpty()) {
                    inputGenderText.setText(getString((GenderType.entries.find { it.remoteName == gender } ?: GenderType.UNDISCLOSED).resInt))
                }

                btnCancel.setOnClickListener {
                    profileViewModel.editCanceled()
                    bottomSheetDialog?.dismiss()
                }
                btnSave.setOnClickListener {
                    profileViewModel.saveUserDetails()
                    // The stored user is shown again at once, before the user listener can bring
                    // the saved one: the inputs edit the shown user in place, so the saved user
                    // equals it, and the listener's copy is only published over the stored one.
                    profileViewModel.editCanceled()
                    bottomSheetDialog?.dismiss()
                }
                // The returned dialog is kept so that the buttons and the listener below can act
                // on it.
                bottomSheetDialog = showBottomSheetDialog(profileBottomSheetBinding, getString(R.string.profile_edit), true)
                // This runs for every dismissal. Cancel and Save have ended the edit already, so
                // only a sheet closed otherwise cancels it here.
                bottomSheetDialog?.setOnDismissListener {
                    if (profileViewModel.isEditProfile) profileViewModel.editCanceled()
                }
            }
            return profileBottomSheetBinding
        }
    }

    /**
     * Index 0 starts the camera and index 1 the photo picker, so the order of
     * R.array.image_selection must match. Any other index only closes the dialog.
     */
    private fun showImageSelectDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.dialog_profile_select_image_title)
            .setItems(resources.getStringArray(R.array.image_selection)) { di, index ->
                when (index) {
                    0 -> takeImage()
                    1 -> showPhotoPicker()
                }
                di.dismiss()
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
            }
            .show()
    }

    /**
     * Fills the field with the chosen name, puts the cursor at its end (0 when the name is null),
     * drops focus and sends the location to the view model.
     */
    private fun onSelectedLocation(
        place: Location,
        autocompletePlaces: MaterialAutoCompleteTextView,
    ) {
        autocompletePlaces.setText(place.name)
        autocompletePlaces.setSelection(place.name?.length ?: 0)
        autocompletePlaces.clearFocus()
        profileViewModel.updateAddress(place)
    }

    /**
     * Set by showPickLocationBottomSheet, called by the composition's pickLocation, and reset to a
     * no-op when the sheet hides.
     */
    private var deliverLocation: (Location) -> Unit = { }
    /**
     * Written by View code and read inside the picker's composition, so changing it shows or hides
     * the sheet.
     */
    internal val showPicker: MutableState<Boolean> = mutableStateOf(false)
    private val queryForPicker: MutableState<String> = mutableStateOf("")

    /**
     * A null query counts as empty. The three writes hand the query and the callback to the
     * composition before the sheet opens.
     */
    private fun showPickLocationBottomSheet(
        searchQuery: String? = "",
        onLocationSelected: (Location) -> Unit,
    ) {
        queryForPicker.value = searchQuery.orEmpty()
        deliverLocation = onLocationSelected
        showPicker.value = true
    }

    /**
     * Without camera permission this only requests it. The user has to pick the camera option
     * again after granting it.
     */
    private fun takeImage() {
        if (CameraPermissionHelper.hasRequiredCameraPermissions(requireActivity())) {
            lifecycleScope.launch {
                val tmpUri = createTempFile(requireContext(), "profile_image")
                // Stored before the launch so the result callback can find the file the camera
                // wrote to.
                latestTmpUri = tmpUri
                takeImageResult.launch(tmpUri)
            }
        } else {
            CameraPermissionHelper.requestCameraPermissions(requireActivity())
        }
    }

    /**
     * Assigned in onViewCreated; launching it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mediaPicker: ActivityResultLauncher<PickVisualMediaRequest>

    private fun showPhotoPicker() {
        // Restricts the picker to images, leaving out video.
        mediaPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    /**
     * Each call starts another collector for the view's lifetime. Null or empty lists are skipped,
     * so the adapter keeps the items it already shows. It needs both the view and commentsAdapter
     * to exist.
     */
    internal fun updateComments() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                commentViewModel.commentsState.collect {
                    if (!it.data.isNullOrEmpty()) {
                        commentsAdapter.update(it.data)
                    }
                }
            }
        }
    }
}
