/*
 * Shows a confirm/cancel bottom sheet driven by a ConfirmModalState, whose show flag is watched so
 * the sheet expands or hides. The two buttons go through handleDismiss and handleConfirm, which
 * run the state's callbacks in the composable's remembered coroutine scope and then clear show and
 * hide the sheet. Both the flag and the SheetState are changed on these paths, so either the
 * caller or a button can close the sheet. Confirm closes it only in the cases that handleConfirm
 * accepts.
 */
package no.melbetra.app.ui.compose.components

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import no.melbetra.app.utils.composable.BottomSheet

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConfirmModal(modalState: ConfirmModalState) {

    // With skipPartiallyExpanded set to true, show() goes straight to full expansion instead of
    // stopping at a half-height state.
    val bottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )
    val coroutineScope = rememberCoroutineScope()

    // Keyed on the flag's value, so the effect restarts each time show flips. The show/hide call
    // is launched in the remembered scope, so a later restart of this effect does not cancel it;
    // it ends only when ConfirmModal leaves composition.
    LaunchedEffect(modalState.show.value) {
        coroutineScope.launch {
            if (modalState.show.value) {
                bottomSheetState.show()
            } else {
                bottomSheetState.hide()
            }
        }
    }

    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Once the sheet becomes visible, any open soft keyboard is hidden and focus is cleared, so no
    // field behind the sheet stays focused.
    LaunchedEffect(bottomSheetState.isVisible) {
        if (bottomSheetState.isVisible) {
            keyboardController?.hide()
            focusManager.clearFocus()
        }
    }

    BottomSheet(
        sheetState = bottomSheetState
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Title, message and both button labels are string resource ids taken from the state
            // and resolved here.
            Text(
                text = stringResource(modalState.title),
                style = MaterialTheme.typography.titleSmall.copy(color = MaterialTheme.colorScheme.onBackground),
            )
            HorizontalDivider()
            Text(
                text = stringResource(modalState.message),
                style = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.onBackground),
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                TextButton(onClick = {
                    handleDismiss(
                        scope = coroutineScope,
                        modalState = modalState,
                        bottomSheetState = bottomSheetState
                    )
                }) {
                    Text(text = stringResource(modalState.dismissText))
                }

                Spacer(modifier = Modifier.width(8.dp))

                TextButton(onClick = {
                    handleConfirm(
                        scope = coroutineScope,
                        modalState = modalState,
                        bottomSheetState = bottomSheetState
                    )
                }) {
                    Text(text = stringResource(id = modalState.confirmText))
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
private fun handleDismiss(
    scope: CoroutineScope,
    modalState: ConfirmModalState,
    bottomSheetState: SheetState
) {
    // onDismiss runs before show is cleared. Clearing show also restarts the first LaunchedEffect,
    // which calls hide() as well as the explicit hide() below.
    scope.launch {
        modalState.onDismiss()
        modalState.show.value = false
        bottomSheetState.hide()
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("NewApi")
private fun handleConfirm(
    scope: CoroutineScope,
    modalState: ConfirmModalState,
    bottomSheetState: SheetState
) {
    scope.launch {
        // If onConfirm is a CompletableFuture, get() waits for its result on the coroutine's
        // thread. The sheet closes only when that result is Boolean true; false or a non-Boolean
        // result leaves show and the sheet unchanged. If get() throws, the exception leaves launch
        // before anything is closed.
        if (modalState.onConfirm is CompletableFuture<*>) {
            val confirmResult = modalState.onConfirm.get()
            if (confirmResult is Boolean) {
                if (confirmResult) {
                    modalState.show.value = false
                    bottomSheetState.hide()
                }
            }
        } else {
            // In any other case onConfirm is invoked, and the sheet always closes afterwards, in
            // the same order as dismiss.
            modalState.onConfirm()
            modalState.show.value = false
            bottomSheetState.hide()
        }
    }
}

@Preview
@Composable
fun ConfirmModalPreview() {
    // Holds a default-constructed ConfirmModalState in remembered state, so whether the preview
    // opens the sheet depends on that default's show value.
    val showConfirm = remember { mutableStateOf(ConfirmModalState()) }
    ConfirmModal(showConfirm.value)
}
