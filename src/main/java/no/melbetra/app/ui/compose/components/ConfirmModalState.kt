/*
 * Bundles a confirmation dialog's Compose-observable visibility flag with string resource ids and
 * callbacks, all defaulted.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import no.melbetra.app.R

data class ConfirmModalState(
    val show: MutableState<Boolean> = mutableStateOf(false),
    val title: Int = R.string.title_placeholder,
    val message: Int = R.string.message_placeholder,
    val confirmText: Int = R.string.confirm_button_text,
    val dismissText: Int = R.string.dismiss_button_text,
    val onDismiss: () -> Unit = {},
    val onConfirm: () -> Unit = {},
)
