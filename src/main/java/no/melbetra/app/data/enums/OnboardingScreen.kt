/*
 * Memberless sealed marker implemented by the consent, forms, info and permission screen enums.
 */
package no.melbetra.app.data.enums

sealed interface OnboardingScreen
