/*
 * Lets an onboarding screen be told to navigate to its next step.
 */
package no.melbetra.app.ui.onboarding

interface IOnboardingScreen {
  fun onNextNavigation()
}
