/*
 * Hosts the catch registration form in a Compose view and runs the dialogs that follow a save. The
 * state lives in activity-scoped view models: the edited catch and the submission result come from
 * the scan view model, unit preferences from the location search view model, and level progress
 * from the gamification view model. The save button calls submitCatch. A successful result then
 * comes back through catchResult, which opens the catch summary in the composition and, from
 * onViewCreated, starts watching the user's catch levels. Closing the summary either pops back or
 * opens post creation with the registered catch id, and a reported level opens a level summary
 * that marks the badge as seen when it is closed.
 */
package no.melbetra.app.ui.scan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.LevelProgress
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.Catch
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.community.post.CommunityPostViewModel
import no.melbetra.app.ui.compose.components.ButtonBarCustom
import no.melbetra.app.ui.compose.components.ButtonConfig
import no.melbetra.app.ui.compose.components.ButtonType
import no.melbetra.app.ui.compose.components.gamification.GamificationViewModel
import no.melbetra.app.ui.compose.components.search.LocationSearchViewModel
import no.melbetra.app.ui.compose.map.location.MapLocationPickerViewModel
import no.melbetra.app.ui.compose.scan.CatchRegisterScreen
import no.melbetra.app.ui.compose.scan.CatchSummaryDialog
import no.melbetra.app.ui.compose.scan.LevelSummaryDialog
import no.melbetra.app.ui.compose.scan.SavingOverlay
import no.melbetra.app.utils.log.LogUtils

/**
 * This class provides the view which enables the user to
 * register a fish, with coordinates, value etc.
 */
