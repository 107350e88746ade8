/*
 * Extension helpers for matching list elements by id and comparing two lists position by position.
 */
package no.melbetra.app.utils.exts

import no.melbetra.app.data.interfaces.Id

fun <T: Id> ArrayList<T>.has(id: String?) = this.any { it.id == id }

/**
 * The size check runs first, so other[i] stays in range.
 */
infix fun <T> List<T>.deepEquals(other: List<T>) = size == other.size && asSequence().mapIndexed { i, e -> e == other[i] }.all { it }
