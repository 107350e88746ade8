/*
 * Extension helpers that read and write contest and group ids in argument Bundles; reading a group
 * id falls back to the "socialId" key.
 */
package no.melbetra.app.ui.community.exts

import android.os.Bundle

fun Bundle?.getContestId(): String? = this?.getString("contestId", null)
fun Bundle?.getGroupId(): String? = this?.getString("groupId", null)
    ?: this?.getString("socialId", null)

fun Bundle.putContestId(contestId: String?): Bundle = apply { putString("contestId", contestId) }
fun Bundle.putGroupId(groupId: String?): Bundle = apply { putString("groupId", groupId) }
