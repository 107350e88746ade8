/*
 * Holds one page of serializable user search results: total hit count, page index, page count,
 * page size and the matched display users.
 */
package no.melbetra.app.firestore.api.functions

import kotlinx.serialization.Serializable
import no.melbetra.app.data.models.DisplayUser

@Serializable
data class UserSearchResults(
    var nbHits: Int = 0,
    var page: Int = 0,
    var nbPages: Int = 0,
    var hitsPerPage: Int = 10,
    var hits: List<DisplayUser>? = null
) {
    override fun toString(): String {
        // When hits is null, this prints results:null rather than 0.
        return "hitsCount:$nbHits, page:$page, pageCount:$nbPages, hitsPerPage:$hitsPerPage, results:${hits?.size}"
    }
}
