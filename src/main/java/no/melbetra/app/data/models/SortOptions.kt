/*
 * Search sort choices, each holding the string resource used as its display label.
 */
package no.melbetra.app.data.models

import no.melbetra.app.R

enum class SortOptions(val labelResInt: Int) {
    MOST_POPULAR(R.string.search_filter_sort_most_popular),
    BEST_MATCH(R.string.search_filter_sort_best_match),
    NEAREST_TO_USER(R.string.search_filter_sort_nearest),
}
