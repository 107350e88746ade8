/*
 * Hosts a Compose screen where the user picks a theme mode, with a back label and an OK button
 * that both leave the screen. The fragment's view model is the only shared state: its prefs flow
 * is handed to ThemeSettingsScreen for display, and every mode the user selects goes straight back
 * through vm.setMode. Both exit paths call popBackStack and nothing else, so no confirmation step
 * is needed to keep a selection. The composition lives in a ComposeView returned from onCreateView
 * and is disposed with the fragment's view.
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
import no.melbetra.app.utils.theme.ThemeMode

/**
 * The annotation argument names the real superclass, and the extended Hilt_ base class is produced
 * by Hilt's annotation processing to perform injection before the fragment uses its dependencies.
 */
@AndroidEntryPoint(Fragment::class)
class ThemeSettingsFragment : Hilt_ThemeSettingsFragment() {

    /**
     * Scoped to this fragment, so the same instance survives configuration changes and every
     * recomposition; it is created lazily the first time composition reads vm.
     */
    private val vm: ThemeSettingsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = ComposeView(requireContext()).apply {
        // A fragment's view can be destroyed while the fragment itself stays on the back stack, so
        // tying disposal to the view tree lifecycle releases the composition together with the
        // view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // Pins LocalLifecycleOwner to the view lifecycle, so lifecycle-aware code inside the
            // tree stops and restarts with the view rather than with the fragment instance.
            CompositionLocalProvider(LocalLifecycleOwner provides viewLifecycleOwner) {
                MelbetraTheme(false) {
                    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
                    // Scaffold builds paddingValues from the top bar height plus the safeDrawing
                    // insets. Both the settings content and the button bar's bottom padding take
                    // their spacing from those values.
                    Scaffold(
                        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
                        topBar = {
                            TopAppBar(
                                title = { Text(stringResource(R.string.pref_theme_title)) },
                                navigationIcon = {
                                    val navigateBack = remember<() -> Unit>(this@ThemeSettingsFragment) {
                                        { findNavController().popBackStack() }
                                    }
                                    Box(
                                        modifier = Modifier
                                            .clip(CircleShape)
                                            .clickable(onClick = navigateBack),
                                        contentAlignment = Alignment.TopStart,
                                    ) {
                                        // The back control is a text label rather than an icon.
                                        // Its 16dp padding sits inside the clipped, clickable Box,
                                        // which widens the tap area around the words. navigateBack
                                        // is remembered with the fragment as its key, so the Box
                                        // keeps one lambda across recompositions.
                                        Text(
                                            text = stringResource(R.string.back),
                                            modifier = Modifier.padding(16.dp),
                                            color = colorResource(R.color.orange_main),
                                            style = MaterialTheme.typography.titleMedium,
                                        )
                                    }
                                },
                                colors = TopAppBarDefaults.topAppBarColors(
                                    containerColor = MaterialTheme.colorScheme.surfaceContainer,
                                ),
                            )
                        },
                        contentWindowInsets = WindowInsets.safeDrawing,
                    ) { paddingValues ->
                        val setModeCallback: (ThemeMode) -> Unit = remember(vm) { { vm.setMode(it) } }
                        // A callback built inline is a new instance on each recomposition;
                        // remembering it keyed on vm keeps one stable instance for the screen.
                        ThemeSettingsScreen(
                            stateFlow = vm.prefs,
                            contentPadding = paddingValues,
                            onModeChange = setModeCallback,
                        )
                        // Keeps the button bar above the keyboard, pinned to the bottom
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .imePadding(),
                            contentAlignment = Alignment.BottomCenter,
                        ) {
                            // Only an OK button is configured. Its state map is remembered, so it
                            // is built once and not reset on recomposition. The click handler
                            // ignores which button was pressed and only pops the back stack,
                            // because the chosen mode has already been sent to vm.setMode when it
                            // changed.
                            ButtonBarCustom(
                                containerModifier = Modifier.padding(
                                    start = 8.dp,
                                    end = 8.dp,
                                    bottom = paddingValues.calculateBottomPadding(),
                                ),
                                containerColor = MaterialTheme.colorScheme.surfaceVariant,
                                containerShape = RoundedCornerShape(0.dp),
                                buttonStates = remember { mutableStateMapOf(ButtonType.OK to ButtonConfig()) },
                                onButtonClick = remember(this@ThemeSettingsFragment) {
                                    { _ -> findNavController().popBackStack() }
                                },
                            )
                        }
                    }
                }
            }
        }
    }
}
