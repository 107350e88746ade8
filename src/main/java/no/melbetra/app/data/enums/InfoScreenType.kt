/*
 * Holds the single informational onboarding screen, the welcome page, as title, description and
 * image resource ids.
 */
package no.melbetra.app.data.enums

import no.melbetra.app.R

enum class InfoScreenType(
    val titleResInt: Int,
    val descriptionResInt: Int,
    val imageResInt: Int
) : OnboardingScreen {
    WELCOME(
        titleResInt = R.string.welcome_user_title,
        descriptionResInt = R.string.welcome_user_description,
        imageResInt = R.drawable.image_onboarding_done
    );
}
