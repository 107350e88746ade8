/*
 * Compares two LocalizedLanguage values field by field: the same reference or both null are equal,
 * exactly one null is not, and different runtime classes never match.
 */
@file:JvmName("LocalizedLanguageKt")

package no.melbetra.app.data.models

fun LocalizedLanguage.Companion.isEqual(l1: LocalizedLanguage?, l2: LocalizedLanguage?): Boolean =
    when {
        l1 === l2 -> true
        l1 == null || l2 == null -> false
        l1::class != l2::class -> false
        else -> l1.en == l2.en &&
            l1.no == l2.no &&
            l1.se == l2.se &&
            l1.sv == l2.sv &&
            l1.sw == l2.sw &&
            l1.da == l2.da &&
            l1.dk == l2.dk &&
            l1.de == l2.de
    }
