/*
 * Bundles a processed scan with its search result, a creation timestamp, and a registered catch id
 * that stays empty until set.
 */
package no.melbetra.app.data

import no.melbetra.app.ui.scan.ProcessedResult

import org.threeten.bp.LocalDateTime

data class ScanCatchResult(
    var processedResult: ProcessedResult,
    var searchResult: SearchResult = SearchResult(),
    var date: LocalDateTime = LocalDateTime.now(),
    var registeredCatchId: String = ""
)
