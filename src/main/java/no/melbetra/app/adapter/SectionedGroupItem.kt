/*
 * A closed set of list rows: either a titled header or a checkable Group entry. Both carry the id
 * and documentPath fields that Id declares, and both default them to null.
 */
package no.melbetra.app.adapter

import no.melbetra.app.data.interfaces.Id
import no.melbetra.app.data.models.Group

sealed class SectionedGroupItem : Id {

    class Header(
        override var id: String? = null,
        override var documentPath: String? = null,
        var title: String
    ) : SectionedGroupItem()

    class Item(
        override var id: String? = null,
        override var documentPath: String? = null,
        var group: Group,
        var checked: Boolean = false
    ) : SectionedGroupItem()

}
