/*
 * Orders groups by member count, largest first: swapped operands make 12 members sort before 5.
 */
package no.melbetra.app.ui.compose.groups

import no.melbetra.app.data.models.Group

class MembersDescendingComparator<T> : Comparator<Group> {
    override fun compare(o1: Group, o2: Group) = compareValues(o2.stats.members, o1.stats.members)
}
