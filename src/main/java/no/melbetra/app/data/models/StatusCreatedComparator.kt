package no.melbetra.app.data.models

import kotlin.comparisons.compareValues

// Orders pairs by the creation time of their status, newest first.
class StatusCreatedComparator<T> : Comparator<Pair<*, User.Social.Status>> {
    override fun compare(
        first: Pair<*, User.Social.Status>,
        second: Pair<*, User.Social.Status>
    ): Int {
        // Swapping the arguments reverses the natural ascending order of created.
        return compareValues(second.second.created, first.second.created)
    }
}
