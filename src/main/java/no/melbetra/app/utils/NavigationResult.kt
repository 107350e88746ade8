package no.melbetra.app.utils

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * Hands a result back to the screen below this one: it lands in that back-stack entry's
 * SavedStateHandle under key.
 */
fun <T> Fragment.setNavigationResult(key: String, result: T) {
    findNavController().previousBackStackEntry?.savedStateHandle?.set(key, result)
}
