/*
 * Key function that returns null for every item it receives.
 */
package no.melbetra.app.ui.compose.scan

private val CatchRegisterItemKeyDefault: (Any?) -> Any? = { null }