class ScanRegisterFragment : Fragment() {
    // Activity-scoped ViewModels, shared with the other fragments of the activity
    internal val scanResultViewModel: ScanResultViewModel by activityViewModels()
    /**
     * Because activityViewModels is used, these instances outlive this fragment and keep their
     * state while other fragments of the same activity come and go.
     */
    private val mapLocationPickerViewModel: MapLocationPickerViewModel by activityViewModels()
    internal val gamificationViewModel: GamificationViewModel by activityViewModels()
    private val locationSearchViewModel: LocationSearchViewModel by activityViewModels()
    /**
     * Post data left over from an earlier use of this view model is cleared once per composition
     * below.
     */
    internal val postViewModel: CommunityPostViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            // The composition is disposed when the view's lifecycle owner is destroyed rather than
            // when the view is detached, so state held with remember survives a temporary detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Providing the view lifecycle owner makes collectAsStateWithLifecycle follow the
                // fragment's view lifecycle instead of the fragment's own lifecycle, which
                // outlives the view.
                CompositionLocalProvider(LocalLifecycleOwner provides viewLifecycleOwner) {
                    MelbetraTheme(false) {
                        Surface {
                            // Button states for the bottom bar.
                            val buttonStates = remember { mutableStateMapOf<ButtonType, ButtonConfig>() }
                            // Kept as State and read through .value only when the catch summary
                            // dialog is built.
                            val unitPrefs =
                                locationSearchViewModel.unitPrefs.collectAsState()

                            // Delegated with by, so this composable recomposes and the keyed
                            // effect below restarts whenever the edited catch changes.
                            val editCatch by scanResultViewModel.editCatchState.collectAsState()

                            // Refresh the button states when the edited catch changes
                            LaunchedEffect(editCatch) {
                                // Keyed on editCatch, so each new catch value cancels the previous
                                // run and relaunches it. The same state map is passed in, so the
                                // bar updates in place.
                                resetButtonStates(buttonStates)
                            }

                            // State for showing the catch summary dialog after registration
                            val showCatchSummaryDialog = remember { mutableStateOf(false) }
                            // Starts as a snapshot of the edited catch at first composition and is
                            // overwritten on each later success, so the dialog shows the catch as
                            // it was when it was saved.
                            val catchResult = remember { mutableStateOf(scanResultViewModel.editCatchState.value) }
                            val showLevelSummaryDialog = remember { mutableStateOf(false) }
                            // Stays null until the level observer supplies a level. The level
                            // dialog needs both this value and its flag.
                            val levelProgress = remember { mutableStateOf<LevelProgress?>(null) }

                            // Extract the catch result from the response state
                            LaunchedEffect(Unit) {
                                // catchResult is read through .value and collected without an
                                // initial value, so it replays its current value to each new
                                // collector. That replayed value is skipped, so only a result
                                // arriving after this effect starts opens the summary.
                                scanResultViewModel.catchResult.drop(1).collect { result ->
                                    if (result.status == Status.SUCCESS) {
                                        // Taken from the edited catch rather than from the
                                        // response data. The summary below also requires this
                                        // catch's id to be non-null, so a success without an id on
                                        // the edited catch opens nothing.
                                        catchResult.value = scanResultViewModel.editCatchState.value
                                        showCatchSummaryDialog.value = true
                                    }
                                }
                            }

                            LaunchedEffect(Unit) {
                                // Keyed on Unit, so this runs once for each new composition of
                                // this view, not on every recomposition.
                                postViewModel.clearData()
                            }

                            // Validation and save errors are shown, and a created post leaves the
                            // screen.
                            val createdCatch = remember { mutableStateOf<Catch?>(null) }
                            LaunchedEffect(Unit) {
                                // The holders are passed so the collector can write them directly.
                                // The collection lasts until the composition is disposed.
                                collectScanResultActions(createdCatch, showCatchSummaryDialog)
                            }
                            LaunchedEffect(Unit) {
                                // Runs in its own effect because collect suspends for as long as
                                // the flow lasts, so sharing one coroutine with the collector
                                // above would keep this one from ever starting.
                                collectPostActions()
                            }

                            // Show the level summary when a level-up is reported
                            LaunchedEffect(Unit) {
                                // A new level is taken only while no level dialog is open or
                                // pending, so one level is shown at a time.
                                observeGamificationLevels(showLevelSummaryDialog, levelProgress)
                            }
                            // Submission state, shown as a saving overlay
                            val isSaving =
                                scanResultViewModel.catchResult.collectAsStateWithLifecycle()
                            // The padding that Scaffold reserves for the bottom bar reaches the
                            // form through it, so the form is not drawn under the buttons.
                            Scaffold(bottomBar = {
                                ButtonBarCustom(
                                    contentModifier = Modifier.fillMaxWidth().padding(8.dp, 8.dp, 8.dp, 24.dp),
                                    buttonStates = buttonStates,
                                ) { buttonType ->
                                    when (buttonType) {
                                        ButtonType.SAVE -> {
                                            // Returns nothing to use here. The outcome arrives
                                            // later through catchResult, which the collectors in
                                            // this class observe.
                                            scanResultViewModel.submitCatch()
                                        }
                                        ButtonType.CLOSE -> {
                                            // Leaves without saving. Button types other than SAVE
                                            // and CLOSE are ignored.
                                            findNavController().popBackStack()
                                        }
                                        else -> {}
                                    }
                                }
                            }) {
                                // Catch registration form
                                CatchRegisterScreen(
                                    modifier =
                                        Modifier
                                            .padding(it)
                                            .fillMaxSize(),
                                    viewModel = scanResultViewModel,
                                    mapLocationPickerViewModel = mapLocationPickerViewModel,
                                    locationSearchViewModel = locationSearchViewModel,
                                    navController = findNavController(),
                                ) { }
                                // Placed after the form in the same content block, so it is drawn
                                // on top of it. It receives the whole response state and not just
                                // a flag.
                                SavingOverlay(state = isSaving.value)
                            }

                            // Show catch summary dialog if the user just registered a new catch
                            if (showCatchSummaryDialog.value && catchResult.value.id != null) {
                                // The flag is cleared before popping, so the dialog is not drawn
                                // again while navigation is in progress.
                                val onDismiss: () -> Unit = {
                                    showCatchSummaryDialog.value = false
                                    // return to previous view since the
                                    // catch has been registered
                                    findNavController().popBackStack()
                                }
                                // The catch id comes from the response data, not from the edited
                                // catch. If that data is null, the bundle carries a null catchId.
                                // This path leaves the dialog flag set.
                                val onDismissCreatePost = {
                                    // navigate to create post fragment
                                    findNavController().navigate(
                                        R.id.action_from_scan_result_to_create_post,
                                        bundleOf(
                                            "catchId" to
                                                scanResultViewModel.catchResult.value.data?.registeredCatchId,
                                        ),
                                    )
                                }
                                CatchSummaryDialog(
                                    onDismiss = onDismiss,
                                    onDismissCreatePost = onDismissCreatePost,
                                    catch = catchResult.value,
                                    unitPrefs = unitPrefs.value,
                                )
                            }
                            // Checked separately from the catch summary, so both dialogs can be on
                            // screen at the same time.
                            if (showLevelSummaryDialog.value && levelProgress.value != null) {
                                val onDismiss = {
                                    showLevelSummaryDialog.value = false
                                    // clear after dialog is dismissed
                                    levelProgress.value?.let {
                                        // A data class copy is marked completed and handed over,
                                        // so the level stored in levelProgress is not changed
                                        // before it is cleared.
                                        gamificationViewModel.markLevelBadgeAsSeen(
                                            it.copy(
                                                completed = true,
                                            ),
                                        )
                                    }
                                    levelProgress.value = null
                                }
                                // The !! cannot fail here, because the enclosing condition has
                                // just checked for null and nothing in between sets the value to
                                // null.
                                LevelSummaryDialog(
                                    level = levelProgress.value!!,
                                    onDismiss = onDismiss,
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects the catch submission result while the view is at least started.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once per view creation, before collection starts.
        trackScanResultType()

        // Collect UI State in a Lifecycle-Aware way
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view falls below STARTED and restarts when it
            // returns. Since catchResult hands its current value to each new collector, a success
            // still held at restart calls observeUserCatchLevels again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                scanResultViewModel.catchResult.collect { result ->
                    if (result.status == Status.SUCCESS) {
                        // The uid is null when no user is signed in and is passed on as it is.
                        gamificationViewModel.observeUserCatchLevels(firebaseAuth.currentUser?.uid)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Derived from the class, so the tag follows the class if it is renamed.
         */
        val TAG: String = LogUtils.makeLogTag(ScanRegisterFragment::class.java)

        /**
         * Returns a new instance of ScanRegisterFragment.
         */
        fun newInstance() = ScanRegisterFragment()
    }

}
