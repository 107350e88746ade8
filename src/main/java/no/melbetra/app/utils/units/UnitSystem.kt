/*
 * Two measurement systems, persisted by constant name in unit preferences.
 */
package no.melbetra.app.utils.units

/**
 * Renaming a constant makes stored values fail valueOf, reverting to METRIC.
 */
enum class UnitSystem { METRIC, IMPERIAL }
