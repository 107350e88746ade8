/*
 * Appends the elements only when predicate is true, and a null list is treated as empty.
 */
package no.melbetra.app.utils.exts

fun <T> List<T>?.addIf(predicate: Boolean, vararg elements: T): List<T> {
    return if (predicate) {
        this?.plus(elements) ?: elements.toList()
    } else {
        this ?: emptyList()
    }
}
