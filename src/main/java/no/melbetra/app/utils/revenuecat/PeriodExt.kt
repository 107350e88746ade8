/*
 * Maps a RevenueCat period's unit to plural string resource ids, with one set for titles and one
 * for descriptions, so callers can format text with the period's count.
 */
package no.melbetra.app.utils.revenuecat

import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Period.Unit

import no.melbetra.app.R

val Period.unitToTitlePluralStringId: Int
    get() {
        // The when is exhaustive over Unit, so a new unit would make this fail to compile.
        return when (unit) {
            Unit.DAY -> R.plurals.period_title_purchase_daily
            Unit.WEEK -> R.plurals.period_title_purchase_weekly
            Unit.MONTH -> R.plurals.period_title_purchase_monthly
            Unit.YEAR -> R.plurals.period_title_purchase_yearly
            Unit.UNKNOWN -> R.plurals.period_purchase_unknown
        }
    }

val Period.unitToDescriptionPluralStringId: Int
    get() {
        return when (unit) {
            Unit.DAY -> R.plurals.period_description_purchase_daily
            Unit.WEEK -> R.plurals.period_description_purchase_weekly
            Unit.MONTH -> R.plurals.period_description_purchase_monthly
            Unit.YEAR -> R.plurals.period_description_purchase_yearly
            Unit.UNKNOWN -> R.plurals.period_purchase_unknown
        }
    }
