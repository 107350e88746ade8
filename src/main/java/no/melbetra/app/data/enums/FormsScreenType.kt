/*
 * Describes the form screens of onboarding and profile editing by title and description resources,
 * and whether their choices show as a grid.
 */
package no.melbetra.app.data.enums

import no.melbetra.app.R

enum class FormsScreenType(
    val titleResInt: Int,
    val descriptionResInt: Int,
    val showGrid: Boolean = true,
) : OnboardingScreen {
    ONBOARDING_PURPOSES(
        titleResInt = R.string.onboarding_purpose_title,
        descriptionResInt = R.string.onboarding_purpose_description,
        showGrid = false
    ),
    ONBOARDING_INTERESTS(
        titleResInt = R.string.onboarding_interest_title,
        descriptionResInt = R.string.onboarding_interest_description
    ),
    INTERESTS_UPDATE(
        titleResInt = R.string.profile_interests_title,
        descriptionResInt = R.string.profile_interests_description
    )
}
