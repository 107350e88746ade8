/*
 * Holds toast text with a version, so two messages with equal text still compare as unequal when
 * their versions differ.
 */
package no.melbetra.app.ui.compose.groups

data class ToastMessage(val text: CharSequence? = null, val version: Int = 0)
