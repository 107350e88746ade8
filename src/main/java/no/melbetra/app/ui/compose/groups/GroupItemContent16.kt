/*
 * Renders one row of a lazy list: invoke takes the item at the given index as a Group and
 * remembers two click callbacks built from it and the captured navController, coroutineScope and
 * viewModel. It then passes the group's fields to GroupItem. The dirty bits built from changed let
 * the composer skip the row. Replace and movable groups, remember markers and trace events are
 * closed in reverse of their opening order.
 */
package no.melbetra.app.ui.compose.groups

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import no.melbetra.app.data.models.Group
import no.melbetra.app.ui.compose.group.details.components.GroupItem

class GroupItemContent16(
    private val items: List<Any?>,
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val viewModel: GroupViewModel,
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
        // scope is compared only when the caller left the 0x6 bits clear: 0x4 marks it changed,
        // 0x2 unchanged; index is handled the same way in the 0x30 bits with 0x20 and 0x10.
        if (changed and 0x6 == 0) {
            dirty = dirty or if (inner.changed(scope)) 0x4 else 0x2
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or if (inner.changed(index)) 0x20 else 0x10
        }
        // The first argument is false only when the masked bits equal 0x92 exactly; for example
        // changed 0x80 with unchanged scope and index gives dirty 0x92, while any changed input
        // sets 0x4 or 0x20 and forces execution.
        if (!inner.shouldExecute(dirty and 0x93 != 0x92, dirty and 0x1)) {
            inner.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            // The item at index must be a Group, or the cast throws.
            val group = items[index] as Group
            inner.startReplaceGroup(1827630112)
            sourceInformation(inner, "CN(group):GroupsScreen.kt#htvm6o")
            // Keying by group.id keeps this row's remembered callbacks with the same group when
            // the list is reordered.
            inner.startMovableGroup(1167334467, group.id)
            sourceInformation(inner, "401@21309L33,400@21217L32,392@20608L781")

            sourceInformationMarkerStart(inner, 1167357969, "CC(remember):GroupsScreen.kt#9igjgp")
            val primaryInvalid = inner.changedInstance(navController) or
                inner.changedInstance(coroutineScope) or inner.changedInstance(viewModel) or
                inner.changedInstance(group)
            // Remembered slots are read in call order, so this block must stay before the
            // secondary one.
            var primaryValue = inner.rememberedValue()
            // Composer.Empty means nothing is stored yet; a different instance of any captured
            // object also rebuilds the callback.
            if (primaryInvalid || primaryValue === Composer.Empty) {
                primaryValue = GroupPrimaryAction(group, navController, coroutineScope, viewModel)
                inner.updateRememberedValue(primaryValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onPrimaryActionClick = primaryValue as () -> Unit
            sourceInformationMarkerEnd(inner)

            sourceInformationMarkerStart(inner, 1167355024, "CC(remember):GroupsScreen.kt#9igjgp")
            // navController is left out because GroupSecondaryAction does not receive it.
            val secondaryInvalid = inner.changedInstance(coroutineScope) or
                inner.changedInstance(viewModel) or inner.changedInstance(group)
            var secondaryValue = inner.rememberedValue()
            if (secondaryInvalid || secondaryValue === Composer.Empty) {
                secondaryValue = GroupSecondaryAction(group, coroutineScope, viewModel)
                inner.updateRememberedValue(secondaryValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onSecondaryActionClick = secondaryValue as () -> Unit
            sourceInformationMarkerEnd(inner)

            // membersCount is the size of the members list, and isAdmin follows isUserOwner.
            GroupItem(
                groupTitle = group.name,
                groupDescription = group.description,
                groupImage = group.image,
                membersCount = group.members.size,
                isPublic = group.isPublic,
                isMember = group.isUserMember,
                isAdmin = group.isUserOwner,
                onPrimaryActionClick = onPrimaryActionClick,
                onSecondaryActionClick = onSecondaryActionClick,
                modifier = Modifier,
                inner = inner, `$changed` = 0, `$default` = 1
            )
            inner.endMovableGroup()
            inner.endReplaceGroup()
            if (isTraceInProgress()) traceEventEnd()
        }
    }

}
