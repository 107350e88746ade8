/*
 * Pairs an optional Uri with a version number, so two deliveries of the same link still compare
 * unequal.
 */
package no.melbetra.app

import android.net.Uri

data class DeepLinkUri(
    val uri: Uri?,
    val version: Int
)
