/*
 * Holds a content type and a content name as an immutable value, equal when both strings match.
 */
package no.melbetra.app.utils.analytics

data class ContentItem(
    val contentType: String,
    val contentName: String
)
