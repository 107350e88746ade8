/*
 * Holds the trial length in days, the preformatted price text and the charge date.
 */
package no.melbetra.app.ui.compose.billing.purchase.components

import java.time.LocalDate

data class UiPricing(val trialDays: Int, val paidPriceText: String, val chargeDate: LocalDate)
