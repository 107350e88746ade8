/*
 * Reacts to scan result actions: a created catch is stored and handed to the post view model, then
 * either the catch dialog opens or the screen closes. Save errors go to handleError, and creation
 * errors show an alert dialog.
 */
package no.melbetra.app.ui.scan

import androidx.compose.runtime.MutableState
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.flow.FlowCollector
import no.melbetra.app.R
import no.melbetra.app.data.models.Catch
import no.melbetra.app.utils.handleError

internal class ScanResultCollector(
    private val fragment: ScanRegisterFragment,
    private val createdCatch: MutableState<Catch?>,
    private val showCatchDialog: MutableState<Boolean>
) : FlowCollector<ScanResultAction> {
    override suspend fun emit(action: ScanResultAction) {
        when (action) {
            is ScanResultAction.CreatedSuccess -> {
                createdCatch.value = action.catch
                // A catch scanned for a group or contest is posted there; with neither id, save posts nothing.
                fragment.postViewModel.save(action.groupId, action.contestId, action.catch)

                // The dialog opens only when the stored catch has an id; a catch without an id
                // closes the screen instead.
                createdCatch.value?.id?.let {
                    showCatchDialog.value = true
                } ?: run {
                    fragment.findNavController().popBackStack()
                }
            }

            is ScanResultAction.SaveCatchError -> {
                // The context's handleError extension turns the error code into user feedback.
                fragment.requireContext().handleError(action.code)
            }

            is ScanResultAction.CreatedError -> {
                // Creation failures get a fixed title and message; the OK button has no listener
                // and only dismisses the dialog.
                MaterialAlertDialogBuilder(fragment.requireContext())
                    .setTitle(R.string.catch_created_error_title)
                    .setMessage(R.string.catch_created_error_message)
                    .setPositiveButton(R.string.ok, null)
                    .show()
            }
        }
    }
}
