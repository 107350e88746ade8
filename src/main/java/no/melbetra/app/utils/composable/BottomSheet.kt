/*
 * Shows Material 3 modal bottom sheets above an activity's screen by adding a ComposeView to the
 * android.R.id.content root, outside the caller's own composition. The Fragment extension adds the
 * view at once and lets the view remove itself after the sheet has been shown and then hidden. The
 * BottomSheet composable adds the view while it stays in composition and removes it when disposed.
 * Both render a shared wrapper that hides the sheet on back press, on navigation, on a dismiss
 * request or when the content calls the lambda it receives, and clears keyboard focus once hidden.
 */
package no.melbetra.app.utils.composable

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.findNavController
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.compose.components.BottomSheetUIWrapper

/**
 * requireActivity throws if the fragment is not attached. The content lambda receives a function
 * that hides the sheet.
 */
fun Fragment.showBottomSheet(content: @Composable ((() -> Unit) -> Unit)) {
    val view = requireActivity().findViewById<View>(android.R.id.content)
    addContentToView(viewGroup = view as ViewGroup, content = content)
}

/**
 * Compares currentValue, the state the sheet last settled in, with PartiallyExpanded.
 */
fun SheetState.isHalfExpanded() = this.currentValue == SheetValue.PartiallyExpanded

@Composable
fun BottomSheet(
    modifier: Modifier = Modifier,
    sheetState: SheetState? = null,
    gesturesEnabled: Boolean = true,
    safeArea: Boolean = true,
    scrimColor: Color = colorResource(id = R.color.black).copy(alpha = 0.3f),
    showDragHandle: Boolean = true,
    content: @Composable ((() -> Unit) -> Unit)
) {
    // With no Activity found, contentViewGroup is null and nothing is added or removed.
    val activity = getActivity()
    val contentViewGroup = activity?.findViewById<ViewGroup>(android.R.id.content)

    // Keyed on Unit, so the view is built once and the setContent lambda keeps the parameter
    // values from the first composition; later changes to them do not reach the sheet.
    DisposableEffect(Unit) {
        val addedView = contentViewGroup?.let { viewGroup ->
            val bottomSheetWrapperComposeView = ComposeView(viewGroup.context)
            bottomSheetWrapperComposeView.setContent {
                // getActivity here reads the new view's context; the cast fails if that activity
                // is not a LifecycleOwner.
                CompositionLocalProvider(LocalLifecycleOwner provides (getActivity() as LifecycleOwner)) {
                    BottomSheetWrapper(
                        modifier = modifier,
                        bottomSheetState = sheetState,
                        gesturesEnabled = gesturesEnabled,
                        safeArea = safeArea,
                        scrimColor = scrimColor,
                        showDragHandle = showDragHandle,
                        content = content
                    )
                }
            }

            // Added as the last child, so it is drawn above the existing content.
            viewGroup.addView(bottomSheetWrapperComposeView)
            bottomSheetWrapperComposeView
        }
        // Removed on the next message, not at once: disposal can run while the content root is
        // measuring or drawing its children, and removing one of them then breaks that pass.
        onDispose { addedView?.let { view -> contentViewGroup?.post { contentViewGroup.removeView(view) } } }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
private fun addContentToView(
    bottomSheetState: SheetState? = null,
    viewGroup: ViewGroup,
    content: @Composable ((() -> Unit) -> Unit),
) {
    val context = viewGroup.context
    val bottomSheetWrapperComposeView = ComposeView(context)
    bottomSheetWrapperComposeView.setContent {
        val sheetState = bottomSheetState ?: rememberModalBottomSheetState(skipPartiallyExpanded = false)
        // show runs in a child coroutine so the effect can keep waiting. It first waits until the
        // sheet is visible, so the starting hidden state is not taken as a dismissal. It then
        // waits until the sheet is hidden and removes its own view, which ends this composition.
        LaunchedEffect(sheetState) {
            launch { sheetState.show() }
            snapshotFlow { sheetState.isVisible }.first { it }
            snapshotFlow { sheetState.isVisible }.first { !it }
            viewGroup.removeView(bottomSheetWrapperComposeView)
        }
        CompositionLocalProvider(LocalLifecycleOwner provides (getActivity() as LifecycleOwner)) {
            BottomSheetWrapper(
                bottomSheetState = sheetState,
                content = content,
            )
        }
    }
    viewGroup.addView(bottomSheetWrapperComposeView)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BottomSheetWrapper(
    modifier: Modifier = Modifier,
    bottomSheetState: SheetState? = null,
    gesturesEnabled: Boolean = true,
    safeArea: Boolean = true,
    scrimColor: Color = Color.Transparent,
    showDragHandle: Boolean = false,
    content: @Composable ((() -> Unit) -> Unit)
) {
    // Tied to this composition, so hide calls launched here are cancelled if the wrapper leaves
    // it.
    val scope = rememberCoroutineScope()
    val modalBottomSheetState =
        bottomSheetState ?: rememberModalBottomSheetState(skipPartiallyExpanded = false)

    val activity = getActivity()
    // findNavController throws if the activity has no NavController under this id.
    val navController = activity?.findNavController(R.id.nav_host_fragment_container)
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val sheetIsOpen = modalBottomSheetState.isVisible

    // Hide the keyboard and drop focus once the sheet is no longer visible
    LaunchedEffect(modalBottomSheetState.isVisible) {
        // Also runs on the first composition, so a sheet that starts hidden also hides the
        // keyboard.
        if (!modalBottomSheetState.isVisible) {
            keyboardController?.hide()
            focusManager.clearFocus()
        }
    }

    // Dismiss modal when navigation happens
    DisposableEffect(navController) {
        val listener = NavController.OnDestinationChangedListener { _, _, _ ->
            scope.launch {
                // The isVisible check makes a destination change while the sheet is hidden do
                // nothing.
                if (modalBottomSheetState.isVisible) modalBottomSheetState.hide()
            }
        }
        navController?.addOnDestinationChangedListener(listener)
        onDispose { navController?.removeOnDestinationChangedListener(listener) }
    }

    // Back is intercepted only while the sheet is visible; at other times it reaches the screen's
    // other handlers.
    BackHandler(sheetIsOpen) {
        scope.launch {
            modalBottomSheetState.hide()
        }
    }

    MelbetraTheme(forceLightColors = false) {

        // Insets are applied on the full-screen Box, so the sheet is laid out inside the status
        // bar, system bar and keyboard areas.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .systemBarsPadding()
                .imePadding(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Once isVisible turns false, the sheet leaves composition and only the empty Box
            // remains.
            if (modalBottomSheetState.isVisible) {

                ModalBottomSheet(
                    onDismissRequest = {
                        scope.launch { modalBottomSheetState.hide() }
                    },
                    modifier = modifier,
                    sheetState = modalBottomSheetState,
                    scrimColor = scrimColor,
                    dragHandle = if (showDragHandle) {
                        { BottomSheetDefaults.DragHandle() }
                    } else {
                        null
                    },
                    content = {
                        BottomSheetUIWrapper(modifier = Modifier, safeArea = safeArea, showDragHandle = showDragHandle) {
                            // Hides through the same state that the effects above watch, so the
                            // Fragment path still removes its view after this call.
                            content { scope.launch { modalBottomSheetState.hide() } }
                        }
                    }
                )
            }

        }
    }
}

@Composable
fun getActivity(): Activity? {
    var context = LocalContext.current
    // Unwraps one layer per pass. For example, a ContextThemeWrapper around an Activity returns
    // the Activity on the second pass, and a context that is not a ContextWrapper ends the loop
    // with null.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}
