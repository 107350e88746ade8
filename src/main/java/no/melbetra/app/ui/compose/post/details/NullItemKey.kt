/*
 * A key selector that ignores its argument and always returns null.
 */
package no.melbetra.app.ui.compose.post.details

internal object NullItemKey : (Any) -> Nothing? { override fun invoke(item: Any) = null }
