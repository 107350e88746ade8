/*
 * Names the analytics user properties by their key strings, and turns a premium flag into the
 * subscription value: "premium" when true, an empty string when false.
 */
package no.melbetra.app.data.enums

enum class AnalyticsUserPropertyType(val key: String) {
    REGION_CODE("region_code"),
    LANGUAGE_CODE("language_code"),
    SUBSCRIPTION_TYPE("subscription_type");

    companion object {
        fun hasPremiumSubscription(hasPremium: Boolean): String {
            return if(hasPremium) SUBSCRIPTION_PREMIUM else ""
        }

        private const val SUBSCRIPTION_PREMIUM = "premium"
    }
}
