/*
 * Shows the edit screen for one catch: a data-bound layout hosts two Compose views, one with the
 * edit form and one with a Close/Save button bar. Both work with the fragment-scoped
 * CatchDetailsViewModel, while the map location picker and location search view models are shared
 * at activity scope. Save calls the view model, and its outcome comes back later as an action on
 * actionFlow, which onViewCreated collects while the view is at least started. A delete or update
 * success leaves the screen through the navigation controller, and an update error goes to
 * handleError.
 */
package no.melbetra.app.ui.profile.catch_details

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.material3.Surface
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.databinding.CatchDetailsFragmentBinding
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.compose.components.ButtonBarCustom
import no.melbetra.app.ui.compose.components.ButtonConfig
import no.melbetra.app.ui.compose.components.ButtonType
import no.melbetra.app.ui.compose.components.search.LocationSearchViewModel
import no.melbetra.app.ui.compose.map.location.MapLocationPickerViewModel
import no.melbetra.app.ui.compose.profile.CatchDetailsEditScreen
import no.melbetra.app.utils.analytics.TrackUtils
import no.melbetra.app.utils.handleError
import no.melbetra.app.utils.log.LogUtils

/**
 * Hilt injects this fragment through the Hilt_CatchDetailsEditFragment base class, which is what
 * lets the view model delegates below be created by Hilt.
 */
@AndroidEntryPoint(Fragment::class)
class CatchDetailsEditFragment : Hilt_CatchDetailsEditFragment() {
    /**
     * Read lazily, so the navigation arguments are only touched when an update succeeds and
     * documentPath is needed.
     */
    private val args: no.melbetra.app.ui.profile.catch_details.CatchDetailsFragmentArgs by navArgs()
    /**
     * Scoped to this fragment, so each edit screen gets its own copy of the edit state.
     */
    private val viewModel: CatchDetailsViewModel by viewModels()

    /**
     * Activity-scoped, so the picker and search state survive moving between fragments of the same
     * activity.
     */
    private val mapLocationPickerViewModel: MapLocationPickerViewModel by activityViewModels()
    private val locationSearchViewModel: LocationSearchViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the returned root is attached by the fragment framework
        // rather than here.
        val binding = CatchDetailsFragmentBinding.inflate(inflater)
        binding.also {
            // The layout reads the view model directly, and setting the lifecycle owner next lets
            // its bound LiveData update the views while the view is alive.
            it.viewModel = viewModel
            it.lifecycleOwner = viewLifecycleOwner
            it.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
            it.toolbar.setTitle(R.string.edit_catch_details)

            it.catchDetailsComposeView.setContent {
                // Composables that read LocalLifecycleOwner follow the view's lifecycle instead of
                // the fragment's, which can outlive the view.
                CompositionLocalProvider(
                    LocalLifecycleOwner provides viewLifecycleOwner
                ) {
                    MelbetraTheme(false) {
                        // The interop connection passes Compose scroll events to the surrounding
                        // View hierarchy, so scrolling the form can move the app bar.
                        Surface(modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection())) {
                            // This effect runs once when this content enters composition,
                            // not on every recomposition.
                            LaunchedEffect(Unit) {
                                TrackUtils.trackScreen("catch_edit", "CatchDetailsEditFragment")
                            }

                            CatchDetailsEditScreen(
                                viewModel = viewModel,
                                mapLocationPickerViewModel = mapLocationPickerViewModel,
                                locationSearchViewModel = locationSearchViewModel,
                                navController = findNavController(),
                                onFocus = remember(it) { { shouldCollapse: Boolean ->
                                    if(shouldCollapse) {
                                        // Called by the screen on focus; only a true value
                                        // collapses the app bar, and false leaves it as it is.
                                        it.appBar.setExpanded(false)
                                    }
                                } }
                            )
                        }
                    }
                }
            }

            it.bottomBarComposeView.setContent {
                CompositionLocalProvider(
                    LocalLifecycleOwner provides viewLifecycleOwner
                ) {
                    // Both buttons start with a default ButtonConfig, and because this is a state
                    // map, any later change recomposes the button bar.
                    val uiConfigMap = remember {
                        mutableStateMapOf<ButtonType, ButtonConfig>(
                            ButtonType.CLOSE to ButtonConfig(),
                            ButtonType.SAVE to ButtonConfig()
                        )
                    }

                    // Remembered so the bar gets the same lambda on each recomposition instead of
                    // a new one.
                    val onButtonClick = remember<(ButtonType) -> kotlin.Unit>(this) {
                        { buttonType ->
                            when (buttonType) {
                                // Closing discards the edits by returning to the previous
                                // destination without saving.
                                ButtonType.CLOSE -> findNavController().popBackStack()

                                ButtonType.SAVE -> {
                                    Toast.makeText(context, "Save", Toast.LENGTH_SHORT).show()
                                    // The result isn't returned here; it arrives as a
                                    // CatchDetailsAction on actionFlow.
                                    viewModel.saveCatchEdits()
                                }

                                else -> {
                                    // Do nothing
                                }
                            }
                        }
                    }

                    ButtonBarCustom(
                        onButtonClick = onButtonClick,
                        buttonStates = uiConfigMap
                    )
                }
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again on return, so
            // actions are only handled while the screen is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.actionFlow.collect { action ->
                    when (action) {
                        is CatchDetailsAction.CatchDeleteSuccess -> {
                            // After a delete, the edit screen simply goes back.
                            findNavController().popBackStack()
                        }

                        is CatchDetailsAction.CatchUpdatedSuccess -> {
                            // Pops everything above navigation_profile, which itself stays, then
                            // opens the details for the same documentPath, so Back from the new
                            // details returns to the profile rather than to this edit screen.
                            findNavController().navigate(
                                CatchDetailsFragmentDirections.actionToCatchDetails(args.documentPath),
                                navOptions = NavOptions.Builder()
                                    .setPopUpTo(R.id.navigation_profile, inclusive = false)
                                    .build()
                            )
                        }

                        is CatchDetailsAction.CatchUpdateError -> {
                            // Shows the error using the context, with the given string resource as
                            // the title.
                            requireContext().handleError(
                                action.error,
                                R.string.dialog_catch_delete_title
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Log tag built from the class for LogUtils calls.
         */
        private val TAG: String? = LogUtils.makeLogTag(CatchDetailsEditFragment::class.java)

        /**
         * Builds the fragment with no arguments attached.
         */
        fun newInstance(): CatchDetailsEditFragment {
            return CatchDetailsEditFragment()
        }
    }
}
