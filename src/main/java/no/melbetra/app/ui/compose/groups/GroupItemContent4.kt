/*
 * Renders one lazy-list row per group, always with isMember set to true: invoke casts the item at
 * index to Group and remembers a GroupMemberAction callback and a GroupOwnerAction callback. Each
 * callback is rebuilt only when one of the instances it captures changes. The member count comes
 * from group.stats, and the row gets 8 dp of horizontal padding. Skipping is decided from dirty
 * bits built from changed before any work is done.
 */
package no.melbetra.app.ui.compose.groups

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

class GroupItemContent4(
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
        // When the 0x6 bits of changed are clear, scope is compared here, adding 0x4 if it changed
        // or 0x2 if not.
        if (changed and 0x6 == 0) {
            dirty = dirty or if (inner.changed(scope)) 0x4 else 0x2
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or if (inner.changed(index)) 0x20 else 0x10
        }
        // Skips the row only when the masked dirty bits are exactly 0x92, meaning neither scope
        // nor index was reported changed.
        if (!inner.shouldExecute(dirty and 0x93 != 0x92, dirty and 0x1)) {
            inner.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            // An index past the end of items or a non-Group item throws here.
            val group = items[index] as Group
            inner.startReplaceGroup(1462321421)
            sourceInformation(inner, "CN(group):GroupsScreen.kt#htvm6o")
            // group.id is the movable key, so remembered values follow the group, not its
            // position.
            inner.startMovableGroup(-645565002, group.id)
            sourceInformation(inner, "259@12141L33,258@12045L32,249@11319L906")

            sourceInformationMarkerStart(inner, -645537633, "CC(remember):GroupsScreen.kt#9igjgp")
            val primaryInvalid = inner.changedInstance(navController) or
                inner.changedInstance(coroutineScope) or inner.changedInstance(viewModel) or
                inner.changedInstance(group)
            // The two remember blocks share one slot sequence, so their order must not change.
            var primaryValue = inner.rememberedValue()
            if (primaryInvalid || primaryValue === Composer.Empty) {
                primaryValue = GroupMemberAction(group, navController, coroutineScope, viewModel)
                inner.updateRememberedValue(primaryValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onPrimaryActionClick = primaryValue as () -> Unit
            sourceInformationMarkerEnd(inner)

            sourceInformationMarkerStart(inner, -645540706, "CC(remember):GroupsScreen.kt#9igjgp")
            // Only coroutineScope, viewModel and group feed GroupOwnerAction, so only they can
            // invalidate it.
            val secondaryInvalid = inner.changedInstance(coroutineScope) or
                inner.changedInstance(viewModel) or inner.changedInstance(group)
            var secondaryValue = inner.rememberedValue()
            if (secondaryInvalid || secondaryValue === Composer.Empty) {
                secondaryValue = GroupOwnerAction(group, coroutineScope, viewModel)
                inner.updateRememberedValue(secondaryValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onSecondaryActionClick = secondaryValue as () -> Unit
            sourceInformationMarkerEnd(inner)

            // isMember is fixed to true here, unlike isAdmin, which still reads isUserOwner.
            GroupItem(
                groupTitle = group.name,
                groupDescription = group.description,
                groupImage = group.image,
                membersCount = group.stats.members,
                isPublic = group.isPublic,
                isMember = true,
                isAdmin = group.isUserOwner,
                onPrimaryActionClick = onPrimaryActionClick,
                onSecondaryActionClick = onSecondaryActionClick,
                modifier = Modifier.padding(horizontal = 8.dp),
                inner = inner, `$changed` = 1572870, `$default` = 0
            )
            // Groups are closed in reverse of how they were opened: movable first, then replace.
            inner.endMovableGroup()
            inner.endReplaceGroup()
            if (isTraceInProgress()) traceEventEnd()
        }
    }

}
