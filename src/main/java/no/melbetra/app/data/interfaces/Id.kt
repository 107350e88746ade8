/*
 * Gives a model a mutable id and document path, both possibly null.
 */
package no.melbetra.app.data.interfaces

interface Id {
    var id: String?
    var documentPath: String?
}
