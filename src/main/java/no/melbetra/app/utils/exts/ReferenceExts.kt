/*
 * Pulls ids out of slash-separated paths and tests whether a path contains the signed-in user's
 * uid.
 */
package no.melbetra.app.utils.exts

import no.melbetra.app.application.firebaseAuth

fun String.getUserIdFromPath() = this.replace("users/", "").substringBefore("/")
fun String.getGroupIdFromPath() = this.replace("social/", "").substringBefore("/")
fun String?.fromRefIsSelf(): Boolean {
    return this?.contains(firebaseAuth.currentUser?.uid ?: "-1") == true
}
