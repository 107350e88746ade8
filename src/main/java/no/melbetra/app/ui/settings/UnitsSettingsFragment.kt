/*
 * Builds a units settings screen entirely in Compose inside a Fragment, whose view is a
 * ComposeView showing the app theme, a top bar with a text back control, the settings content and
 * a bottom bar with one OK button. The content reads the view model's prefs flow and sends each
 * change to one of its setter methods, so nothing is saved by the fragment itself. The back
 * control and the OK button both only pop the navigation back stack. A screen analytics event is
 * sent each time the scaffold content enters composition.
 */
package no.melbetra.app.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import no.melbetra.app.R
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.compose.components.ButtonBarCustom
import no.melbetra.app.ui.compose.components.ButtonConfig
import no.melbetra.app.ui.compose.components.ButtonType
import no.melbetra.app.utils.analytics.TrackUtils

/**
 * The annotation names Fragment as the base and the class extends the Hilt-generated base, so
 * injection is set up before the view model below is first used.
 */
@AndroidEntryPoint(Fragment::class)
class UnitsSettingsFragment : Hilt_UnitsSettingsFragment() {

    /**
     * viewModels() scopes the instance to this fragment, so it outlives view recreation and
     * configuration changes; it is created lazily on first access during composition.
     */
    private val vm: UnitsSettingsViewModel by viewModels()

    /**
     * The container and saved state are unused; the whole UI is the returned ComposeView.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // The composition is disposed when the fragment's view lifecycle is destroyed rather than
        // on detach, so it lives exactly as long as the view, even while the fragment itself stays
        // on the back stack.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        setContent {
            // Supplying viewLifecycleOwner makes lifecycle-aware work inside the content follow
            // the view, which is destroyed earlier than the fragment when it goes onto the back
            // stack.
            CompositionLocalProvider(
                LocalLifecycleOwner provides viewLifecycleOwner
            ) {
                // The light scheme is forced whatever the system setting is.
                MelbetraTheme(darkTheme = false) {

                    // The pinned behaviour keeps the bar in place; the nestedScroll modifier below
                    // feeds it the content's scrolling so its appearance can react.
                    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

                    Scaffold(
                        modifier = Modifier
                            .nestedScroll(scrollBehavior.nestedScrollConnection),
                        topBar = {
                            TopAppBar(
                                colors = TopAppBarDefaults.topAppBarColors(
                                    containerColor = MaterialTheme.colorScheme.surfaceContainer
                                ),
                                title = {
                                    // No title – just back button on the left
                                },
                                navigationIcon = {
                                    Box(
                                        modifier = Modifier
                                            .clip(CircleShape)
                                            .clickable {
                                                // If nothing is left to pop, popBackStack returns
                                                // false and the tap has no effect.
                                                findNavController().popBackStack()
                                            }
                                    ) {
                                        Text(
                                            modifier = Modifier.padding(16.dp),
                                            text = stringResource(R.string.back),
                                            style = MaterialTheme.typography.titleMedium,
                                            color = colorResource(R.color.orange_main)
                                        )
                                    }
                                },
                                actions = {}
                            )
                        },
                        contentWindowInsets = WindowInsets.safeDrawing,
                    )
                    { padding ->
                        LaunchedEffect(Unit) {
                            // The arguments are the screen name and the class name; keying on Unit
                            // keeps recompositions from sending it again.
                            TrackUtils.trackScreen("units_settings", "UnitsSettingsFragment")
                        }
                        // The screen receives the flow itself, not a snapshot, so it collects
                        // updates; each setter is passed as a method reference and called with the
                        // chosen value.
                        UnitsSettingsScreen(
                            stateFlow = vm.prefs,
                            onSystem = vm::setSystem,
                            onInchResolution = vm::setInchResolution,
                            onWeightFormat = vm::setWeightFormat,
                            contentPadding = padding
                        )

                        // Bottom button bar
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .imePadding(),
                            contentAlignment = Alignment.BottomCenter
                        ) {
                            // This Box fills the content area and is drawn over the settings, with
                            // imePadding lifting the bar above the keyboard and the scaffold's
                            // bottom padding keeping it clear of system bars. The remembered map
                            // holds a single OK entry across recompositions, and the click handler
                            // ignores which button was pressed and leaves the screen like the back
                            // control.
                            ButtonBarCustom(
                                containerColor = MaterialTheme.colorScheme.surfaceVariant,
                                containerShape = RoundedCornerShape(0.dp),
                                containerModifier = Modifier
                                    .padding(
                                        start = 8.dp,
                                        end = 8.dp,
                                        bottom = padding.calculateBottomPadding()
                                    ),
                                buttonStates = remember { mutableStateMapOf(
                                    ButtonType.OK to ButtonConfig()
                                )},
                                onButtonClick = { _ ->
                                    findNavController().popBackStack()
                                }
                            )
                        }

                    }
                }
            }
        }
    }
}
