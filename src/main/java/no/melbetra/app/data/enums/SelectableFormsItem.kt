/*
 * Describes a form option by its display string resource, its remote name and its selection flag.
 */
package no.melbetra.app.data.enums

import androidx.annotation.StringRes

interface SelectableFormsItem {

    @get:StringRes
    val resInt: Int

    val remoteName: String

    val selected: Boolean
}
