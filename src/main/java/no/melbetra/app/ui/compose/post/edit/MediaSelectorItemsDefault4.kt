/*
 * Renders one row of a lazy media list. It builds change flags for the scope and index, and lets
 * the composer decide whether to run the row. If it runs, it takes the Uri at that index and draws
 * a MediaSelectorItem with the remove callback; otherwise it skips to the end of the group.
 */
package no.melbetra.app.ui.compose.post.edit

import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class MediaSelectorItemsDefault4(
    private val items: List<Uri>,
    private val onRemoveImageClick: (Uri) -> Unit
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        // Bit flags recording which arguments changed since the last composition
        var dirty = if ((changed and 6) == 0) {
            (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            // When the caller already supplied change bits for the scope, they are kept rather
            // than asking the composer again.
            changed
        }
        // The index works the same way: bits from the caller are kept; otherwise 32 marks it
        // changed and 16 unchanged.
        if ((changed and 48) == 0) dirty = dirty or (if (composer.changed(index)) 32 else 16)
        // Example with changed = 0 and nothing new: dirty is 2 or 16 = 18, and 18 and 147 is 18,
        // not 146, so the first argument passed is true.
        if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }
            // index comes from the lazy list and must lie within items, or the lookup throws.
            val uri = items[index]
            composer.startReplaceGroup(-1023932667)
            sourceInformation(composer, "CN(uri)*822@33118L88:PostEditScreen.kt#b7bkmc")
            MediaSelectorItem(uri, onRemoveImageClick, composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
        // A skipped row keeps its earlier output by jumping to the end of its group.
        composer.skipToGroupEnd()
    }
}
