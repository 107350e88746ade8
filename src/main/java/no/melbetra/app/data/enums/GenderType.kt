/*
 * Lists gender options with a numeric type, a label resource and a remote name; type is set
 * explicitly, so reordering entries leaves it unchanged.
 */
package no.melbetra.app.data.enums

import no.melbetra.app.R

enum class GenderType(val type: Int, val resInt: Int, val remoteName: String) {
    MAN(type = 0, resInt = R.string.gender_man, remoteName = "man"),
    WOMAN(type = 1, resInt = R.string.gender_woman, remoteName = "woman"),
    NON_BINARY(type = 2, resInt = R.string.gender_non_binary, remoteName = "non_binary"),
    UNDISCLOSED(type = 3, resInt = R.string.gender_undisclosed, remoteName = "undisclosed")
}
