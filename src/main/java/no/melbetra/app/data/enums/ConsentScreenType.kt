/*
 * Describes the consent screens as string and image resource ids plus the consent choices each
 * offers, with button labels defaulting to allow, continue and skip.
 */
package no.melbetra.app.data.enums

import no.melbetra.app.R

enum class ConsentScreenType(
    val titleResInt: Int,
    val descriptionResInt: Int,
    val imageResInt: Int,
    val consentOptions: List<ConsentType>,
    val consentButtonResInt: Int = R.string.label_allow,
    val continueButtonResInt: Int = R.string.label_continue,
    val skipButtonResInt: Int = R.string.label_skip
) : OnboardingScreen {
    ANALYTICS_CONSENT(
        titleResInt = R.string.consent_title,
        descriptionResInt = R.string.consent_description,
        imageResInt = R.drawable.image_analytics_consents,
        consentOptions = listOf(
            ConsentType.STATISTICS,
            ConsentType.MARKETING
        )
    ),
    /**
     * Shares title, description, image and options with ANALYTICS_CONSENT. Only the buttons
     * differ: consent and continue are both labelled save, and the skip label id is set to 0.
     */
    ANALYTICS_CONSENT_UPDATE(
        titleResInt = R.string.consent_title,
        descriptionResInt = R.string.consent_description,
        imageResInt = R.drawable.image_analytics_consents,
        consentOptions = listOf(
            ConsentType.STATISTICS,
            ConsentType.MARKETING
        ),
        consentButtonResInt = R.string.save,
        continueButtonResInt = R.string.save,
        skipButtonResInt = 0
    )
}
