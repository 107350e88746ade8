/*
 * Maps each subscription kind to its title, description and charge-notice string resources for the
 * purchase screen.
 */
package no.melbetra.app.ui.compose.billing.purchase

import no.melbetra.app.R

enum class SubscriptionType(val titleResId: Int, val descriptionResId: Int, val paymentDateResInt: Int) {
    /**
     * Uses 0 for every resource id, so callers must not resolve its strings as resources.
     */
    UNKNOWN(0,0, 0),
    ANNUAL(
        titleResId = R.string.subscription_title_annual,
        descriptionResId = R.string.subscription_description_annual,
        paymentDateResInt = R.string.subscription_annual_charged_on_date
    ),
    MONTHLY(
        titleResId = R.string.subscription_title_monthly,
        descriptionResId = R.string.subscription_description_monthly,
        paymentDateResInt = R.string.subscription_monthly_charged
    )
}
