package no.melbetra.app.utils.units

/**
 * Selected measurement formatter style.
 * G: grams
 * KG: kilograms
 * AUTO_METRIC: switches between G/KG automatically.
 * LB_OZ, LB_DECIMAL: pounds and ounces, or pounds as a decimal.
 * */
enum class WeightFormat { G, KG, AUTO_METRIC, LB_OZ, LB_DECIMAL }
