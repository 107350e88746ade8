/*
 * Always returns true from a suspend function and does nothing else.
 */
package no.melbetra.app.ui.compose.community.components

suspend fun commentItemBlockUserSuccess(): Boolean = true
