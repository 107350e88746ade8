/*
 * Renders one lazy-list row per group with a single click callback: invoke casts the item at index
 * to Group and remembers a GroupContextAction. That callback captures coroutineScope, viewModel,
 * context and navController. The row passes no secondary callback and shows the group as neither
 * member nor admin. The dirty-bit check on scope and index comes first and can skip the whole row.
 */
package no.melbetra.app.ui.compose.groups

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import no.melbetra.app.data.models.Group
import no.melbetra.app.ui.compose.group.details.components.GroupItem

class GroupItemContent8(
    private val items: List<Any?>,
    private val coroutineScope: CoroutineScope,
    private val viewModel: GroupViewModel,
    private val context: Context,
    private val navController: NavController,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        inner: Composer,
        changed: Int
    ) {
        sourceInformation(inner, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        @Suppress("NAME_SHADOWING")
        var index = index
        var dirty = changed
        // The 0x6 bits report scope and the 0x30 bits report index; each is compared only when the
        // caller left its bits clear.
        if (changed and 0x6 == 0) {
            dirty = dirty or if (inner.changed(scope)) 0x4 else 0x2
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or if (inner.changed(index)) 0x20 else 0x10
        }
        // For example changed 0x80 with unchanged scope and index yields dirty 0x92, and only that
        // exact pattern lets the row skip.
        if (!inner.shouldExecute(dirty and 0x93 != 0x92, dirty and 0x1)) {
            inner.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            // items must hold a Group at index, else the cast or lookup throws.
            val group = items[index] as Group
            inner.startReplaceGroup(-1272205557)
            sourceInformation(inner, "CN(group):GroupsScreen.kt#htvm6o")
            // The movable group keyed by group.id keeps the remembered callback with its group
            // across reorders.
            inner.startMovableGroup(1067339768, group.id)
            sourceInformation(inner, "284@13738L49,276@13099L739")

            sourceInformationMarkerStart(inner, 1067361464, "CC(remember):GroupsScreen.kt#9igjgp")
            val primaryInvalid = inner.changedInstance(coroutineScope) or
                inner.changedInstance(viewModel) or inner.changedInstance(context) or
                inner.changedInstance(navController) or inner.changedInstance(group)
            var primaryValue = inner.rememberedValue()
            // Also true on first composition, when the slot still holds Composer.Empty; context is
            // one of the five instances checked.
            if (primaryInvalid || primaryValue === Composer.Empty) {
                primaryValue = GroupContextAction(
                    group,
                    coroutineScope,
                    viewModel,
                    context,
                    navController
                )
                inner.updateRememberedValue(primaryValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onPrimaryActionClick = primaryValue as () -> Unit
            sourceInformationMarkerEnd(inner)

            // Both flags are fixed to false, and onSecondaryActionClick is null because no second
            // callback is remembered.
            GroupItem(
                groupTitle = group.name,
                groupDescription = group.description,
                groupImage = group.image,
                membersCount = group.stats.members,
                isPublic = group.isPublic,
                isMember = false,
                isAdmin = false,
                onPrimaryActionClick = onPrimaryActionClick,
                onSecondaryActionClick = null,
                modifier = Modifier.padding(horizontal = 8.dp),
                inner = inner,
                `$changed` = 1572870,
                `$default` = 640
            )
            inner.endMovableGroup()
            inner.endReplaceGroup()
            if (isTraceInProgress()) traceEventEnd()
        }
    }

}
